/*
 * Builds the airline contact list for one airport from constant semicolon-separated rows, with no
 * network access despite the method name. getResponse calls DownLoadUIData, which creates an
 * AirportInfos tagged with a source page address. It turns each Datas row into an AirlineInfoBase,
 * taking the logo from the same index of Datas_Logo. Any exception during building makes
 * getResponse return null rather than a partial list.
 */
package com.prilara.flights.Core.AirportInfo;

import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.R;

import java.util.ArrayList;

public class AirportInfo06_PenghuManager {


    // Airline name;service number;booking number (empty field means no number)
    public static final String Datas[] = new String[]{
            "華信航空;(06)9228692;(02)4128008",
            "復興航空;(06)9228866;(02)4498123",
            "立榮航空;(06)9228986;(02)25086999",
            "德安航空;;(07)8014711",
            "遠東航空;(06)9228801;(02)87707999"
    };
    /**
     * Logos are matched to Datas by position, so reordering one array without the other pairs
     * names with the wrong logos.
     */
    public static final int Datas_Logo[] = new int[]{
            R.mipmap.ic_logo_ae,
            R.mipmap.ic_logo_ge,
            R.mipmap.ic_logo_b7,
            R.mipmap.ic_logo_da,
            R.mipmap.ic_logo_fe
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
        AirportInfos response = new AirportInfos("http://www.mkport.gov.tw/info/h_tel.asp");
        response.AirlineList = new ArrayList<>();
        for (int i = 0; i < Datas.length; i++) {
            String temp[] = Datas[i].split(";");
            AirlineInfoBase data = new AirlineInfoBase();
            data.LogoRes = Datas_Logo[i];
            // Route -1 is used by every single-list table in this package; only the two-list table
            // sets 0 and 1.
            data.Route = -1;
            data.AirlineName = temp[0];
            // split keeps an empty middle field, as in the fourth row, and that field is stored as
            // null. An empty last field would be dropped, so temp[2] would throw.
            data.ServiceNum = (temp[1].equals("") ? null : temp[1]);
            data.BookingNum = (temp[2].equals("") ? null : temp[2]);
            response.AirlineList.add(data);
        }
        return response;
    }
}
