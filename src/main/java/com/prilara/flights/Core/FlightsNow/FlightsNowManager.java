/*
 * Fetches live flight status from the flight web API and turns the JSON replies into
 * FlightInfoBase models. The two list calls send direction and airport as request headers on a
 * Jsoup GET, parse the page text with Gson and pass each list through AppCommon.converFlightsNows.
 * The detail call POSTs a FlightsNowRequest built from one flight and runs AppCommon's airline and
 * remark-colour helpers on the result. Each call sends AppConfig.ApiKey as VerifyCode, runs on the
 * calling thread, and prints the stack trace and returns null on failure.
 */
package com.prilara.flights.Core.FlightsNow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prilara.flights.Common.AppCommon;
import com.prilara.flights.Common.AppConfig;
import com.prilara.flights.Common.WebApiData;
import com.prilara.flights.Model.FlightsNow.Api.FlightsNowRequest;
import com.prilara.flights.Model.FlightsNow.FlightInfoBase;
import com.prilara.flights.Model.FlightsNow.FlightsToday;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class FlightsNowManager {

    /**
     * 取得及時動態(今日)
     */
    public static FlightsToday getFlightsNowToday(String airportType, boolean isArrival) {
        FlightsToday _result = null;
        try {
            String flightsURL = WebApiData.Flights;
            // ignoreContentType lets Jsoup accept a JSON reply that it would otherwise reject as
            // not HTML, and doc.text() then gives the body text to Gson. Waits up to 15 seconds.
            Document doc = Jsoup.connect(flightsURL).
                    header("isArrival", "" + isArrival).
                    header("AirportType", airportType).
                    header("VerifyCode", AppConfig.ApiKey).
                    ignoreContentType(true).
                    timeout(15 * 1000).
                    get();
            if(doc != null) {
                Gson gson = new Gson();
                _result = gson.fromJson(doc.text(), FlightsToday.class);
                // A reply without a FlightsNow list counts as no data and falls through to null,
                // even if FlightsBefore is present.
                if(_result != null && _result.FlightsNow != null) {
                    AppCommon.converFlightsNows(_result.FlightsNow);
                    AppCommon.converFlightsNows(_result.FlightsBefore);
                    return _result;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 取得及時動態(當天)
     *
     * @param isBefore : true 時以 mode=0 查詢，否則以 mode=1 查詢
     * @return null:沒有資料
     */
    public static ArrayList<FlightInfoBase> getFlightsNowByDay(String airportType, boolean isArrival, boolean isBefore) {
        ArrayList<FlightInfoBase> _result = null;
        try {
            // Uses the same headers and timeout as getFlightsNowToday. Only the mode query string
            // differs, and the reply is parsed as one list instead of the FlightsToday pair.
            String flightsURL = WebApiData.Flights + "?mode=" + (isBefore ? 0 : 1);
            Document doc = Jsoup.connect(flightsURL).
                    header("isArrival", "" + isArrival).
                    header("AirportType", airportType).
                    header("VerifyCode", AppConfig.ApiKey).
                    ignoreContentType(true).
                    timeout(15 * 1000).
                    get();
            if(doc != null) {
                Gson gson = new Gson();
                // The TypeToken keeps the generic element type, which Gson needs to build
                // FlightInfoBase items rather than untyped maps.
                Type listType = new TypeToken<ArrayList<FlightInfoBase>>() {}.getType();
                // An empty reply body makes Gson return null, which is handed back as no data.
                _result = gson.fromJson(doc.text(), listType);
                AppCommon.converFlightsNows(_result);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The parsed list is assigned before conversion, so it is still returned if
        // converFlightsNows throws.
        return _result;
    }

    /**
     * 取得單筆航班動態
     */
    public static FlightInfoBase getFlightsNowDetail(FlightInfoBase info) {
        FlightInfoBase _result = null;
        HttpURLConnection conn = null;
        try {
            String serverUrl = WebApiData.FlightsNow;
            Gson gson = new Gson();
            // The flight is used twice: once to build the JSON body and once for the isArrival and
            // AirportType headers. A null info throws here and ends in null.
            String body = gson.toJson(new FlightsNowRequest(info));
            URL url = new URL(serverUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("isArrival", "" + info.isArrival);
            conn.setRequestProperty("AirportType", info.AirportType);
            conn.setRequestProperty("VerifyCode", AppConfig.ApiKey);
            // setDoOutput has to be set before getOutputStream is called.
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestMethod("POST");
            // Writing the body sends the request. getInputStream throws for an error status, which
            // lands in the catch and yields null.
            OutputStream os = conn.getOutputStream();
            os.write(body.getBytes("UTF-8"));
            os.close();
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line + "\n");
            }
            bufferedReader.close();
            String response = stringBuilder.toString();
            _result = gson.fromJson(response, FlightInfoBase.class);
            if(_result != null) {
                AppCommon.setAirlineData(_result);
                AppCommon.setFlightsRemarkColor(_result);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Reset here so that a result parsed before a helper threw is not returned.
            _result = null;
        } finally {
            // The connection is released on every path, also when a write or read throws.
            if (conn != null) conn.disconnect();
        }
        return _result;
    }
}
