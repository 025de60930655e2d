/*
 * Gson target for getFlightsNowToday's reply, holding two flight lists.
 */
package com.prilara.flights.Model.FlightsNow;

import java.util.ArrayList;

public class FlightsToday {
    public ArrayList<FlightInfoBase> FlightsNow;
    public ArrayList<FlightInfoBase> FlightsBefore;
}
