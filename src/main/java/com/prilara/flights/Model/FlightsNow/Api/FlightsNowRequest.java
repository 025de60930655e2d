/*
 * Copies the flight number, data date and flight time from a FlightInfoBase into the three public
 * fields of a request object.
 */
package com.prilara.flights.Model.FlightsNow.Api;

import com.prilara.flights.Model.FlightsNow.FlightInfoBase;

public class FlightsNowRequest {

    public String FlightNum;        // 航班號碼

    public String Date;             // 航班資料日期

    public String Time;             // 航班時間

    /**
     * When base is null, all three fields stay null.
     */
    public FlightsNowRequest(FlightInfoBase base) {
        if(base!=null){
            FlightNum = base.FlightNumber;
            Date = base.DataDate;
            Time = base.FlightDate;
        }
    }
}
