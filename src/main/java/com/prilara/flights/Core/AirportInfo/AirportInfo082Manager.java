/*
 * Supplies the airline contacts for one airport as a single list built from constant rows, with no
 * network call. DownLoadUIData splits each Datas row and pairs it with the logo at the same index
 * of Datas_Logo. getResponse returns that result, or null if building throws.
 */
package com.prilara.flights.Core.AirportInfo;

import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.R;

import java.util.ArrayList;

public class AirportInfo082Manager {

    // Airline name;booking number;service number
    public static final String Datas[] = new String[]{
            "復興航空;(02)4128133;(082)321505",
            "立榮航空;(02)25086999;(082)324501",
            "華信航空;(02)4128008;(082)371122",
            "遠東航空;(02)87707999;(082)372688"
    };
    public static final int Datas_Logo[] = new int[]{
            R.mipmap.ic_logo_ge,
            R.mipmap.ic_logo_b7,
            R.mipmap.ic_logo_ae,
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
        AirportInfos response = new AirportInfos("http://www.kma.gov.tw/DefPage/index.aspx?MenuID=463");
        response.AirlineList = new ArrayList<>();
        for (int i = 0; i < Datas.length; i++) {
            String temp[] = Datas[i].split(";");
            AirlineInfoBase data = new AirlineInfoBase();
            data.LogoRes = Datas_Logo[i];
            data.Route = -1;
            data.AirlineName = temp[0];
            // Here the booking number comes before the service number, the reverse of the Penghu
            // table. Swapping columns in Datas therefore requires swapping these two assignments.
            // No empty check is made, so every row needs three nonempty fields.
            data.BookingNum = temp[1];
            data.ServiceNum = temp[2];
            response.AirlineList.add(data);
        }
        return response;
    }
}
