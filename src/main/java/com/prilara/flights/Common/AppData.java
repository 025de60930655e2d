/*
 * Reads and writes app settings in two private SharedPreferences files, one for system values and
 * one for FCM values. SystemConfig is stored as one JSON string through Gson. The default-airport,
 * immigration and route getters reread and parse it on every call. Writes use apply(), which
 * updates the in-memory values at once and saves to disk in the background.
 */
package com.prilara.flights.Common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.prilara.flights.Model.UserData.SystemConfig;
import com.prilara.flights.Util.TimeFormat;

public class AppData {

    /**
     * Preference file names. Renaming one makes reads go to a different, empty file.
     */
    public static String DataName_SystemConfig = "SystemConfig";
    public static String DataName_FCMConfig = "FCMConfig";

    public static String SystemConfig_Config = "Config";                   // 系統設定值
    public static String SystemConfig_UseCount = "UseCount";               // 使用次數
    public static String SystemConfig_SystemInfoMsg = "SystemInfoMsg";     // 系統訊息
    public static String SystemConfig_LastCheckDate = "LastCheckDate";     // 最後檢查日期

    public static String FCMConfig_RegisterID = "RegisterID";             // FCM Token - 註冊ID
    public static String FCMConfig_IsSubscribeNews = "IsSubscribeNews";   // FCM Token - 訂閱News訊息

    private static SharedPreferences getSharedPreferencesBySystemConfig(Context mContext) {

        return mContext.getSharedPreferences(DataName_SystemConfig, Context.MODE_PRIVATE);
    }

    /**
     * Overwrites the stored count with val. Any incrementing is up to the caller through
     * getUseCount.
     */
    public static void setUseCount(Context mContext, int val) {

        SharedPreferences memory = getSharedPreferencesBySystemConfig(mContext);
        memory.edit().putInt(SystemConfig_UseCount, val).apply();
    }

    /**
     * Returns 0 until a count has been stored.
     */
    public static int getUseCount(Context mContext) {

        SharedPreferences memory = getSharedPreferencesBySystemConfig(mContext);
        return memory.getInt(SystemConfig_UseCount, 0);
    }

    /**
     * Serializes the whole object into a single key, replacing any earlier config.
     */
    public static void setSystemConfig(Context mContext, SystemConfig val) {

        SharedPreferences memory = getSharedPreferencesBySystemConfig(mContext);
        String str = new Gson().toJson(val);
        memory.edit().putString(SystemConfig_Config, str).apply();
    }

    /**
     * Gson returns null for the missing string when nothing has been stored. A new SystemConfig
     * then supplies the defaults.
     */
    public static SystemConfig getSystemConfig(Context mContext) {

        SharedPreferences memory = getSharedPreferencesBySystemConfig(mContext);
        String str = memory.getString(SystemConfig_Config, null);
        SystemConfig config =  new Gson().fromJson(str, SystemConfig.class);
        if (config == null) {

            // 預設設定值
            config = new SystemConfig();
        }

        return config;
    }

    // region GET & SET -> 預設設定狀態

    // GET DefaultAirport
    public static int getDefaultAirport(Context mContext){

        return AppData.getSystemConfig(mContext).dfAirport;
    }

    // GET DefaultAirportType
    public static App.AirportType getDefaultAirportType(Context mContext){

        int index = getDefaultAirport(mContext);
        App.AirportType mType = null;
        switch (index) {

            case 0:
                mType = App.AirportType.AT02;
                break;
            case 1:
                mType = App.AirportType.AT03;
                break;
            case 2:
                mType = App.AirportType.AT04;
                break;
            case 3:
                mType = App.AirportType.AT07;
                break;
            case 4:
                mType = App.AirportType.AT06;
                break;
            case 5:
                mType = App.AirportType.AT06_Penghu;
                break;
            case 6:
                mType = App.AirportType.AT082;
                break;
            case 7:
                mType = App.AirportType.AT0836_Beigan;
                break;
            case 8:
                mType = App.AirportType.AT0836_Nangan;
                break;
            case 9:
                mType = App.AirportType.AT038;
                break;
            case 10:
                mType = App.AirportType.AT089;
                break;
            case 11:
                mType = App.AirportType.AT089_Lanyu;
                break;
            case 12:
                mType = App.AirportType.AT089_Lyudao;
                break;
            case 13:
                mType = App.AirportType.AT05;
                break;
        }

        return mType;
    }


    public static int getDefaultImmigration(Context mContext){

        return AppData.getSystemConfig(mContext).dfImmigration;
    }

    public static int getDefaultRoute(Context mContext){

        return AppData.getSystemConfig(mContext).dfRoute;
    }

    // endregion

    public static void setSystemInfoMsg(Context mContext, String val) {

        SharedPreferences memory = getSharedPreferencesBySystemConfig(mContext);
        memory.edit().putString(SystemConfig_SystemInfoMsg, val).apply();
    }

    /**
     * Returns an empty string when unset.
     */
    public static String getSystemInfoMsg(Context mContext) {

        SharedPreferences memory = getSharedPreferencesBySystemConfig(mContext);
        return memory.getString(SystemConfig_SystemInfoMsg, "");
    }

    /**
     * Stores today's date as a yyyy/MM/dd string, replacing the previous one. getLastCheckDate
     * returns an empty string before the first call.
     */
    public static void setLastCheckDate(Context mContext) {

        String nowDate = TimeFormat.getTodayNow("yyyy/MM/dd");
        SharedPreferences memory = getSharedPreferencesBySystemConfig(mContext);
        memory.edit().putString(SystemConfig_LastCheckDate, nowDate).apply();
    }

    public static String getLastCheckDate(Context mContext) {

        SharedPreferences memory = getSharedPreferencesBySystemConfig(mContext);
        return memory.getString(SystemConfig_LastCheckDate, "");
    }

    private static SharedPreferences getSharedPreferencesByFCMConfig(Context mContext) {

        return mContext.getSharedPreferences(DataName_FCMConfig, Context.MODE_PRIVATE);
    }

    public static void setFCMRegisterID(Context mContext, String val) {

        SharedPreferences memory = getSharedPreferencesByFCMConfig(mContext);
        memory.edit().putString(FCMConfig_RegisterID, val).apply();
    }

    /**
     * Returns null until a registration ID has been saved.
     */
    public static String getFCMRegisterID(Context mContext) {

        SharedPreferences memory = getSharedPreferencesByFCMConfig(mContext);
        return memory.getString(FCMConfig_RegisterID, null);
    }

    public static void setIsSubscribeNews(Context mContext, boolean val) {

        SharedPreferences memory = getSharedPreferencesByFCMConfig(mContext);
        memory.edit().putBoolean(FCMConfig_IsSubscribeNews, val).apply();
    }

    /**
     * Defaults to true, so a user who never changed the setting counts as subscribed.
     */
    public static boolean getIsSubscribeNews(Context mContext) {

        SharedPreferences memory = getSharedPreferencesByFCMConfig(mContext);
        return memory.getBoolean(FCMConfig_IsSubscribeNews, true);
    }
}
