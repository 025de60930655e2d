/*
 * Downloads the airport weather list from the weather web API, sending only the VerifyCode header,
 * and parses the JSON array into AirportWeather objects. Returns null when the request or the
 * parsing fails.
 */
package com.prilara.flights.Core.Weather;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilara.flights.Common.AppConfig;
import com.prilara.flights.Common.WebApiData;
import com.prilara.flights.Model.Other.AirportWeather;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class TaiwanWeatherManager {
    public static ArrayList<AirportWeather> getResponse() {
        try {
            String flightsURL = WebApiData.Weather;
            Document doc = Jsoup.connect(flightsURL).
                    header("VerifyCode", AppConfig.ApiKey).
                    ignoreContentType(true).
                    timeout(15 * 1000).
                    get();
            if(doc != null) {
                Gson gson = new Gson();
                // The TypeToken carries the element type so Gson builds AirportWeather items. An
                // empty body gives null.
                Type listType = new TypeToken<ArrayList<AirportWeather>>() {}.getType();
                return gson.fromJson(doc.text(), listType);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
