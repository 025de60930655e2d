/*
 * Weather readings for one airport, all kept as display strings, from the condition text and
 * visibility to wind, time and location.
 */
package com.prilara.flights.Model.Other;

/**
 * 機場天氣資訊Model
 */
public class AirportWeather {

    public String Weather;

    public String Visibility;

    public String Ceiling;

    public String Temperature;

    public String WindVane;      //風向

    public String WindSpeed;     //風速

    public String Time;

    public String Location;

    public String Airport;

    public String Country;

}
