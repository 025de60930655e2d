/*
 * Turns the fixed airline rows in Datas into one AirportInfos object that callers get from
 * getResponse. DownLoadUIData walks Datas and Datas_Logo in parallel by index, so the two arrays
 * must stay in the same order and Datas_Logo must be at least as long as Datas. Each row becomes
 * one AirlineInfoBase. The entries are built from in-memory constants, and each call returns a
 * newly built object.
 */
package com.prilara.flights.Core.AirportInfo;

import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.R;

import java.util.ArrayList;

public class AirportInfo03Manager {
    // < --------------------------------------------------- Datas
    public static final String[] Datas = {
            "韓亞航空;OZ;長榮航空代理;(02)25814000;(03)3986010;第二航廈三樓",
            "聯合航空;UA;旅客服務;(02)23258868;(03)3982781;第二航廈三樓",
            "濟州航空;7C;中華航空代理;-;-;第一航廈一樓",
            "澳門航空;NX;旅客服務;(02)27170377;(03)3983972;第一航廈一樓",
            "樂桃航空;MM;長榮航空代理;-;(02)87933209;第一航廈一樓",
            "酷鳥航空;XW;長榮航空代理;-;(03)3517621;第一航廈一樓",
            "酷航;TZ;長榮航空代理;-;0973-482-980;第一航廈一樓",
            "遠東航空;FE;旅客服務;(02)87707999;(03)3983170;第一航廈一樓",
            "達美航空;DL;中華航空代理;0080-665-1982;(03)3982471;第二航廈三樓",
            "新加坡航空;SQ;中華航空代理;(02)25516655;(03)3983988;第二航廈三樓",
            "廈門航空;MF;復興航空代理(服務櫃台在T1，報到櫃台在T2);(02)25161918;(03)3834131;第一航廈一樓",
            "越捷航空;VJ;長榮航空代理;-;(03)3517621;第一航廈一樓",
            "越南航空;VN;中華航空代理;(02)25678286;(03)3983026;第一航廈一樓",
            "菲律賓航空;PR;中華航空代理;(02)25067255;(03)3982419;第一航廈一樓",
            "華信航空;AE;中華航空代理;(02)412-8008;(03)3988888;第二航廈三樓",
            "港龍航空;KA;國泰航空代理;(02)27152333;(03)3982501;第一航廈一樓",
            "復興航空;GE;旅客服務;(02)449-8123;(03)3834131;第一航廈一樓",
            "荷蘭航空;KL;中華航空代理;(02)77074701;(03)3982769;第二航廈三樓",
            "深圳航空;ZH;中華航空代理;00800-86-100-999;(03)3982777;第二航廈三樓",
            "捷星航空;3K;復興航空代理;(02)25035577;(03)3834131;第一航廈一樓",
            "捷星日本航空;GK;復興航空代理;(02)25035577;(03)3834131;第一航廈一樓",
            "宿霧太平洋航空;5J;復興航空代理;(02)25096665;(03)3834131;第一航廈一樓",
            "國泰航空;CX;旅客服務;(02)27152333;(03)3982501;第一航廈一樓",
            "馬來西亞國際航空;MH;中華航空代理;(02)2514-7888;(03)3982521;第一航廈一樓",
            "馬亞洲航空;AK;長榮航空代理(諮詢中心);(02)8793-3532;(03)3983132;第一航廈一樓",
            "釜山航空;BX;長榮航空代理;-;(02)25163355;第二航廈三樓",
            "真航空;LJ;中華航空代理;-;-;第一航廈一樓",
            "海南航空;HU;中華航空代理;-;(02)27139555;第二航廈三樓",
            "泰國航空;TG;復興航空代理;(02)87725111;(03)3834131;第一航廈一樓",
            "香港航空;HX;長榮航空代理;-;(02)27132212#101、102;第二航廈三樓",
            "香草航空;JW;長榮航空代理;-;070-1010-3858;第一航廈一樓",
            "春秋航空;9C;長榮航空代理;-;(03)3517621;第一航廈一樓",
            "威航;ZV;復興航空代理;-;(03)3834131;第一航廈一樓",
            "阿聯酋航空;EK;中華航空代理電話;(03)3988888;(03)3932888;第一航廈一樓",
            "長榮航空;BR;旅客服務;(02)25011999;(03)3516805;第一航廈一樓、第二航廈三樓、第二航廈三樓",
            "虎航;TR;中華航空代理;-;(03)3988888;第一航廈一樓",
            "易斯達航空;ZE;長榮航空代理;(02)25678668;(03)3516805;第一航廈一樓",
            "全亞洲航空;D7;長榮航空代理(諮詢中心);(02)8793-3532;(03)3834283;第一航廈一樓",
            "全日空航空;NH;長榮航空代理;(02)25211989;(03)3517666;第二航廈三樓",
            "立榮航空;B7;長榮航空代理;(02)25011999;(03)3516805;第二航廈三樓",
            "四川航空;3U;復興航空代理;-;(03)3834131;第一航廈一樓",
            "台灣虎航;IT;中華航空代理(諮詢中心);(02)5599-2555;(03)3988888;第一航廈一樓",
            "日本航空;JL;中華航空代理;中02-81777006、英02-81777006、日0080-181-2727;(03)3982282;第二航廈三樓",
            "中華航空;CI;第一航廈不含美、加、澳、日。第二航廈飛美國(含關島)、加拿大、澳洲、日本與兩岸航線;(02)412-9000;(03)3988888;第一航廈一樓、第二航廈三樓",
            "中國國際航空;CA;中華航空代理;00800-86-100-999;(03)3982777;第二航廈三樓",
            "中國南方航空;CZ;中華航空代理;(02)25099555;(03)3983998;第二航廈三樓",
            "中國東方航空;MU;中華航空代理;40556868;(02)40556868;第二航廈三樓",
            "山東航空;SC;中華航空代理;-;(02)27180299;第二航廈三樓",
            "大韓航空;KE;中華航空代理;(02)25182200;(03)3833248;第一航廈一樓",
            "土耳其航空公司;TK;中華航空代理;-;(02)2718-0849;第二航廈三樓",
            "上海吉祥航空;HO;長榮航空代理;-;(03)3517621;第一航廈一樓",
    };
    // Logo for each entry of Datas, same order
    public static final int[] Datas_Logo = {
            R.mipmap.ic_logo_oz,
            R.mipmap.ic_logo_ua,
            R.mipmap.ic_logo_7c,
            R.mipmap.ic_logo_nx,
            R.mipmap.ic_logo_mm,
            R.mipmap.ic_logo_xw,
            R.mipmap.ic_logo_tz,
            R.mipmap.ic_logo_fe,
            R.mipmap.ic_logo_dl,
            R.mipmap.ic_logo_sq,
            R.mipmap.ic_logo_mf,
            R.mipmap.ic_logo_vj,
            R.mipmap.ic_logo_vn,
            R.mipmap.ic_logo_pr,
            R.mipmap.ic_logo_ae,
            R.mipmap.ic_logo_ka,
            R.mipmap.ic_logo_ge,
            R.mipmap.ic_logo_kl,
            R.mipmap.ic_logo_zh,
            R.mipmap.ic_logo_3k,
            R.mipmap.ic_logo_gk,
            R.mipmap.ic_logo_5j,
            R.mipmap.ic_logo_cx,
            R.mipmap.ic_logo_mh,
            R.mipmap.ic_logo_ak,
            R.mipmap.ic_logo_bx,
            R.mipmap.ic_logo_lj,
            R.mipmap.ic_logo_hu,
            R.mipmap.ic_logo_tg,
            R.mipmap.ic_logo_hx,
            R.mipmap.ic_logo_jw,
            R.mipmap.ic_logo_9c,
            R.mipmap.ic_logo_zv,
            R.mipmap.ic_logo_ek,
            R.mipmap.ic_logo_br,
            R.mipmap.ic_logo_tr,
            R.mipmap.ic_logo_ze,
            R.mipmap.ic_logo_d7,
            R.mipmap.ic_logo_nh,
            R.mipmap.ic_logo_b7,
            R.mipmap.ic_logo_3u,
            R.mipmap.ic_logo_tr,
            R.mipmap.ic_logo_jl,
            R.mipmap.ic_logo_ci,
            R.mipmap.ic_logo_ca,
            R.mipmap.ic_logo_cz,
            R.mipmap.ic_logo_mu,
            R.mipmap.ic_logo_sc,
            R.mipmap.ic_logo_ke,
            R.mipmap.ic_logo_tk,
            R.mipmap.ic_logo_ho
    };
    // ---------------------------------------------------> Datas

    public static AirportInfos getResponse() {
        // Starts as null, so if the build throws, the caller gets null rather than a partly filled
        // list.
        AirportInfos mAirportData = null;
        // A malformed table is caught here and reported only through printStackTrace, so callers
        // must handle a null result. Examples are a row with fewer than six fields or Datas_Logo
        // being shorter than Datas, both of which raise ArrayIndexOutOfBoundsException.
        try {
            mAirportData = DownLoadUIData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAirportData;
    }


    /**
     * Builds one AirlineInfoBase per row of Datas, and the list keeps the array order.
     */
    private static AirportInfos DownLoadUIData() {
        // Init Data
        AirportInfos mData = new AirportInfos("http://www.taoyuan-airport.com/chinese/Airlines/");
        // A new list is made on every call, so results from separate calls share no list.
        mData.AirlineList = new ArrayList<>();
        for (int i = 0; i < Datas.length; i++) {
            String data = Datas[i];
            // String.split drops trailing empty strings, so "A;B;;" yields only two elements and a
            // later arr[5] access would throw. That is why rows use "-" for absent values instead
            // of leaving a field empty.
            String[] arr = data.split(";");
            AirlineInfoBase obj = new AirlineInfoBase();
            // The logo is looked up with the same index i, so entry i of Datas_Logo must belong to
            // row i of Datas.
            obj.LogoRes = Datas_Logo[i];
            // Every entry in this list gets Route 0, while the other lists in this package set -1.
            obj.Route = 0;
            obj.AirlineName = arr[0];
            obj.AirlineCode = arr[1];
            obj.Note = arr[2];
            // Only the exact text "-" becomes null. For example, a row "X;YY;note;-;-;loc" gives
            // null BookingNum and ServiceNum, while a field holding several numbers is kept
            // verbatim as one string.
            obj.BookingNum = (!arr[3].equals("-") ? arr[3] : null);
            obj.ServiceNum = (!arr[4].equals("-") ? arr[4] : null);
            // A location naming several terminals is one '、'-joined string and is stored without
            // being split.
            obj.Location = arr[5];
            mData.AirlineList.add(obj);
        }
        return mData;

    }
}
