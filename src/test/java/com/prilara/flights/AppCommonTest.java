/*
 * Tests the shared helpers in AppCommon and FlightInfoBase: building the side menu from
 * "@"-separated strings, searching flights by airline and airport text, choosing a remark colour,
 * finding an airline from its code, and trimming the connection from an airport name. The menu
 * test swaps in a Resources whose getString answers with its own texts. It resets the static
 * AppCommon.MenuList afterwards.
 */
package com.prilara.flights;

import android.content.res.Resources;

import com.prilara.flights.Common.AppCommon;
import com.prilara.flights.Model.FlightsNow.FlightInfoBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class AppCommonTest extends RobolectricBase {

    /** "items@Y@title" is a row under a title, a plain name a row alone, any other form no row. */
    @Test
    public void menuRowForms() {
        Resources real = context.getResources();
        // texts[i] is the text returned for the string id AppCommon.ItemsName[i].
        String[] texts = {"即時航班@Y@航班資訊", "機場資訊", "機場天氣@N@其他", "壞@格式", "關於程式", "a@b@c@d", "意見回報"};
        // Only getString is overridden; assets, metrics and configuration come from the app's own
        // resources.
        Resources resources = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
            @Override
            public String getString(int id) {
                for (int i = 0; i < AppCommon.ItemsName.length; i++) {
                    if (AppCommon.ItemsName[i] == id) return texts[i];
                }
                return super.getString(id);
            }
        };
        AppCommon.initMenuList(resources);
        try {
            // Seven texts give five rows: "壞@格式" has two parts and "a@b@c@d" has four, so neither
            // makes a row.
            assertEquals(5, AppCommon.MenuList.size());
            HashMap<String, Object> titled = AppCommon.MenuList.get(0);
            assertEquals("即時航班", titled.get("ITEMS"));
            // "Y" marks a title row; "N" in row 2 below gives false but still keeps its title
            // text.
            assertEquals(true, titled.get("ISTITLE"));
            assertEquals("航班資訊", titled.get("TITLE"));
            assertEquals(false, AppCommon.MenuList.get(2).get("ISTITLE"));
            assertEquals("其他", AppCommon.MenuList.get(2).get("TITLE"));
            HashMap<String, Object> plain = AppCommon.MenuList.get(1);
            assertEquals("機場資訊", plain.get("ITEMS"));
            assertEquals(false, plain.get("ISTITLE"));
            // Row 3 comes from text 4, "關於程式", and its image is ItemsImg[4]: the image follows the
            // source index, not the row index.
            assertEquals(AppCommon.ItemsImg[4], AppCommon.MenuList.get(3).get("IMGID"));
        } finally {
            // MenuList is static, so it is cleared for later tests.
            AppCommon.MenuList = null;
        }
    }

    private static FlightInfoBase flight(String number, String airline, String airport) {
        FlightInfoBase flight = new FlightInfoBase(false);
        flight.FlightNumber = number;
        flight.AirlineName = airline;
        flight.AirportName = airport;
        return flight;
    }

    private static List<String> numbers(List<FlightInfoBase> flights) {
        List<String> numbers = new ArrayList<>();
        for (FlightInfoBase flight : flights) numbers.add(flight.FlightNumber);
        return numbers;
    }

    @Test
    public void searchByAirlineAndAirport() {
        ArrayList<FlightInfoBase> list = new ArrayList<>(Arrays.asList(flight("BR-198", "長榮航空", "東京/成田"),
                flight("CI-100", "中華航空", "東京/成田"), flight("BR-31", "長榮航空", "雪梨"),
                flight("JL-96", null, "東京/羽田"), flight("BR-11", "長榮航空", "洛杉磯")));
        // "br" matches without regard to case. The scan stops at JL-96, so BR-11 is missing.
        assertEquals(Arrays.asList("BR-198", "BR-31"), numbers(AppCommon.getSearchFlightsByLocal(list, "br", "")));
        // "ci1" still finds CI-100 although its number holds a '-' between them; a null airport
        // counts as no airport filter.
        assertEquals(Arrays.asList("CI-100"), numbers(AppCommon.getSearchFlightsByLocal(list, "ci1", null)));
        // The airport text matches part of the airport name; both 成田 flights come before JL-96.
        assertEquals(Arrays.asList("BR-198", "CI-100"), numbers(AppCommon.getSearchFlightsByLocal(list, "", "成田")));
        // With both texts given, a flight must match both.
        assertEquals(Arrays.asList("BR-198"), numbers(AppCommon.getSearchFlightsByLocal(list, "長榮", "成田")));
        // With no filter at all, the same list object comes back, not a copy.
        assertSame(list, AppCommon.getSearchFlightsByLocal(list, "", null));
        // The item without an airline name ends the scan: BR-11 after it is not reached.
        assertEquals(Arrays.asList("BR-198", "BR-31"), numbers(AppCommon.getSearchFlightsByLocal(list, "BR", "")));
        // An empty list with a keyword gives null rather than an empty list.
        assertNull(AppCommon.getSearchFlightsByLocal(new ArrayList<>(), "BR", ""));
    }

    /** The first group whose keyword the remark holds gives the colour; no match keeps it. */
    @Test
    public void remarkColourByGroupOrder() {
        // "延誤登機" holds both 延誤 and 登機 and gets the boarding colour, so that group is tried before
        // the delay group. "時間未定" matches no group and keeps #000000, the colour a new
        // FlightInfoBase already has.
        String[][] cases = {{"準時", "#106BFF"}, {"預計 13:05", "#00B024"}, {"抵達", "#0000AA"}, {"登機中", "#FF5511"},
                {"報到", "#FF5511"}, {"已飛", "#106BFF"}, {"延誤", "#FF0000"}, {"延誤登機", "#FF5511"}, {"取消", "#AA0000"},
                {"時間未定", "#000000"}};
        for (String[] c : cases) {
            FlightInfoBase flight = flight("CI-1", "中華航空", "香港");
            flight.Remark = c[0];
            AppCommon.setFlightsRemarkColor(flight);
            assertEquals(c[0], c[1], flight.RemarkColor);
        }
    }

    @Test
    public void airlineFromTheFirstCodeInTheNumber() {
        assertEquals(0, AppCommon.getAirlineIndex("CI-BR1"));
        assertEquals(2, AppCommon.getAirlineIndex("CI-100"));
        assertEquals(-1, AppCommon.getAirlineIndex("5X-77"));
        // The index points into the app's airline table; an unknown code and a null number both
        // give -1.
        assertEquals(-1, AppCommon.getAirlineIndex(null));

        FlightInfoBase known = flight("B7-8601", "UNI AIR", "金門");
        AppCommon.setAirlineData(known);
        // A known code replaces the given airline name with the table's name and sets its logo.
        assertEquals("立榮航空", known.AirlineName);
        assertEquals(R.mipmap.ic_logo_b7, known.AirlineLogoRes);
        FlightInfoBase unknown = flight("5X-77", "優比速", "安克拉治");
        AppCommon.setAirlineData(unknown);
        assertEquals("優比速", unknown.AirlineName);
        // An unknown code keeps the given name and falls back to the launcher icon.
        assertEquals(R.mipmap.ic_launcher, unknown.AirlineLogoRes);
    }

    @Test
    public void airportNameWithoutItsConnection() {
        FlightInfoBase flight = flight("BR-31", "長榮航空", "雪梨(布理斯班)");
        assertEquals("雪梨(布理斯班)", flight.getAirportNameText());
        flight.ConnectionName = "布理斯班";
        // The connection is dropped only when it is exactly the bracketed part. Another name, the
        // empty string, or the name outside the brackets leaves the text whole.
        assertEquals("雪梨", flight.getAirportNameText());
        flight.ConnectionName = "墨爾本";
        assertEquals("雪梨(布理斯班)", flight.getAirportNameText());
        flight.ConnectionName = "";
        assertEquals("雪梨(布理斯班)", flight.getAirportNameText());
        flight.ConnectionName = "雪梨";
        assertEquals("雪梨(布理斯班)", flight.getAirportNameText());
        flight.AirportName = null;
        // A null airport name gives null.
        assertNull(flight.getAirportNameText());
    }
}
