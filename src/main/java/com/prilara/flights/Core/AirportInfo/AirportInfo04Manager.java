/*
 * Supplies a fixed list of airline contacts as an AirportInfos object through getResponse.
 * getResponse calls DownLoadUIData and returns null if that throws. Rows in Datas are paired with
 * logos in Datas_Logo by index, so both arrays must keep the same order.
 */
package com.prilara.flights.Core.AirportInfo;

import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.R;

import java.util.ArrayList;

public class AirportInfo04Manager {
    // < --------------------------------------------------- Datas
    public static final String[] Datas = {
            "華信航空公司;;(04)26155080;(04)26155066",
            "立榮航空公司;;(04)26155188;(04)26155136",
            "復興航空公司;;(04)26152711;(04)26155041",
            "遠東航空公司;;(04)26153738;(04)26153661",
            "中華航空公司;;(04)26155080;(04)26155066",
            "長榮航空公司;;(04)26155188;(04)26155136",
            "香港快運航空公司;服務時間:週一至週五9:00~18:00;02-25170777;-",
            "港龍航空公司;服務時間:週一至週五9:00~17:30;(04)23690800;-",
    };
    // Logo for each entry of Datas, same order
    public static final int[] Datas_Logo = {
            R.mipmap.ic_logo_ae,
            R.mipmap.ic_logo_b7,
            R.mipmap.ic_logo_ge,
            R.mipmap.ic_logo_fe,
            R.mipmap.ic_logo_ci,
            R.mipmap.ic_logo_br,
            R.mipmap.ic_logo_uo,
            R.mipmap.ic_logo_ka,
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
        AirportInfos mData = new AirportInfos("http://www.tca.gov.tw/cht/index.php?code=list&ids=52#.V6Gs9Pl96Uk");
        mData.AirlineList = new ArrayList<>();
        for (int i = 0; i < Datas.length; i++) {
            String data = Datas[i];
            String[] arr = data.split(";");
            AirlineInfoBase obj = new AirlineInfoBase();
            obj.LogoRes = Datas_Logo[i];
            // Every entry here gets Route -1.
            obj.Route = -1;
            obj.AirlineName = arr[0];
            obj.Note = arr[1];
            // "-" becomes null for both numbers. In the last two rows the fax is "-", so FaxNum is
            // null while ServiceNum keeps its number.
            obj.ServiceNum = (!arr[2].equals("-") ? arr[2] : null);
            obj.FaxNum = (!arr[3].equals("-") ? arr[3] : null);
            mData.AirlineList.add(obj);
        }
        return mData;

    }
}
