/*
 * Builds one airport's airline contact list from three constant rows, with no download involved.
 * DownLoadUIData splits each row and pairs it with the logo at the same index of Datas_Logo.
 * getResponse returns the list, or null if parsing fails.
 */
package com.prilara.flights.Core.AirportInfo;

import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.R;

import java.util.ArrayList;

public class AirportInfo089Manager {


    // Airline name;booking number;service number
    public static final String Datas[] = new String[]{
            "立榮航空;(02)25086999;(089)362616",
            "華信航空;(02)412-8008;(089)362695",
            "德安航空;(07)8014711;(089)362676"
    };
    public static final int Datas_Logo[] = new int[]{
            R.mipmap.ic_logo_b7,
            R.mipmap.ic_logo_ae,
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
        AirportInfos response = new AirportInfos("http://www.tta.gov.tw/service/booking.asp");
        response.AirlineList = new ArrayList<>();
        for (int i = 0; i < Datas.length; i++) {
            String temp[] = Datas[i].split(";");
            AirlineInfoBase data = new AirlineInfoBase();
            data.LogoRes = Datas_Logo[i];
            data.Route = -1;
            data.AirlineName = temp[0];
            // Columns run name, booking number, service number, as in the 082 table. Each value is
            // stored as written, with no empty or "-" handling.
            data.BookingNum = temp[1];
            data.ServiceNum = temp[2];
            response.AirlineList.add(data);
        }
        return response;
    }


}
