/*
 * Drives the main screen's flight lists: the airport toolbar and tabs, which tab opens first, the
 * date-range dialog, the airline and airport search boxes, the refresh button and pull-to-refresh,
 * and a wrong API key. open stores prior-use settings, sets up the main activity and keeps it in
 * the activity field, which page and pull then rely on, so both must follow open. numbers and cell
 * read row text, so asserts compare flight numbers in display order. Tests that edit the server's
 * JSON through today restore the original values in finally blocks, because that data is shared
 * with later tests.
 */
package com.prilara.flights;

import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prilara.flights.Common.AppConfig;
import com.prilara.flights.ViewController.View.FlightsMain.FlightsMainActivity;
import com.prilara.flights.ViewController.View.FlightsNow.FlightsNowArrivalByIFragment;
import com.prilara.flights.ViewController.View.FlightsNow.FlightsNowDepartureByIFragment;
import com.prilara.flights.ViewController.View.FlightsNow.FlightsNowTabFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlightsPageTest extends RobolectricBase {

    /**
     * Set only by open; page and pull read it, so calling them before open would dereference null.
     */
    private FlightsMainActivity activity;

    private FlightsMainActivity open(int airport, int route, int immigration) {
        usedBefore(airport, route, immigration);
        activity = Robolectric.setupActivity(FlightsMainActivity.class);
        idle();
        return activity;
    }

    private View page(Class<? extends Fragment> type) {
        // Idles first so the fragment's view already reflects any load or search still queued.
        idle();
        return fragment(activity, type).getView();
    }

    /** What the list's row shows in that view. */
    static String cell(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static List<String> numbers(View page) {
        RecyclerView list = page.findViewById(R.id.FlightsNowSearchs_rvMain);
        List<String> numbers = new ArrayList<>();
        // Walks every item the adapter holds, in order, so an assert on the result checks both
        // which flights are shown and their order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            numbers.add(cell(list, i, R.id.FlightsNowItem_tvFlightNumber));
        }
        return numbers;
    }

    /** Picks each range in turn, then lets the loads finish. */
    private static void pickRange(View page, int... ranges) {
        // Each click opens a new range dialog and the latest one is used; position which is the
        // range index, with 0 as now, 1 as seven flights, 2 as the "-1" day and 3 as the "1" day,
        // as the refresh test's edits to those keys show.
        for (int which : ranges) {
            page.findViewById(R.id.FlightsNowSearchs_imgDateSelect).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        }
        // Only one idle after all picks, so with several ranges each later pick lands while the
        // earlier load may still be pending; dayPickedDuringALoadShowsItsOwnFlights relies on
        // this.
        idle();
    }

    private static void type(View page, int field, String text) {
        ((EditText) page.findViewById(field)).setText(text);
        idle();
    }

    private static JsonObject today(String airport, String direction) {
        // Returns the live object for one airport code and direction ("D" or "A"); its members are
        // keyed by day offsets such as "-1", "0" and "1", and changes to it reach the next
        // request.
        return server.data.getAsJsonObject("flights").getAsJsonObject(airport).getAsJsonObject(direction);
    }

    @Test
    public void pageShowsAirportTabsAndRebuildsForAnotherAirport() {
        // Immigration 1 here opens the second tab, as the assert on the selected position checks.
        open(1, 0, 1);
        View tab = fragment(activity, FlightsNowTabFragment.class).getView();
        Toolbar toolbar = tab.findViewById(R.id.FlightsNowTab_Toolbar);
        assertEquals("桃園機場", toolbar.getTitle().toString());
        TabLayout tabs = tab.findViewById(R.id.FlightsNowTab_Tabs);
        assertEquals("出發", tabs.getTabAt(0).getText().toString());
        assertEquals("抵達", tabs.getTabAt(1).getText().toString());
        assertEquals(1, tabs.getSelectedTabPosition());

        // Clicks every ImageButton child of the toolbar; the drawer assert that follows shows one
        // of them opens the start drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        DrawerLayout drawer = activity.findViewById(R.id.FlightsMain_layDrawerMain);
        // The drawer opens by animation, so the clock is advanced 500 ms and computeScroll applies
        // the position before visibility is checked.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        drawer.computeScroll();
        assertTrue(drawer.isDrawerVisible(GravityCompat.START));

        tab.findViewById(R.id.FlightsNowTab_btnAirport).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        assertEquals("高雄機場", toolbar.getTitle().toString());
        assertEquals(Arrays.asList("BR-2011", "AE-1281"), numbers(page(FlightsNowDepartureByIFragment.class)));
        assertEquals(Arrays.asList("BR-2012"), numbers(page(FlightsNowArrivalByIFragment.class)));
        // Switching airport keeps the second tab selected rather than resetting to the first.
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    /** {airport, route, immigration, tab shown}: the tab follows the direction in the settings. */
    @Test
    public void defaultTabFollowsTheSettings() {
        // In every row here the expected tab equals the immigration value: for example {10, 1, 0,
        // 0} expects tab 0 and {7, 1, 1, 1} expects tab 1.
        int[][] cases = {{1, 0, 0, 0}, {1, 0, 1, 1}, {0, 0, 1, 1}, {0, 1, 0, 0}, {2, 1, 1, 1}, {10, 1, 1, 1}, {10, 1, 0, 0}, {7, 1, 1, 1}};
        for (int[] c : cases) {
            open(c[0], c[1], c[2]);
            TabLayout tabs = fragment(activity, FlightsNowTabFragment.class).getView().findViewById(R.id.FlightsNowTab_Tabs);
            // Arrays.toString(c) names the failing row in the assertion message.
            assertEquals(Arrays.toString(c), c[3], tabs.getSelectedTabPosition());
        }
    }

    @Test
    public void rangesShowNowAllAndForTaoyuanOtherDays() {
        open(1, 0, 0);
        View departures = page(FlightsNowDepartureByIFragment.class);
        assertEquals(Arrays.asList("CX-465", "BR-31", "CI-753"), numbers(departures));
        RecyclerView list = departures.findViewById(R.id.FlightsNowSearchs_rvMain);
        // BR-31, which the detail test shows with a connection flight, has an asterisk after its
        // airport name in the list.
        assertEquals("雪梨*", cell(list, 1, R.id.FlightsNowItem_tvAirport));
        assertEquals("第二航廈", cell(list, 1, R.id.FlightsNowItem_tvTerminal));

        pickRange(departures, 1);
        assertEquals(Arrays.asList("CI-005", "BR-198", "NH-5801 *", "IT-200", "CX-465", "BR-31", "CI-753"), numbers(departures));
        TextView cancelled = row(list, 3).findViewById(R.id.FlightsNowItem_tvRemark);
        // IT-200, the fourth row of the seven, shows its remark in #AA0000.
        assertEquals(Color.parseColor("#AA0000"), cancelled.getCurrentTextColor());

        // Range 2 gives three flights and range 3 two, both shorter than the seven from range 1.
        pickRange(departures, 2);
        assertEquals(Arrays.asList("CI-005", "BR-198", "CX-465"), numbers(departures));
        pickRange(departures, 3);
        assertEquals(Arrays.asList("CI-005", "CX-465"), numbers(departures));
        View arrivals = page(FlightsNowArrivalByIFragment.class);
        pickRange(arrivals, 2);
        assertEquals(Arrays.asList("BR-11", "KE-691"), numbers(arrivals));

        open(11, 1, 1);
        // For airport 11 the range dialog offers only two choices, so the other-day ranges are not
        // available there.
        page(FlightsNowArrivalByIFragment.class).findViewById(R.id.FlightsNowSearchs_imgDateSelect).performClick();
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    /** Tomorrow picked while yesterday still loads shows tomorrow; yesterday's flights stay yesterday's. */
    @Test
    public void dayPickedDuringALoadShowsItsOwnFlights() {
        open(1, 0, 0);
        View departures = page(FlightsNowDepartureByIFragment.class);
        // Picks range 2 and then range 3 before idling; the list must end up with range 3's
        // flights, matching the earlier range-3 result.
        pickRange(departures, 2, 3);
        assertEquals(Arrays.asList("CI-005", "CX-465"), numbers(departures));
        // Picking range 2 alone afterwards must still give range 2's own three flights, so the
        // interleaved loads left each day's flights unchanged.
        pickRange(departures, 2);
        assertEquals(Arrays.asList("CI-005", "BR-198", "CX-465"), numbers(departures));
        View arrivals = page(FlightsNowArrivalByIFragment.class);
        pickRange(arrivals, 2, 3);
        assertEquals(Arrays.asList("BR-11", "CX-400"), numbers(arrivals));
        pickRange(arrivals, 2);
        assertEquals(Arrays.asList("BR-11", "KE-691"), numbers(arrivals));
    }

    /** Kinmen's arrivals, and here its departures too, are all earlier; the search looks at what is shown. */
    @Test
    public void nowFallsBackToEarlierFlightsWhenNoneAreLeft() {
        // Moves the second of today's departures from 18:20 to 11:20 so that, like the arrivals,
        // none are later; the finally block puts 18:20 back.
        JsonObject evening = today("AT082", "D").getAsJsonArray("0").get(1).getAsJsonObject();
        evening.addProperty("FlightDate", "11:20");
        try {
            open(6, 1, 1);
            View arrivals = page(FlightsNowArrivalByIFragment.class);
            // With no later arrival the now list falls back to the earlier flights B7-8601 and
            // AE-1271.
            assertEquals(Arrays.asList("B7-8601", "AE-1271"), numbers(arrivals));
            // The search works on the fallback list that is shown, leaving only AE-1271.
            type(arrivals, R.id.FlightsNowSearchs_etSearchAirline, "AE");
            assertEquals(Arrays.asList("AE-1271"), numbers(arrivals));
            View departures = page(FlightsNowDepartureByIFragment.class);
            type(departures, R.id.FlightsNowSearchs_etSearchAirline, "AE");
            assertEquals(Arrays.asList("AE-1282"), numbers(departures));
        } finally {
            evening.addProperty("FlightDate", "18:20");
        }
    }

    @Test
    public void refreshButtonAndPullReloadTheShownRange() {
        open(1, 0, 0);
        View departures = page(FlightsNowDepartureByIFragment.class);
        pickRange(departures, 2);
        // remove both detaches the "-1" array and keeps it, so the finally block can re-add the
        // exact original; todays is held for the same reason.
        JsonArray yesterday = today("AT03", "D").remove("-1").getAsJsonArray();
        JsonArray todays = today("AT03", "D").get("0").getAsJsonArray();
        try {
            // A deep copy is edited so the saved original stays whole; dropping element 0 removes
            // CI-005.
            JsonArray fewer = yesterday.deepCopy();
            fewer.remove(0);
            today("AT03", "D").add("-1", fewer);
            // The refresh button reloads the shown range from the edited "-1" day, so only BR-198
            // and CX-465 remain.
            departures.findViewById(R.id.FlightsNowSearchs_fabRefresh).performClick();
            idle();
            assertEquals(Arrays.asList("BR-198", "CX-465"), numbers(departures));

            pickRange(departures, 0);
            // An empty array for today makes the refresh answer carry no flights.
            today("AT03", "D").add("0", new JsonArray());
            departures.findViewById(R.id.FlightsNowSearchs_fabRefresh).performClick();
            idle();
            // An empty answer raises the data-error toast and leaves the previous three flights on
            // screen instead of clearing the list.
            assertEquals(context.getString(R.string.dialog_msg_data_error), ShadowToast.getTextOfLatestToast());
            assertEquals(Arrays.asList("CX-465", "BR-31", "CI-753"), numbers(departures));

            JsonArray later = new JsonArray();
            // Element 6 of today's departures is CI-753, the only flight expected after the pull.
            later.add(todays.get(6));
            today("AT03", "D").add("0", later);
            pull(departures);
            assertEquals(Arrays.asList("CI-753"), numbers(departures));

            // A pull on tomorrow reloads tomorrow, on both pages.
            for (Class<? extends Fragment> type : Arrays.asList(FlightsNowDepartureByIFragment.class, FlightsNowArrivalByIFragment.class)) {
                View page = page(type);
                pickRange(page, 3);
                // The direction key is chosen by comparing with the departures view saved above:
                // "D" for that page, "A" for the arrivals page.
                JsonObject first = today("AT03", page == departures ? "D" : "A").getAsJsonArray("1").get(0).getAsJsonObject();
                String remark = first.get("Remark").getAsString();
                first.addProperty("Remark", "取消");
                pull(page);
                // The remark is put back before the assert; the list already holds the text it
                // loaded during the pull, so the restore does not change what is checked.
                first.addProperty("Remark", remark);
                assertEquals(type.getSimpleName(), "取消", cell(page.findViewById(R.id.FlightsNowSearchs_rvMain), 0, R.id.FlightsNowItem_tvRemark));
            }
        } finally {
            // JsonObject.add replaces an existing member, so re-adding the saved arrays restores
            // both days whatever the test left under those keys.
            today("AT03", "D").add("-1", yesterday);
            today("AT03", "D").add("0", todays);
        }
    }

    private void pull(View page) {
        SwipeRefreshLayout swipe = page.findViewById(R.id.FlightsNowSearchs_SwipeRefresh);
        // The listener sits in SwipeRefreshLayout's private mListener field; calling onRefresh
        // directly triggers the reload without a touch gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The clock is advanced 1100 ms instead of just idling, so work posted with a delay also
        // runs before the list is read.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    @Test
    public void searchFiltersByAirlineAndAirportTogether() {
        open(1, 0, 0);
        View departures = page(FlightsNowDepartureByIFragment.class);
        pickRange(departures, 1);
        // Lower-case "br" still matches the BR flights, so the airline match ignores case.
        type(departures, R.id.FlightsNowSearchs_etSearchAirline, "br");
        assertEquals(Arrays.asList("BR-198", "BR-31"), numbers(departures));
        // Both boxes apply at once: airline "br" and the Sydney airport name leave only BR-31.
        type(departures, R.id.FlightsNowSearchs_etSearchAirport, "雪梨");
        assertEquals(Arrays.asList("BR-31"), numbers(departures));
        // Clearing the airline box keeps the airport filter, so BR-31 is still the only row.
        departures.findViewById(R.id.FlightsNowSearchs_imgDeleteAirline).performClick();
        idle();
        assertEquals(Arrays.asList("BR-31"), numbers(departures));
        // The airline box also matches airline names: the name the detail test shows for BR-31
        // finds it too.
        type(departures, R.id.FlightsNowSearchs_etSearchAirline, "長榮");
        assertEquals(Arrays.asList("BR-31"), numbers(departures));
        type(departures, R.id.FlightsNowSearchs_etSearchAirport, "");
        assertEquals(Arrays.asList("BR-198", "BR-31"), numbers(departures));
        departures.findViewById(R.id.FlightsNowSearchs_imgDeleteAirline).performClick();
        idle();
        // With both boxes empty the full seven-flight list of range 1 returns.
        assertEquals(7, numbers(departures).size());

        type(departures, R.id.FlightsNowSearchs_etSearchAirline, "CI");
        // Picking a range clears the airline text and shows the new range unfiltered.
        pickRange(departures, 0);
        assertEquals("", ((EditText) departures.findViewById(R.id.FlightsNowSearchs_etSearchAirline)).getText().toString());
        assertEquals(Arrays.asList("CX-465", "BR-31", "CI-753"), numbers(departures));
    }

    /** Text typed while a search runs is searched when that search ends. */
    @Test
    public void textTypedDuringASearchIsSearchedNext() {
        open(1, 0, 0);
        for (Class<? extends Fragment> type : Arrays.asList(FlightsNowDepartureByIFragment.class, FlightsNowArrivalByIFragment.class)) {
            View page = page(type);
            pickRange(page, 1);
            EditText airline = page.findViewById(R.id.FlightsNowSearchs_etSearchAirline);
            airline.setText("c");
            // The second setText arrives before any idle, so it is typed while the search for "c"
            // is still pending.
            airline.setText("cx");
            idle();
            // After idling, the list must match "cx", the later text, not "c": one flight starting
            // with CX.
            assertEquals(type.getSimpleName(), "CX", numbers(page).get(0).substring(0, 2));
            assertEquals(1, numbers(page).size());
        }
    }

    @Test
    public void wrongKeyGivesDataError() {
        // A key the server rejects; the load then yields no rows and the data-error toast.
        AppConfig.ApiKey = "wrong";
        open(1, 0, 0);
        assertEquals(0, numbers(page(FlightsNowDepartureByIFragment.class)).size());
        assertEquals(context.getString(R.string.dialog_msg_data_error), ShadowToast.getTextOfLatestToast());
    }
}
