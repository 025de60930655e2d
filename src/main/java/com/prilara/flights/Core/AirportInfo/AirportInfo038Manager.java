/*
 * Builds one list of airline contact entries from static strings and matching logo ids, the same
 * way AirportInfo02Manager does, but without a second list. getResponse returns null if building
 * throws.
 */
package com.prilara.flights.Core.AirportInfo;

import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.R;

import java.util.ArrayList;

public class AirportInfo038Manager {

    /**
     * Entries carry only three fields (name, booking number, service number), so Location is never
     * set for these airlines.
     */
    public static final String[] Datas = new String[]{
            "復興航空公司;(02)4128133;(038)210599",
            "華信航空公司;(02)4128008;(038)210599"
    };
    /**
     * Must be at least as long as Datas and in the same order. The trailing comma adds no element.
     */
    public static final int[] Datas_Logo = new int[]{
            R.mipmap.ic_logo_ge,//復興
            R.mipmap.ic_logo_ae,//華信
    };

    public static AirportInfos getResponse() {
        AirportInfos items = null;

        try {
            items = DownLoadUIData();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return items;
    }

    private static AirportInfos DownLoadUIData() {
        AirportInfos items = new AirportInfos("http://www.hulairport.gov.tw/content/schedule/schedule03.aspx");
        items.AirlineList = new ArrayList<>();

        int i = 0;
        String[] splitData = null;
        for (i = 0; i < Datas.length; i++) {
            splitData = Datas[i].split(";");
            AirlineInfoBase tmpObj = new AirlineInfoBase();
            tmpObj.LogoRes = Datas_Logo[i];
            // Route -1 keeps these entries distinct from the 0 and 1 values that
            // AirportInfo02Manager assigns.
            tmpObj.Route = -1;
            tmpObj.AirlineName = splitData[0];
            tmpObj.BookingNum = splitData[1];
            tmpObj.ServiceNum = splitData[2];
            items.AirlineList.add(tmpObj);
        }
        return items;
    }

}
