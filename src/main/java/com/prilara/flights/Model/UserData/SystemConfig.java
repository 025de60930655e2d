package com.prilara.flights.Model.UserData;

/**
 * The three df fields start at 0 until assigned.
 */
public class SystemConfig {

    public int dfAirport;

    public int dfRoute;

    public int dfImmigration;


}
