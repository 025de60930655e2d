/*
 * Builds contact data for an airport that has two separate airline lists, both from hard-coded
 * rows rather than a download. DownLoadUIData fills AirlineList from Datas with Route 0, then
 * AirlineList2 from Datas_2 with Route 1. Each row is paired with the logo at the same index of
 * its own logo array. Datas rows carry four fields including a note, while Datas_2 rows carry
 * three. getResponse returns null if any row fails to parse or has no logo at its index.
 */
package com.prilara.flights.Core.AirportInfo;

import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.R;

import java.util.ArrayList;

public class AirportInfo07Manager {

    // Airline name;note;service number;booking number ("-" means no number)
    public static final String Datas[] = new String[]{
            "中華航空;;(07)8051371;(02)4129000",
            "華信航空;;(02)4128008;(02)4128008",
            "長榮航空;;(07)8061477;(02)25011999",
            "立榮航空;;(07)8010189;(02)25011999",
            "復興航空;;(07)8057870;(02)4498123",
            "日本航空;;(02)81777006;(02)81777006",
            "港龍航空;;(07)8021897;(02)2712-4567",
            "越南航空;;(07)8057875;(07)2270209",
            "澳門航空;;(07)8025280;(07)2510860",
            "遠東航空;;(07)8057069;(02)87707999",
            "廈門航空;;-;(02)25161918",
            "中國東方航空;;-;40556868",
            "中國南方航空;;-;(02)25099555",
            "韓亞航空;;-;(02)25814000",
            "釜山航空;;-;(02)25163355",
            "全日本空輸;;-;(02)25211989",
            "香草航空;週一至週五,9~18時;07010103858;-",
            "台灣虎航;;(02)55992555;-",
            "馬亞州航空;;(07)8057368;-",
            "四川航空;週一至週五,(1) 9:00~12:00(2)13:30~17:30;(02)27196222;86-2895378"

    };
    /**
     * Twenty logos, one per Datas row in the same order. The loop indexes this array with the
     * Datas index, so it must be at least as long as Datas.
     */
    public static final int Datas_Logo[] = new int[]{
            R.mipmap.ic_logo_ci,
            R.mipmap.ic_logo_ae,
            R.mipmap.ic_logo_br,
            R.mipmap.ic_logo_b7,
            R.mipmap.ic_logo_ge,
            R.mipmap.ic_logo_jl,
            R.mipmap.ic_logo_ka,
            R.mipmap.ic_logo_vn,
            R.mipmap.ic_logo_nx,
            R.mipmap.ic_logo_fe,
            R.mipmap.ic_logo_mf,
            R.mipmap.ic_logo_mu,
            R.mipmap.ic_logo_cz,
            R.mipmap.ic_logo_oz,
            R.mipmap.ic_logo_bx,
            R.mipmap.ic_logo_nh,
            R.mipmap.ic_logo_jw,
            R.mipmap.ic_logo_tr,
            R.mipmap.ic_logo_ak,
            R.mipmap.ic_logo_3u
    };

    // Airline name;service number;booking number ("-" means no number)
    public static final String Datas_2[] = new String[]{
            "立榮航空;(07)8010189;(02)25086999",
            "復興航空;(07)8057861;(02)4498123",
            "華信航空;(02)4128008;(02)4128008",
            "德安航空;(07)8069397;(07)8014711",
            "遠東航空;(07)8057069;(02)87707999"
    };
    /**
     * Paired by index with Datas_2, not with Datas; the same airline sits at a different position
     * in each list.
     */
    public static final int Datas_2_Logo[] = new int[]{
            R.mipmap.ic_logo_b7,
            R.mipmap.ic_logo_ge,
            R.mipmap.ic_logo_ae,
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
        AirportInfos response = new AirportInfos("http://www.kia.gov.tw/Airport/ContactUs/ContactUs01.htm");
        response.AirlineList = new ArrayList<>();
        for (int i = 0; i < Datas.length; i++) {
            String temp[] = Datas[i].split(";");
            AirlineInfoBase data = new AirlineInfoBase();
            data.LogoRes = Datas_Logo[i];
            data.Route = 0;
            data.AirlineName = temp[0];
            // The note is copied unchanged, so an empty note field, as in the first row, becomes
            // the empty string rather than null.
            data.Note = (temp[1]);
            // The "-" marker keeps trailing fields present. split drops trailing empty strings, so
            // a row ending in ";-" still yields four elements, while one ending in ";" would yield
            // three and throw at temp[3].
            data.ServiceNum = (temp[2].equals("-") ? null : temp[2]);
            data.BookingNum = (temp[3].equals("-") ? null : temp[3]);
            response.AirlineList.add(data);
        }
        // The second list is built only after the first is finished. An exception in either loop
        // makes getResponse discard both lists and return null.
        response.AirlineList2 = new ArrayList<>();
        for (int i = 0; i < Datas_2.length; i++) {
            String temp[] = Datas_2[i].split(";");
            AirlineInfoBase data = new AirlineInfoBase();
            data.LogoRes = Datas_2_Logo[i];
            data.Route = 1;
            data.AirlineName = temp[0];
            // Datas_2 has no note column, so the fields shift down by one and Note is left unset.
            data.ServiceNum = (temp[1].equals("-") ? null : temp[1]);
            data.BookingNum = (temp[2].equals("-") ? null : temp[2]);
            response.AirlineList2.add(data);
        }
        return response;
    }
}
