/*
 * Shared static helpers for flight lists. They fill in each flight record's airline name, logo and
 * remark color from lookup arrays on App, filter lists by search text or by airline and airport,
 * and build the localized option lists for the airport, direction, route and time-range pickers.
 * The order of the airport options matches the index mapping in AppData.getDefaultAirportType.
 * initMenuList turns the parallel ItemsName and ItemsImg arrays into MenuList, which stays null
 * until that method is called.
 */
package com.prilara.flights.Common;

import android.content.Context;
import android.content.res.Resources;

import com.prilara.flights.Model.FlightsNow.FlightInfoBase;
import com.prilara.flights.R;
import com.prilara.flights.Util.TimeFormat;

import java.util.ArrayList;
import java.util.HashMap;

public class AppCommon {

    /**
     * Menu label resources. Entry i pairs with ItemsImg[i], so both arrays must keep the same
     * length and order.
     */
    public static int[] ItemsName = new int[]{
            R.string.menu_title_flights_now,
            R.string.menu_title_airport_info,
            R.string.menu_title_airport_weather,
            R.string.menu_title_ratealert_app,
            R.string.menu_title_about_app,
            R.string.menu_title_give_encourage,
            R.string.menu_title_send_msg,
    };

    public static int[] ItemsImg = new int[]{
            R.mipmap.ic_menu_flights_now,
            R.mipmap.ic_menu_airport_info,
            R.mipmap.ic_partly_cloudy_rain,
            R.mipmap.ic_exchange,
            R.mipmap.ic_menu_about_app,
            R.mipmap.ic_menu_thumb_up,
            R.mipmap.ic_menu_send_mail,
    };

    /**
     * Built by initMenuList, and each map holds the ITEMS, ISTITLE, TITLE, IMGID and SELECT keys.
     */
    public static ArrayList<HashMap<String, Object>> MenuList = null;
    /**
     * Updates each item in place with airline data and remark color. A null list does nothing.
     */
    public static void converFlightsNows(ArrayList<FlightInfoBase> items) {

        if (items != null) {

            for (FlightInfoBase item : items) {

                setAirlineData(item);
                setFlightsRemarkColor(item);
            }
        }
    }

    /**
     * Case-insensitive substring search over flight number, airport name and airline name, in that
     * order, and the else-if chain adds each item at most once. Returns null, not an empty list,
     * when items or search is null or empty. Example: "CI" matches flight number "CI-100" because
     * it becomes "ci100". Hyphens are removed only from the flight number, so a query such as
     * "ci-1" cannot match through it.
     */
    public static ArrayList<FlightInfoBase> getSearchFlightsByLocal(ArrayList<FlightInfoBase> items, String search) {

        if (items != null && items.size() != 0 && search != null && search.length() != 0) {

            ArrayList<FlightInfoBase> listSearch = new ArrayList<>();
            for (FlightInfoBase item : items) {

                // The first null item ends the scan, so the items after it are never checked.
                if (item != null) {

                    if (item.FlightNumber != null && item.FlightNumber.toLowerCase().replace("-", "").contains(search.toLowerCase())) {

                        listSearch.add(item);

                    } else if (item.AirportName != null && item.AirportName.toLowerCase().contains(search.toLowerCase())) {

                        listSearch.add(item);

                    } else if (item.AirlineName != null && item.AirlineName.toLowerCase().contains(search.toLowerCase())) {

                        listSearch.add(item);
                    }

                } else {

                    // 離開迴圈
                    break;
                }
            }

            return listSearch;
        }

        return null;
    }

    /**
     * Airline ID matches the hyphen-free flight number or the airline name, ignoring case, while
     * airport name matching is case-sensitive. When both are given, an item must satisfy both.
     * When neither is given, the same list instance is returned unfiltered. A null or empty list
     * returns null.
     */
    public static ArrayList<FlightInfoBase> getSearchFlightsByLocal(ArrayList<FlightInfoBase> items, String airlineID, String airportName) {

        if (items != null && items.size() != 0) {

            boolean isAirlineID = airlineID != null && airlineID.length() > 0;
            boolean isAirportName = airportName != null && airportName.length() > 0;

            if (isAirlineID || isAirportName) {

                ArrayList<FlightInfoBase> listSearch = new ArrayList<>();
                for (FlightInfoBase item : items) {

                    // An item missing any of these three fields stops the whole scan instead of
                    // only skipping that item.
                    if (item != null && item.FlightNumber != null && item.AirlineName != null && item.AirportName != null) {

                        String fn = item.FlightNumber.toLowerCase().replace("-", "");
                        if (isAirlineID && isAirportName) {

                            if ((fn.contains(airlineID.toLowerCase()) || item.AirlineName.toLowerCase().contains(airlineID.toLowerCase())) && item.AirportName.contains(airportName)) {
                                listSearch.add(item);
                            }

                        } else if (isAirlineID) {

                            if (fn.contains(airlineID.toLowerCase()) || item.AirlineName.toLowerCase().contains(airlineID.toLowerCase())) {
                                listSearch.add(item);
                            }

                        } else if (item.AirportName.contains(airportName)) {

                            listSearch.add(item);
                        }

                    } else {

                        // 離開迴圈
                        break;
                    }
                }

                return listSearch;
            }

            // 無搜尋條件 => 回傳原清單
            return items;
        }

        return null;
    }

    /**
     * Finds the first item whose airline name and flight number exactly equal those of find,
     * skipping null items, and fills it in before returning it. Returns null when nothing matches
     * or find lacks either field. setAirlineData may then overwrite the matched AirlineName.
     */
    public static FlightInfoBase findFlightsByInfo(ArrayList<FlightInfoBase> items, FlightInfoBase find) {

        if (items != null && find != null && find.AirlineName != null && find.FlightNumber != null) {

            for (FlightInfoBase item : items) {

                if (item == null) continue;

                if (find.AirlineName.equals(item.AirlineName) && find.FlightNumber.equals(item.FlightNumber)) {

                    setAirlineData(item);
                    setFlightsRemarkColor(item);
                    return item;
                }
            }
        }

        return null;

    }

    /**
     * App.AirlineNames and App.AirlineLogos must be indexed like App.AirlineCodes. With no match,
     * only the logo falls back to the launcher icon and AirlineName is kept. A null flight number
     * changes nothing.
     */
    public static void setAirlineData(FlightInfoBase item) {

        if (item.FlightNumber != null) {

            int index = getAirlineIndex(item.FlightNumber);
            if (index != -1) {

                item.AirlineName = App.AirlineNames[index];
                item.AirlineLogoRes = App.AirlineLogos[index];
            } else {
                item.AirlineLogoRes = R.mipmap.ic_launcher;
            }
        }
    }

    /**
     * Returns the index of the first code found anywhere in the flight number, so array order
     * decides when one code is a substring of another. Returns -1 for no match or null input.
     */
    public static int getAirlineIndex(String flightNumber) {

        if (flightNumber != null) {

            for (int i = 0; i < App.AirlineCodes.length; i++) {

                if (flightNumber.contains(App.AirlineCodes[i])) {

                    return i;
                }
            }
            return -1;
        }

        return -1;
    }

    /**
     * Runs only when the airport name contains both parentheses. Every entry found in the name is
     * applied, so the last match wins, and its first and last characters are dropped: an entry
     * "(ABC)" gives ConnectionName "ABC".
     */
    public static void setConnectionInfo(FlightInfoBase item) {

        if (item != null && item.AirportName != null) {

            if (item.AirportName.contains("(") && item.AirportName.contains(")")) {

                for (String connection : App.ConnectionFlights) {

                    if (item.AirportName.contains(connection)) {

                        item.ConnectionName = connection.substring(1, connection.length() - 1);
                    }

                }
            }
        }
    }

    /**
     * The state lists are checked in a fixed order, and the first list with a term contained in
     * Remark decides. A remark holding both an on-time and a delay term therefore gets the on-time
     * value. On-time and departure share one value. With no match, RemarkColor keeps its previous
     * value.
     */
    public static void setFlightsRemarkColor(FlightInfoBase item) {

        if (item != null && item.Remark != null) {

            for (String state : App.StatesOnTimes) {

                if (item.Remark.contains(state)) {

                    item.RemarkColor = "#106BFF";
                    return;
                }
            }

            for (String state : App.StatesPredicts) {

                if (item.Remark.contains(state)) {

                    item.RemarkColor = "#00B024";
                    return;
                }
            }

            for (String state : App.StatesArrivals) {

                if (item.Remark.contains(state)) {

                    item.RemarkColor = "#0000AA";
                    return;
                }
            }

            for (String state : App.StatesBoardings) {

                if (item.Remark.contains(state)) {

                    item.RemarkColor = "#FF5511";
                    return;
                }
            }

            for (String state : App.StatesDepartures) {

                if (item.Remark.contains(state)) {

                    item.RemarkColor = "#106BFF";
                    return;
                }
            }

            for (String state : App.StatesDelays) {

                if (item.Remark.contains(state)) {

                    item.RemarkColor = "#FF0000";
                    return;
                }
            }

            for (String state : App.StatesCancels) {

                if (item.Remark.contains(state)) {

                    item.RemarkColor = "#AA0000";
                    return;
                }
            }
        }
    }

    /**
     * Converts from pattern HHmm to HH:mm. The colon check keeps an already formatted value such
     * as 09:30 from being converted again, so repeated calls leave it unchanged.
     */
    public static void setFlightsTimeFormat(FlightInfoBase item) {

        if (item != null) {

            if (item.FlightDate != null && item.FlightDate.length() >= 4 && !item.FlightDate.contains(":")) {

                item.FlightDate = TimeFormat.getTimeFormat(item.FlightDate, "HHmm", "HH:mm");
            }

            if (item.ScheduleTime != null && item.ScheduleTime.length() >= 4 && !item.ScheduleTime.contains(":")) {

                item.ScheduleTime = TimeFormat.getTimeFormat(item.ScheduleTime, "HHmm", "HH:mm");
            }
        }
    }

    /**
     * Position i is the airport index that AppData.getDefaultAirportType maps, e.g. position 3 is
     * airport 07, which maps to AT07. A null context gives an empty list.
     */
    public static ArrayList<String> getAirports(Context context) {

        ArrayList<String> items;
        if (context == null) {

            items = new ArrayList<>();
        } else {

            items = new ArrayList<>();
            items.add(context.getString(R.string.text_airport_02));
            items.add(context.getString(R.string.text_airport_03));
            items.add(context.getString(R.string.text_airport_04));
            items.add(context.getString(R.string.text_airport_07));
            items.add(context.getString(R.string.text_airport_06));
            items.add(context.getString(R.string.text_airport_06_penghu));
            items.add(context.getString(R.string.text_airport_082));
            items.add(context.getString(R.string.text_airport_0836_beigan));
            items.add(context.getString(R.string.text_airport_0836_nangan));
            items.add(context.getString(R.string.text_airport_038));
            items.add(context.getString(R.string.text_airport_089));
            items.add(context.getString(R.string.text_airport_089_lanyu));
            items.add(context.getString(R.string.text_airport_089_lyudao));
            items.add(context.getString(R.string.text_airport_05));
        }

        return items;
    }

    public static ArrayList<String> getImmigration(Context context) {

        ArrayList<String> items;
        if (context == null) {

            items = new ArrayList<>();
        } else {

            items = new ArrayList<>();
            items.add(context.getString(R.string.text_setting_departure));
            items.add(context.getString(R.string.text_setting_arrival));
        }

        return items;
    }

    public static ArrayList<String> getRoutes(Context context) {

        ArrayList<String> items;
        if (context == null) {

            items = new ArrayList<>();
        } else {

            items = new ArrayList<>();
            items.add(context.getString(R.string.text_international_line));
            items.add(context.getString(R.string.text_domestic_line));
        }

        return items;
    }

    /**
     * Gives two entries, now and all. For AT03 it gives four, adding yesterday and tomorrow.
     */
    public static ArrayList<String> getFlightsRanges(Context context, App.AirportType showMode) {

        ArrayList<String> items;
        if (context == null) {

            items = new ArrayList<>();
        } else {

            items = new ArrayList<>();
            items.add(context.getString(R.string.text_flights_range_now));
            items.add(context.getString(R.string.text_flights_range_all));

            // AT03 => 多查詢：昨日與明日
            if(showMode == App.AirportType.AT03){

                items.add(context.getString(R.string.text_flights_range_yesterday));
                items.add(context.getString(R.string.text_flights_range_tomorrow));
            }
        }

        return items;
    }

    /**
     * Replaces MenuList on each call. Each label is split on "@". Three parts give the item text,
     * a title flag that is true only for "Y", and the title text. One part gives a non-title item
     * with an empty title. Any other count skips the entry, so MenuList positions can drift from
     * ItemsName. Example: "A@Y@" splits into two parts, because Java drops trailing empty strings,
     * and is skipped.
     */
    public static void initMenuList(Resources mResource){

        MenuList = new ArrayList<>();
        for (int i = 0 ; i < ItemsName.length ; i++) {

            HashMap<String, Object> hash = new HashMap<>();
            String[] itemSplit = mResource.getString(ItemsName[i]).split("@");
            if (itemSplit.length == 3) {

                hash.put("ITEMS", itemSplit[0]);
                hash.put("ISTITLE", itemSplit[1].equals("Y"));
                hash.put("TITLE", itemSplit[2]);
                hash.put("IMGID", ItemsImg[i]);
                hash.put("SELECT", false);
                MenuList.add(hash);

            } else if (itemSplit.length == 1) {

                hash.put("ITEMS", itemSplit[0]);
                hash.put("ISTITLE", false);
                hash.put("TITLE", "");
                hash.put("IMGID", ItemsImg[i]);
                hash.put("SELECT", false);
                MenuList.add(hash);
            }
        }
    }
}
