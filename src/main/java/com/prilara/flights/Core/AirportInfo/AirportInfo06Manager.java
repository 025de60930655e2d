/*
 * Builds an AirportInfos of airline contact entries from Datas, pairing row i with logo i in
 * Datas_Logo. getResponse wraps the build and returns null on any exception, which it only prints.
 */
package com.prilara.flights.Core.AirportInfo;

import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.R;

import java.util.ArrayList;

public class AirportInfo06Manager {
    // < --------------------------------------------------- Datas
    public static final String[] Datas = {
            "立榮航空;;(02)2508-6999;(06)260-3683",
            "中華航空;;(02)412-9000;(06)260-1020",
            "東方航空;立榮航空代理;(02)4055-6868;(06)260-3683",
            "越捷航空公司;立榮航空代理;0800-661-886;(06)260-3683",
    };
    // Logo for each entry of Datas, same order
    public static final int[] Datas_Logo = {
            R.mipmap.ic_logo_b7,
            R.mipmap.ic_logo_ci,
            R.mipmap.ic_logo_mu,
            R.mipmap.ic_logo_vj,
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
        AirportInfos mData = new AirportInfos("http://www.tna.gov.tw/tw/index.php?option=com_tnn_departures#airlines_info");
        mData.AirlineList = new ArrayList<>();
        for (int i = 0; i < Datas.length; i++) {
            String data = Datas[i];
            String[] arr = data.split(";");
            AirlineInfoBase obj = new AirlineInfoBase();
            obj.LogoRes = Datas_Logo[i];
            obj.Route = -1;
            obj.AirlineName = arr[0];
            obj.Note = arr[1];
            // Both phone fields are stored exactly as written, with no "-" to null mapping, so
            // each row must give real values in its last two fields.
            obj.BookingNum = arr[2];
            obj.ServiceNum = arr[3];
            mData.AirlineList.add(obj);
        }
        return mData;

    }
}
