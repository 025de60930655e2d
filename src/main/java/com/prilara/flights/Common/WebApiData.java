/*
 * Builds each endpoint URL once, at class load, as AppConfig.WebApiSite plus "/api/" plus the
 * action, so later changes to WebApiSite do not reach these fields.
 */
package com.prilara.flights.Common;

public class WebApiData {

    private static String getUrl(String action){

        return AppConfig.WebApiSite + "/api/" + action;
    }

    public static String Flights = getUrl("Flights");                   // 航班資料
    public static String FlightsNow = getUrl("FlightsNow");             // 目前航班資料
    public static String FlightsNowSearch = getUrl("FlightsNowSearch"); // 搜尋目前航班資訊
    public static String System = getUrl("System");                     // 系統資料
    public static String Weather = getUrl("Weather");                   // 氣象資料
}
