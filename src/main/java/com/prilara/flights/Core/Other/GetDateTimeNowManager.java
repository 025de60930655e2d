/*
 * Gets the current time as a "yyyy/MM/dd HH:mm:ss" string passed through
 * TimeFormat.getTimeLessHour with lessHour, and prefers a time read from a standard-time web page
 * over the device clock. The page text is searched for a marker and a fixed-length slice after it
 * is taken. A failed fetch, or a page without the marker, gives the local time instead.
 */
package com.prilara.flights.Core.Other;

import com.prilara.flights.Util.TimeFormat;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class GetDateTimeNowManager {

    public static String getResponse(int lessHour) {
        String _result = "";
        try {
            _result = DownLoadUIData(lessHour);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Null comes only from an exception that escapes DownLoadUIData, since its own fetch
            // failures return the local time.
            _result = null;
        }
        return _result;
    }

    private static String DownLoadUIData(int lessHour) {
        Document doc;
        String timeNow = TimeFormat.getTodayNow("yyyy/MM/dd HH:mm:ss");
        String URL = "http://www.stdtime.gov.tw/chinese/home.aspx";
        try {
            // The fetch is tried twice. If both attempts fail, the local time is returned with the
            // lessHour shift, as when the page has no time.
            doc = Jsoup.connect(URL).timeout(15 * 1000).get();
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
                doc = Jsoup.connect(URL).timeout(15 * 1000).get(); //在重試一次
            } catch (Exception ex2) {
                ex2.printStackTrace();
                return TimeFormat.getTimeLessHour(timeNow, lessHour);
            }
        }

        if(doc != null) {
            try {
                String response = doc.text();
                if(response != null && response.contains("(UT1 - UTC)")) {
                    int start = response.indexOf("(UT1 - UTC)");
                    // Takes a 19-character slice, from 14 to 33 past the marker, which is the same
                    // length as the local format pattern.
                    timeNow = response.substring(start + 14, start + 33);
                }
                timeNow = TimeFormat.getTimeLessHour(timeNow, lessHour);
            } catch (Exception ex) {
                // If the slice or the shift throws, timeNow is returned without the lessHour
                // shift.
                ex.printStackTrace();
            }
        }
        return timeNow;
    }
}
