/*
 * Pairs a URL with two lists of airline entries; the constructor sets only the URL and leaves both
 * lists null.
 */
package com.prilara.flights.Model.Other;

import java.util.ArrayList;

public class AirportInfos {

    public String Url;

    public ArrayList<AirlineInfoBase> AirlineList;

    public ArrayList<AirlineInfoBase> AirlineList2;

    public AirportInfos(String url){
        Url = url;
    }

}
