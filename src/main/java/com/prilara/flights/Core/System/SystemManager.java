/*
 * Asks the system web API about this install by sending the app's version code and a fixed type of
 * 0, then parses the JSON reply into a SystemInfo. It runs on the calling thread and returns null
 * for a null context, a failed request or an empty reply.
 */
package com.prilara.flights.Core.System;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.gson.Gson;
import com.prilara.flights.Common.AppConfig;
import com.prilara.flights.Common.WebApiData;
import com.prilara.flights.Model.System.SystemInfo;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SystemManager {
    public static SystemInfo getResponse(Context context) {
        if(context == null) return null;
        SystemInfo _result = null;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            // versionCode is read from the installed package. A failed lookup is caught the same
            // way as a network error.
            String flightsURL = WebApiData.System + "?code=" + pInfo.versionCode + "&type=" + 0;
            Document doc = Jsoup.connect(flightsURL).
                    header("VerifyCode", AppConfig.ApiKey).
                    ignoreContentType(true).
                    timeout(15 * 1000).
                    get();
            if(doc != null) {
                Gson gson = new Gson();
                _result = gson.fromJson(doc.text(), SystemInfo.class);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return _result;
    }
}
