/*
 * Sends screen-view reports and collects the screen names used in them. sendScreenNameTracker is
 * the single entry point: it checks the activity, then hands it to MainApplication.initTracker
 * together with a screen name. That name can be one of the string constants below or any name the
 * caller chooses. The constants fall into main screens and flight-list screens for each airport.
 * Each value repeats its field name, and most main-screen values add a leading slash.
 */
package com.prilara.flights.Common;

import android.app.Activity;

import com.prilara.flights.ViewController.MainApplication;

/**
 * Analytics 類別
 */
public class AppAnalytics {

    /**
     * Analytics property identifier kept as a public constant. sendScreenNameTracker does not read
     * it.
     */
    public static final String PROPERTY_ID = "UA-XXXXXXXX-X";

    /**
     * 回報畫面名稱設定
     * @param activity  當前畫面
     * @param screenName  自行設置回報名稱
     */
    public static void sendScreenNameTracker(Activity activity, String screenName) {
        // A null activity makes the call a silent no-op: no report is sent and no exception is
        // thrown here.
        if (activity != null) {
            // Both arguments pass straight through. screenName is not checked, so a null or empty
            // name reaches initTracker unchanged.
            MainApplication.initTracker(activity, screenName);
        }
    }

    // tracker data------------------------------------------------------
    // main
    public static final String AirportInfo = "/AirportInfo";
    /**
     * Main-screen values are slash-prefixed paths. AirportInfoDetail adds a Detail suffix to the
     * AirportInfo path, and AirportWeather and AirportWeatherDetail repeat that pattern.
     */
    public static final String AirportInfoDetail = "/AirportInfoDetail";
    public static final String AirportWeather = "/AirportWeather";
    public static final String AirportWeatherDetail = "/AirportWeatherDetail";
    /**
     * Unlike the other main-screen values, this one has no leading slash, so it is reported as the
     * bare string FlightsNowDetail.
     */
    public static final String FlightsNowDetail = "FlightsNowDetail";
    /**
     * AppSet, AboutApp and RateAlertApp keep the slash-prefixed form of the other main-screen
     * values.
     */
    public static final String AppSet = "/AppSet";
    public static final String AboutApp = "/AboutApp";
    public static final String RateAlertApp = "/RateAlertApp";

    // 現在航班
    // 桃園
    public static final String FlightsNow03_I_D = "FlightsNow03_I_D";
    /**
     * Taoyuan's group has four names: the I_D and I_A pair plus plain D and A, with no D_D or D_A
     * pair.
     */
    public static final String FlightsNow03_I_A = "FlightsNow03_I_A";
    public static final String FlightsNow03_D = "FlightsNow03_D";
    public static final String FlightsNow03_A = "FlightsNow03_A";

    // 台中
    public static final String FlightsNow04_I_D = "FlightsNow04_I_D";
    /**
     * Taichung has all six suffixes: I_D, I_A, D_D, D_A, D and A. Kaohsiung, Tainan and Songshan
     * below repeat this six-name layout.
     */
    public static final String FlightsNow04_I_A = "FlightsNow04_I_A";
    public static final String FlightsNow04_D_D = "FlightsNow04_D_D";
    public static final String FlightsNow04_D_A = "FlightsNow04_D_A";
    public static final String FlightsNow04_D = "FlightsNow04_D";
    public static final String FlightsNow04_A = "FlightsNow04_A";

    // 高雄
    public static final String FlightsNow07_I_D = "FlightsNow07_I_D";
    public static final String FlightsNow07_I_A = "FlightsNow07_I_A";
    public static final String FlightsNow07_D_D = "FlightsNow07_D_D";
    public static final String FlightsNow07_D_A = "FlightsNow07_D_A";
    public static final String FlightsNow07_D = "FlightsNow07_D";
    public static final String FlightsNow07_A = "FlightsNow07_A";

    // 台南
    public static final String FlightsNow06_I_D = "FlightsNow06_I_D";
    public static final String FlightsNow06_I_A = "FlightsNow06_I_A";
    public static final String FlightsNow06_D_D = "FlightsNow06_D_D";
    public static final String FlightsNow06_D_A = "FlightsNow06_D_A";
    public static final String FlightsNow06_D = "FlightsNow06_D";
    public static final String FlightsNow06_A = "FlightsNow06_A";

    // 松山
    public static final String FlightsNow02_I_D = "FlightsNow02_I_D";
    public static final String FlightsNow02_I_A = "FlightsNow02_I_A";
    public static final String FlightsNow02_D_D = "FlightsNow02_D_D";
    public static final String FlightsNow02_D_A = "FlightsNow02_D_A";
    public static final String FlightsNow02_D = "FlightsNow02_D";
    public static final String FlightsNow02_A = "FlightsNow02_A";

    // 金門
    public static final String FlightsNow082_D_D = "FlightsNow082_D_D";
    /**
     * Kinmen and every airport group after it have four names, D_D, D_A, D and A, and no I_ pair.
     */
    public static final String FlightsNow082_D_A = "FlightsNow082_D_A";
    public static final String FlightsNow082_D = "FlightsNow082_D";
    public static final String FlightsNow082_A = "FlightsNow082_A";

    // 澎湖
    public static final String FlightsNow06_Penghu_D_D = "FlightsNow06_Penghu_D_D";
    /**
     * Penghu values embed the AirportType constant text AT06_Penghu without its AT prefix, so
     * 06_Penghu is the airport part of each value.
     */
    public static final String FlightsNow06_Penghu_D_A = "FlightsNow06_Penghu_D_A";
    public static final String FlightsNow06_Penghu_D = "FlightsNow06_Penghu_D";
    public static final String FlightsNow06_Penghu_A = "FlightsNow06_Penghu_A";

    // 北竿
    public static final String FlightsNow0836_Beigan_D_D = "FlightsNow0836_Beigan_D_D";
    /**
     * Beigan and Nangan share the 0836 part and are told apart only by the _Beigan or _Nangan
     * tail.
     */
    public static final String FlightsNow0836_Beigan_D_A = "FlightsNow0836_Beigan_D_A";
    public static final String FlightsNow0836_Beigan_D = "FlightsNow0836_Beigan_D";
    public static final String FlightsNow0836_Beigan_A = "FlightsNow0836_Beigan_A";

    // 南竿
    public static final String FlightsNow0836_Nangan_D_D = "FlightsNow0836_Nangan_D_D";
    public static final String FlightsNow0836_Nangan_D_A = "FlightsNow0836_Nangan_D_A";
    public static final String FlightsNow0836_Nangan_D = "FlightsNow0836_Nangan_D";
    public static final String FlightsNow0836_Nangan_A = "FlightsNow0836_Nangan_A";

    // 花蓮
    public static final String FlightsNow038_D_D = "FlightsNow038_D_D";
    public static final String FlightsNow038_D_A = "FlightsNow038_D_A";
    public static final String FlightsNow038_D = "FlightsNow038_D";
    public static final String FlightsNow038_A = "FlightsNow038_A";

    // 台東
    public static final String FlightsNow089_D_D = "FlightsNow089_D_D";
    public static final String FlightsNow089_D_A = "FlightsNow089_D_A";
    public static final String FlightsNow089_D = "FlightsNow089_D";
    public static final String FlightsNow089_A = "FlightsNow089_A";

    // 綠島
    public static final String FlightsNow089_Lyudao_D_D = "FlightsNow089_Lyudao_D_D";
    /**
     * Taitung, Lyudao and Lanyu share 089. The island groups add _Lyudao or _Lanyu, matching the
     * AirportType constants AT089_Lyudao and AT089_Lanyu.
     */
    public static final String FlightsNow089_Lyudao_D_A = "FlightsNow089_Lyudao_D_A";
    public static final String FlightsNow089_Lyudao_D = "FlightsNow089_Lyudao_D";
    public static final String FlightsNow089_Lyudao_A = "FlightsNow089_Lyudao_A";

    // 蘭嶼
    public static final String FlightsNow089_Lanyu_D_D = "FlightsNow089_Lanyu_D_D";
    public static final String FlightsNow089_Lanyu_D_A = "FlightsNow089_Lanyu_D_A";
    public static final String FlightsNow089_Lanyu_D = "FlightsNow089_Lanyu_D";
    public static final String FlightsNow089_Lanyu_A = "FlightsNow089_Lanyu_A";

    // 嘉義
    public static final String FlightsNow05_D_D = "FlightsNow05_D_D";
    /**
     * Chiayi's values use 05, the same part as AirportType.AT05. AT05 is also the last AirportType
     * constant, so both lists end with this airport.
     */
    public static final String FlightsNow05_D_A = "FlightsNow05_D_A";
    public static final String FlightsNow05_D = "FlightsNow05_D";
    public static final String FlightsNow05_A = "FlightsNow05_A";
}
