/*
 * Builds fixed lists of airline contact entries from static semicolon-separated strings and
 * matching logo resource ids, with no network access. getResponse wraps DownLoadUIData, which
 * creates an AirportInfos with a source address. It parses Datas into AirlineList with Route 0 and
 * Datas_2 into AirlineList2 with Route 1. Each string array is read in step with its logo array by
 * index, so both arrays of a pair must keep the same order and length.
 */
package com.prilara.flights.Core.AirportInfo;

import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.R;

import java.util.ArrayList;

public class AirportInfo02Manager {

    /**
     * Each entry holds four fields split on ";": name, booking number, service number and
     * location. DownLoadUIData reads fields 0 to 3, so an entry with fewer fields throws and makes
     * the whole result null.
     */
    public static final String[] Datas = new String[]{
            "上海航空公司;(02)4055-6868;(02)4055-6868;第一航廈1樓出境大廳(長榮航空代理)",
            "中國國際航空公司;(02)8101-1196;008-008-6100-999;第一航廈1樓出境大廳(長榮航空代理)",
            "中華航空公司;(02)412-9000;(02)2514-6078;第一航廈1樓出境大廳",
            "日本航空;(02)8177-7006;(02)2719-0028;第一航廈1樓出境大廳(中華航空代理)",
            "四川航空公司;(02)2719-6222;(02)2719-6222;第一航廈1樓出境大廳(復興航空代理)",
            "立榮航空公司;(02)2501-1999;(02)2715-6988;第一航廈1樓出境大廳(長榮航空代理)",
            "全日本空輸;(02)2521-1989;(02)8712-1130;第一航廈1樓出境大廳(長榮航空代理)",
            "易斯達航空;(02)2567-8668;(02)8770-3596;第一航廈1樓出境大廳(長榮航空代理)",
            "東方航空公司;(02)4055-6868;(02)4055-6868;第一航廈1樓出境大廳(長榮航空代理)",
            "長榮航空公司;(02)2501-1999;(02)2715-6988;第一航廈1樓出境大廳",
            "復興航空公司;(02)449-8123;(02)2718-6062;第一航廈1樓出境大廳",
            "華信航空公司;(02)412-8008;(02)2514-2077;第一航廈1樓出境大廳(中華航空代理)",
            "廈門航空;(02)2516-1918;(02)2718-6062;第一航廈1樓出境大廳(復興航空代理)",
            "遠東航空公司;(02)8770-7999;(02)8770-7877;第一航廈1樓出境大廳",
            "德威航空公司;(02)2545-3154;0987-552869;第一航廈1樓出境大廳(中華航空代理)"
    };
    /**
     * The logo for Datas[i] sits at index i. Adding an airline to one array but not the other
     * shifts every later logo, and a shorter logo array throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] Datas_Logo = new int[]{
            R.mipmap.ic_logo_fm,//上海航空
            R.mipmap.ic_logo_ca,//中國國際
            R.mipmap.ic_logo_ci,//中華
            R.mipmap.ic_logo_jl,//日本
            R.mipmap.ic_logo_3u,//四川
            R.mipmap.ic_logo_b7,//立榮
            R.mipmap.ic_logo_nh,//全日空
            R.mipmap.ic_logo_ze,//易斯達
            R.mipmap.ic_logo_mu,//東方
            R.mipmap.ic_logo_br,//長榮
            R.mipmap.ic_logo_ge,//復興
            R.mipmap.ic_logo_ae,//華信
            R.mipmap.ic_logo_mf,//廈門
            R.mipmap.ic_logo_fe,//遠東
            R.mipmap.ic_logo_tw//德威
    };
    /**
     * Uses the same four-field format as Datas, but is loaded into AirlineList2 with Route 1.
     */
    public static final String[] Datas_2 = new String[]{
            "立榮航空公司;(02)2508-6999;(02)2715-6969;第二航廈1樓出境大廳(長榮航空代理)",
            "復興航空公司;(02)412-8133;(02)2718-6062;第二航廈1樓出境大廳",
            "華信航空公司;(02)412-8008;(02)2514-2077;第二航廈1樓出境大廳(中華航空代理)",
            "遠東航空公司;(02)8770-7999;(02)8770-7877;第二航廈1樓出境大廳"
    };
    public static final int[] Datas_2_Logo = new int[]{
            R.mipmap.ic_logo_b7,//立榮
            R.mipmap.ic_logo_ge,//復興
            R.mipmap.ic_logo_ae,//華信
            R.mipmap.ic_logo_fe//遠東
    };

    /**
     * Returns null instead of a partial result when building fails, for example on a malformed
     * entry. The exception is only printed, so callers must check for null.
     */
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
        AirportInfos items = new AirportInfos("http://www.tsa.gov.tw/tsa/zh/page.aspx?id=1229");
        items.AirlineList = new ArrayList<>();

        int i = 0;
        String[] splitData = null;
        // The same i indexes Datas_Logo, so i = 2 pairs the third string with the third logo.
        for (i = 0; i < Datas.length; i++) {
            splitData = Datas[i].split(";");
            AirlineInfoBase tmpObj = new AirlineInfoBase();
            tmpObj.LogoRes = Datas_Logo[i];
            tmpObj.Route = 0;
            tmpObj.AirlineName = splitData[0];
            tmpObj.BookingNum = splitData[1];
            tmpObj.ServiceNum = splitData[2];
            tmpObj.Location = splitData[3];
            items.AirlineList.add(tmpObj);
        }
        // The second group gets its own list, and Route 1 tells these entries apart from the Route
        // 0 ones above.
        items.AirlineList2 = new ArrayList<>();
        for (i = 0; i < Datas_2.length; i++) {
            splitData = Datas_2[i].split(";");
            AirlineInfoBase tmpObj = new AirlineInfoBase();
            tmpObj.LogoRes = Datas_2_Logo[i];
            tmpObj.Route = 1;
            tmpObj.AirlineName = splitData[0];
            tmpObj.BookingNum = splitData[1];
            tmpObj.ServiceNum = splitData[2];
            tmpObj.Location = splitData[3];
            items.AirlineList2.add(tmpObj);
        }

        return items;
    }
}
