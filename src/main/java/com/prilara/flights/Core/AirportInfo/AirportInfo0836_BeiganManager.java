/*
 * Provides one airport's airline contacts as a single list parsed from six constant rows.
 * DownLoadUIData splits each row into name, service number and booking number, and attaches the
 * logo at the same index of Datas_Logo. It marks every entry with Route -1. getResponse hands back
 * the filled AirportInfos, or null after printing the stack trace if anything throws.
 */
package com.prilara.flights.Core.AirportInfo;

import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.R;

import java.util.ArrayList;

public class AirportInfo0836_BeiganManager {


    // Airline name;service number;booking number
    public static final String Datas[] = new String[]{
            "立榮航空;(02)2715-6969;(02)2508-6999",
            "中華航空;(02)2712-3141;(02)2868-2299",
            "長榮航空;(02)2715-6969;(02)2501-1999",
            "華信航空;(02)2514-2077;(02)2717-1230",
            "遠東航空;(02)2715-1921;(02)4066-6789",
            "復興航空;(02)2718-6062;(02)449-8123"
    };
    /**
     * Six logos for six rows, read by the same index as Datas; a shorter array would throw and
     * make getResponse return null.
     */
    public static final int Datas_Logo[] = new int[]{
            R.mipmap.ic_logo_b7,
            R.mipmap.ic_logo_ci,
            R.mipmap.ic_logo_fe,
            R.mipmap.ic_logo_ae,
            R.mipmap.ic_logo_fe,
            R.mipmap.ic_logo_ge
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
        AirportInfos response = new AirportInfos("http://www.tsa.gov.tw/tsaMFK/zh/page.aspx?id=1169");
        response.AirlineList = new ArrayList<>();
        for (int i = 0; i < Datas.length; i++) {
            String temp[] = Datas[i].split(";");
            AirlineInfoBase data = new AirlineInfoBase();
            data.LogoRes = Datas_Logo[i];
            data.Route = -1;
            data.AirlineName = temp[0];
            // Numbers are stored exactly as written, with no empty or "-" check. A row whose last
            // field is empty would lose it to split, and temp[2] would then throw.
            data.ServiceNum = (temp[1]);
            data.BookingNum = (temp[2]);
            response.AirlineList.add(data);
        }
        return response;
    }


}
