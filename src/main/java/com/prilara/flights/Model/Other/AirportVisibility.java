/*
 * Holds the visibility and release readings for one airport as strings. The airport is fixed in
 * the constructor, the other fields are assigned directly, and AirportWeatherInfo builds on this
 * class.
 */
package com.prilara.flights.Model.Other;

import com.prilara.flights.Common.App;

public class AirportVisibility {

    public App.AirportType Airport;

    public String DepartureVisibility;

    public String DepartureVisibility3;

    public String ArrivalVisibility;

    public String ReleaseRate;

    public String ReleaseTime;

    public String ReleaseUnit;

    public String Note;

    public AirportVisibility(App.AirportType airport){
        Airport = airport;
    }

}
