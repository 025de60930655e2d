/*
 * Builds AppSingleton.weatherInfoList, one entry per App.AirportType, each filled from a fixed
 * table of minimum departure and arrival visibility and data release schedule. The two parsers
 * turn visibility text into metres on one scale, with VMC counted as 5000 and -1 meaning unknown.
 * setVisibilityTextView uses them to compare an airport's observed visibility against its table
 * minimums and flags the text when it falls below. setWeatherImgView maps a weather value to an
 * icon. initAirportWeatherInfos has to run before any reader of weatherInfoList.
 */
package com.prilara.flights.Common;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilara.flights.Model.Other.AirportVisibility;
import com.prilara.flights.Model.Other.AirportWeatherInfo;
import com.prilara.flights.R;

import java.util.ArrayList;

public class AirportVisibilityCommon {

    /**
     * The whole list is replaced rather than updated, and entries follow the declaration order of
     * App.AirportType.
     */
    public static void initAirportWeatherInfos() {

        ArrayList<AirportWeatherInfo> list = new ArrayList<>();

        App.AirportType[] Types = App.AirportType.values();
        for (App.AirportType Type : Types) {
            AirportWeatherInfo obj = new AirportWeatherInfo(Type);
            // An AirportWeatherInfo is accepted where an AirportVisibility is expected, so the
            // table fills the inherited fields in place.
            setAirportVisibilityInfo(obj);
            list.add(obj);
        }

        AppSingleton.weatherInfoList = list;
    }

    /**
     * Minimums are stored as strings holding plain metres or "VMC", which getVisibility parses
     * later. DepartureVisibility3 is non-null only for AT0836_Beigan and AT089, both 800, and Note
     * is null for AT03, AT082 and AT089.
     */
    private static void setAirportVisibilityInfo(AirportVisibility obj) {

        switch (obj.Airport) {
            case AT089_Lanyu:
                obj.DepartureVisibility = "VMC";
                obj.DepartureVisibility3 = null;
                obj.ArrivalVisibility = "VMC";
                obj.ReleaseTime = "07:00~17:00";
                obj.ReleaseRate = "1小時";
                obj.ReleaseUnit = "民用航空局";
                obj.Note = "不適航天氣時，資料更新頻率縮短為每半小時1次。";
                break;

            case AT089_Lyudao:
                obj.DepartureVisibility = "VMC";
                obj.DepartureVisibility3 = null;
                obj.ArrivalVisibility = "VMC";
                obj.ReleaseTime = "07:00~17:00";
                obj.ReleaseRate = "1小時";
                obj.ReleaseUnit = "民用航空局";
                obj.Note = "不適航天氣時，資料更新頻率縮短為每半小時1次。";
                break;

            case AT0836_Beigan:
                obj.DepartureVisibility = "1600";
                obj.DepartureVisibility3 = "800";
                obj.ArrivalVisibility = "2000";
                obj.ReleaseTime = "06:00~19:30";
                obj.ReleaseRate = "1小時";
                obj.ReleaseUnit = "民用航空局";
                obj.Note = "不適航天氣時，資料更新頻率縮短為每半小時1次";
                break;

            case AT0836_Nangan:
                obj.DepartureVisibility = "3200";
                obj.DepartureVisibility3 = null;
                obj.ArrivalVisibility = "3200";
                obj.ReleaseTime = "05:30~19:00";
                obj.ReleaseRate = "1小時";
                obj.ReleaseUnit = "民用航空局";
                obj.Note = "不適航天氣時，資料更新頻率縮短為每半小時1次";
                break;

            case AT05:
                obj.DepartureVisibility = "550";
                obj.DepartureVisibility3 = null;
                obj.ArrivalVisibility = "750";
                obj.ReleaseTime = "24小時";
                obj.ReleaseRate = "30分鐘";
                obj.ReleaseUnit = "空軍";
                obj.Note = "22:00至次日04:00資料發布頻率為每1小時1次。";
                break;

            case AT06:
                obj.DepartureVisibility = "550";
                obj.DepartureVisibility3 = null;
                obj.ArrivalVisibility = "750";
                obj.ReleaseTime = "24小時";
                obj.ReleaseRate = "30分鐘";
                obj.ReleaseUnit = "空軍";
                obj.Note = "22:00至次日04:00資料發布頻率為每1小時1次。";
                break;

            case AT02:
                obj.DepartureVisibility = "500";
                obj.DepartureVisibility3 = null;
                obj.ArrivalVisibility = "750";
                obj.ReleaseTime = "24小時";
                obj.ReleaseRate = "30分鐘";
                obj.ReleaseUnit = "民用航空局";
                obj.Note = "24:00至次日06:00資料發布頻率為每1小時1次。";
                break;

            case AT03:
                obj.DepartureVisibility = "175";
                obj.DepartureVisibility3 = null;
                obj.ArrivalVisibility = "300";
                obj.ReleaseTime = "24小時";
                obj.ReleaseRate = "30分鐘";
                obj.ReleaseUnit = "民用航空局";
                obj.Note = null;
                break;

            case AT04:
                obj.DepartureVisibility = "550";
                obj.DepartureVisibility3 = null;
                obj.ArrivalVisibility = "550";
                obj.ReleaseTime = "24小時";
                obj.ReleaseRate = "30分鐘";
                obj.ReleaseUnit = "空軍";
                obj.Note = "22:00至次日04:00資料發布頻率為每1小時1次。";
                break;

            case AT06_Penghu:
                obj.DepartureVisibility = "550";
                obj.DepartureVisibility3 = null;
                obj.ArrivalVisibility = "750";
                obj.ReleaseTime = "24小時";
                obj.ReleaseRate = "30分鐘";
                obj.ReleaseUnit = "空軍";
                obj.Note = "22:00至次日04:00資料發布頻率為每1小時1次。";
                break;

            case AT038:
                obj.DepartureVisibility = "550";
                obj.DepartureVisibility3 = null;
                obj.ArrivalVisibility = "1200";
                obj.ReleaseTime = "24小時";
                obj.ReleaseRate = "30分鐘";
                obj.ReleaseUnit = "空軍";
                obj.Note = "22:00至次日04:00資料發布頻率為每1小時1次。";
                break;

            case AT07:
                obj.DepartureVisibility = "350";
                obj.DepartureVisibility3 = null;
                obj.ArrivalVisibility = "550";
                obj.ReleaseTime = "24小時";
                obj.ReleaseRate = "30分鐘";
                obj.ReleaseUnit = "民用航空局";
                obj.Note = "24:00至次日06:00資料發布頻率為每1小時1次。";
                break;

            case AT082:
                obj.DepartureVisibility = "500";
                obj.DepartureVisibility3 = null;
                obj.ArrivalVisibility = "900";
                obj.ReleaseTime = "05:30~20:00";
                obj.ReleaseRate = "30分鐘";
                obj.ReleaseUnit = "民用航空局";
                obj.Note = null;
                break;

            case AT089:
                obj.DepartureVisibility = "1600";
                obj.DepartureVisibility3 = "800";
                obj.ArrivalVisibility = "1600";
                obj.ReleaseTime = "06:00~20:00";
                obj.ReleaseRate = "30分鐘";
                obj.ReleaseUnit = "民用航空局";
                obj.Note = null;
                break;

            // Airport types without a case keep whatever values their constructor set.
            default:
                break;
        }
    }

    /**
     * Parses observed visibility text with a unit suffix into metres, after removing spaces. For
     * example "2 公里" becomes "2公里", then 2 * 1000 = 2000. "800公尺" gives 800 and anything
     * containing VMC gives 5000. Null, an unknown unit, or a non-integer number such as "1.5公里"
     * gives -1, because the parse exception is caught.
     */
    public static int getVisibilityToMeter(String metric) {

        int meter = -1;

        try {
            if (metric != null) {
                metric = metric.replace(" ", "");

                // The metre suffix is checked before the kilometre one, and only the text before
                // the first match is parsed.
                if (metric.contains("公尺")) {
                    meter = Integer.parseInt(metric.substring(0, metric.indexOf("公尺")));
                } else if (metric.contains("公里")) {
                    meter = Integer.parseInt(metric.substring(0, metric.indexOf("公里"))) * 1000;
                } else if (metric.contains("VMC")) {
                    meter = 5000;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return meter;
    }

    /**
     * Parses the table's unitless minimums, so "1600" gives 1600 and "VMC" gives 5000, the same
     * value getVisibilityToMeter uses. Null, empty or non-numeric text gives -1. Unlike
     * getVisibilityToMeter, spaces are not removed, so " 500" fails the parse and returns -1.
     */
    public static int getVisibility(String Visibility) {

        int Visi = -1;

        if (Visibility != null && !Visibility.equals("")) {
            if (Visibility.contains("VMC")) {
                Visi = 5000;
            } else {
                try {
                    Visi = Integer.parseInt(Visibility);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return Visi;
    }

    /**
     * A null view is ignored. A null weather clears and hides the image. Any WeatherType without a
     * case keeps the image already shown but still makes the view visible.
     */
    public static void setWeatherImgView(App.WeatherType Weather, ImageView imgView) {

        if (imgView != null) {
            if (Weather == null) {
                imgView.setImageBitmap(null);
                imgView.setVisibility(View.GONE);
            } else {

                switch (Weather) {
                    case Sun:
                        imgView.setImageResource(R.mipmap.ic_weather_sun);
                        break;
                    case Clouds:
                        imgView.setImageResource(R.mipmap.ic_weather_clouds);
                        break;
                    case Partly_Cloudy:
                        imgView.setImageResource(R.mipmap.ic_weather_partly_cloudy);
                        break;
                    case Rain:
                        imgView.setImageResource(R.mipmap.ic_weather_rain);
                        break;
                    case Storm:
                        imgView.setImageResource(R.mipmap.ic_weather_storm);
                        break;
                    case Rain_Storm:
                        imgView.setImageResource(R.mipmap.ic_weather_rain_storm);
                        break;
                    case Snow:
                        imgView.setImageResource(R.mipmap.ic_weather_snow);
                        break;
                    case Chance_Of_Storm:
                        imgView.setImageResource(R.mipmap.ic_weather_chance_of_storm);
                        break;
                }

                imgView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * weatherInfo.Weathers must be non-null, because its Visibility is read without a check.
     */
    public static void setVisibilityTextView(AirportWeatherInfo weatherInfo, TextView textView) {
        if (textView != null && weatherInfo != null) {

            int DepartureVisibility;
            int ArrivalVisibility;

            int Visibility = AirportVisibilityCommon.getVisibilityToMeter(weatherInfo.Weathers.Visibility);
            ArrivalVisibility = AirportVisibilityCommon.getVisibility(weatherInfo.ArrivalVisibility);
            DepartureVisibility = AirportVisibilityCommon.getVisibility(weatherInfo.DepartureVisibility);

            // The departure check comes first, so when the observed value is below both minimums
            // the departure colour wins. At AT0836_Beigan an observed "1公里" is 1000, which is
            // below departure 1600 and arrival 2000, so this branch shows "1公里 *" in bold.
            if (Visibility != -1 && DepartureVisibility != -1 && DepartureVisibility > Visibility) {
                textView.setTextColor(Color.parseColor("#de4102"));
                textView.setText(weatherInfo.Weathers.Visibility + " *");
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else if (Visibility != -1 && ArrivalVisibility != -1 && ArrivalVisibility > Visibility) {
                textView.setTextColor(Color.parseColor("#029721"));
                textView.setText(weatherInfo.Weathers.Visibility + " *");
                textView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                textView.setTextColor(Color.parseColor("#444444"));
                textView.setText(weatherInfo.Weathers.Visibility);
                textView.setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
