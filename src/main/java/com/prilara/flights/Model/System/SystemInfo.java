package com.prilara.flights.Model.System;

import com.prilara.flights.Model.System.Other.SystemVer;

/**
 * Ver and Msg stay null until assigned.
 */
public class SystemInfo {

    public SystemVer Ver;

    public String Msg;

}
