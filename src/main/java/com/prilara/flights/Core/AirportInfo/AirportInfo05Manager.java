/*
 * Produces an AirportInfos holding the single airline entry built from Datas, with its logo taken
 * from Datas_Logo at the same index. getResponse returns null if building fails.
 */
package com.prilara.flights.Core.AirportInfo;

import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.R;

import java.util.ArrayList;

public class AirportInfo05Manager {
    // < --------------------------------------------------- Datas
    public static final String[] Datas = {
            "立榮航空;(05)2860983、(05)2860996;(02)25086999",
    };
    // Logo for each entry of Datas, same order
    public static final int[] Datas_Logo = {
            R.mipmap.ic_logo_b7
    };
    // ---------------------------------------------------> Datas

    public static AirportInfos getResponse() {
        AirportInfos mAirportData = null;
        try {
            mAirportData = DownLoadUIData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAirportData;
    }


    private static AirportInfos DownLoadUIData() {
        // Init Data
        AirportInfos mData = new AirportInfos("http://www.cya.gov.tw/web/terminal_03-1.asp");
        mData.AirlineList = new ArrayList<>();
        for (int i = 0; i < Datas.length; i++) {
            String data = Datas[i];
            String[] arr = data.split(";");
            AirlineInfoBase obj = new AirlineInfoBase();
            obj.LogoRes = Datas_Logo[i];
            obj.Route = -1;
            obj.AirlineName = arr[0];
            // There is no "-" to null mapping here, so a "-" in a row would be stored as literal
            // text.
            obj.ServiceNum = arr[1];
            obj.BookingNum = arr[2];
            mData.AirlineList.add(obj);
        }
        return mData;

    }
}
