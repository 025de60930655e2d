/*
 * Holds one flight's status as public fields that Gson fills by name from the flight API replies.
 * getAirportNameText trims a connection off the airport name, and setCodeShare copies schedule and
 * location fields from another flight onto this one and marks it as code share.
 */
package com.prilara.flights.Model.FlightsNow;

public class FlightInfoBase {
    public boolean isArrival;
    public int RouteType;
    public String ScheduleTime;
    public String AirportType;
    public String Terminal;
    public String Gate;
    public String Counter;
    public String AirportName;
    public String FlightDate;
    public String AirlineName;
    public String FlightNumber;
    public String AcType;
    public String Remark;
    public String RemarkColor = "#000000";
    public String DataDate;
    public String DataLastTime = null;
    public int AirlineLogoRes;
    public String ConnectionName;
    public boolean isCodeShare;

    /**
     * Only the direction is set here. The other fields keep their defaults or initializers until
     * they are assigned.
     */
    public FlightInfoBase(boolean isArrival) {
        this.isArrival = isArrival;
    }

    /**
     * Strips the connection and the one character before it. For example, "Tokyo/Osaka" with
     * ConnectionName "Osaka" gives "Tokyo". An empty connection, or one that begins AirportName,
     * leaves the name whole.
     */
    public String getAirportNameText() {

        // A match at index 0 is excluded, so the substring end never drops below zero.
        if (AirportName == null ||
                ConnectionName == null ||
                AirportName.indexOf(ConnectionName) < 1)
            return AirportName;

        return AirportName.substring(0, AirportName.indexOf(ConnectionName) - 1);
    }

    /**
     * A null argument leaves this flight unchanged. FlightNumber, AirlineName, AirportType,
     * direction and RouteType are kept, and the copied ConnectionName changes what
     * getAirportNameText returns.
     */
    public void setCodeShare(FlightInfoBase rCodeShareFlight) {
        if(rCodeShareFlight != null) {
            this.FlightDate = rCodeShareFlight.FlightDate;
            this.ScheduleTime = rCodeShareFlight.ScheduleTime;
            this.Terminal = rCodeShareFlight.Terminal;
            this.Gate = rCodeShareFlight.Gate;
            this.AcType = rCodeShareFlight.AcType;
            this.Remark = rCodeShareFlight.Remark;
            this.AirportName = rCodeShareFlight.AirportName;
            this.Counter = rCodeShareFlight.Counter;
            this.isCodeShare = true;
            this.ConnectionName = rCodeShareFlight.ConnectionName;
        }
    }
}
