package com.prilara.flights.Model.System.Other;

/**
 * IsUpdate starts false and VerNow null until assigned.
 */
public class SystemVer {

    public String VerNow;

    public boolean IsUpdate;

}
