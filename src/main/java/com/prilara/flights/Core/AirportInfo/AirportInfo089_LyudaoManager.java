/*
 * Builds the contact list for an airport with one airline, from a single fixed row. DownLoadUIData
 * parses it into name, booking number and service number, adds the logo at index 0 and sets Route
 * -1. getResponse returns the result, or null on failure.
 */
package com.prilara.flights.Core.AirportInfo;

import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.R;

import java.util.ArrayList;

public class AirportInfo089_LyudaoManager {


    // Airline name;booking number;service number
    public static final String Datas[] = new String[]{
            "德安航空;(07)8014711;(089)671261"
    };
    public static final int Datas_Logo[] = new int[]{
            R.mipmap.ic_logo_da
    };

    public static AirportInfos getResponse() {
        AirportInfos response = null;
        try {
            response = DownLoadUIData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }


    private static AirportInfos DownLoadUIData() {
        AirportInfos response = new AirportInfos("http://www.tta.gov.tw/green/index.asp");
        response.AirlineList = new ArrayList<>();
        // The loop bound comes from Datas alone, so Datas_Logo must grow with it.
        for (int i = 0; i < Datas.length; i++) {
            String temp[] = Datas[i].split(";");
            AirlineInfoBase data = new AirlineInfoBase();
            data.LogoRes = Datas_Logo[i];
            data.Route = -1;
            data.AirlineName = temp[0];
            // The column order is booking number then service number; values are stored verbatim
            // with no check for a missing number.
            data.BookingNum = temp[1];
            data.ServiceNum = temp[2];
            response.AirlineList.add(data);
        }
        return response;
    }


}
