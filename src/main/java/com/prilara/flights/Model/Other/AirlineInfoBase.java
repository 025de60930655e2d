/*
 * Plain data holder for one airline's code, name, location, phone and fax numbers, note, route and
 * logo resource.
 */
package com.prilara.flights.Model.Other;

/**
 * 航空公司資訊基本類別
 */
public class AirlineInfoBase {

    public String AirlineCode;

    public String AirlineName;

    public String Location;

    public String BookingNum;

    public String ServiceNum;

    public String FaxNum;

    public String Note;

    public int Route;

    /**
     * Starts at -1 until a logo resource is assigned.
     */
    public int LogoRes = -1;

}
