/*
 * Adds a weather record and a derived icon category to the visibility data of one airport.
 * setWeatherType reads Weathers.Weather to choose weatherType, so it has to be called after
 * Weathers is set, and AirportWeatherAdapter later reads weatherType to pick the icon.
 */
package com.prilara.flights.Model.Other;

import com.prilara.flights.Common.App;

public class AirportWeatherInfo extends AirportVisibility {

    public App.WeatherType weatherType;

    public AirportWeather Weathers;

    public AirportWeatherInfo(App.AirportType airport) {
        super(airport);
    }

    /**
     * The combined conditions are tested before the single keywords, so text with 晴 and 雲 but no 雨
     * becomes Partly_Cloudy rather than Sun. If Weathers or its text is null, weatherType keeps
     * its previous value; text that matches no keyword sets it to null.
     */
    public void setWeatherType(){
        if (Weathers != null && Weathers.Weather != null) {
            String weather = Weathers.Weather;
            if (weather.contains("晴") && weather.contains("雲") && weather.contains("雨") && weather.contains("雷")) {  //晴時多雲著短暫雷雨
                weatherType = App.WeatherType.Chance_Of_Storm;
            } else if (weather.contains("晴") && weather.contains("雲")) {  //晴時多雲
                weatherType = App.WeatherType.Partly_Cloudy;
            } else if (weather.contains("雨") && weather.contains("雷")) {  //雷雨
                weatherType = App.WeatherType.Rain_Storm;
            } else if (weather.contains("晴")) {  //晴天
                weatherType = App.WeatherType.Sun;
            } else if (weather.contains("雲")) {  //多雲
                weatherType = App.WeatherType.Clouds;
            } else if (weather.contains("雨")) {  //雨天
                weatherType = App.WeatherType.Rain;
            } else if (weather.contains("雷")) {  //雷
                weatherType = App.WeatherType.Storm;
            } else if (weather.contains("雪")) {  //雪
                weatherType = App.WeatherType.Snow;
            } else {
                weatherType = null;
            }
        }
    }
}
