/*
 * Holds the shared weather info list, which stays null until some code assigns it.
 */
package com.prilara.flights.Common;

import com.prilara.flights.Model.Other.AirportWeatherInfo;

import java.util.ArrayList;

public class AppSingleton {

    // 氣象資訊
    public static ArrayList<AirportWeatherInfo> weatherInfoList = null;
}
