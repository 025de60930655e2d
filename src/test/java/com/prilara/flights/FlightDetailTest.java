/*
 * Checks the flight detail screen by reaching it the way a user does. A main screen is set up for
 * a stored airport, a row in one of its flight lists is clicked, and the intent that click started
 * is fed into a separately built detail activity. tap runs that sequence, and text and shown read
 * a view's text and visibility by id. One test edits the server's JSON before pressing refresh and
 * puts it back in a finally block, because later tests read the same data. Another starts the
 * detail screen with no intent at all.
 */
package com.prilara.flights;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prilara.flights.ViewController.View.FlightsMain.FlightsMainActivity;
import com.prilara.flights.ViewController.View.FlightsNow.FlightsNowArrivalByIFragment;
import com.prilara.flights.ViewController.View.FlightsNow.FlightsNowDepartureByIFragment;
import com.prilara.flights.ViewController.View.FlightsNow.FlightsNowDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlightDetailTest extends RobolectricBase {

    /** Taps a row of the airport's list and opens the detail screen with the intent it started. */
    private FlightsNowDetailActivity tap(int airport, Class<? extends android.support.v4.app.Fragment> page, int position) {
        // Stores settings as if the app had run before, so no first-launch airport dialog covers
        // the list; MainScreenTest shows usedBefore suppressing that dialog.
        usedBefore(airport, 1, 0);
        FlightsMainActivity main = Robolectric.setupActivity(FlightsMainActivity.class);
        // Lets the pending flight load finish; without it the list could still be empty when a row
        // is taken.
        idle();
        // Both pages use the same list id, so the page class alone decides which direction's list
        // is clicked.
        RecyclerView list = fragment(main, page).getView().findViewById(R.id.FlightsNowSearchs_rvMain);
        row(list, position).performClick();
        // Robolectric records the started intent instead of switching screens, so the detail
        // activity is built here from that recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FlightsNowDetailActivity.class, intent).setup().get();
    }

    private static String text(FlightsNowDetailActivity detail, int id) {
        return detail.<TextView>findViewById(id).getText().toString();
    }

    private static int shown(FlightsNowDetailActivity detail, int id) {
        return detail.findViewById(id).getVisibility();
    }

    @Test
    public void departureWithConnectionShowsEveryField() {
        // Row 1 of airport 1's departures is BR-31, the second of CX-465, BR-31, CI-753 in
        // FlightsPageTest's now list.
        FlightsNowDetailActivity detail = tap(1, FlightsNowDepartureByIFragment.class, 1);
        assertEquals("長榮航空", text(detail, R.id.FlightsNowDetail_tvAirlineName));
        assertEquals("BR-31", text(detail, R.id.FlightsNowDetail_tvFlightNumber));
        assertEquals("雪梨", text(detail, R.id.FlightsNowDetail_tvAirportName));
        // A departure labels the airport row as the destination; the arrival test expects the
        // origin label instead.
        assertEquals("目的地", text(detail, R.id.FlightsNowDetail_tvAirportNameTitle));
        assertEquals("15:40", text(detail, R.id.FlightsNowDetail_tvFlightDate));
        assertEquals("準時", text(detail, R.id.FlightsNowDetail_tvRemark));
        assertEquals("B789", text(detail, R.id.FlightsNowDetail_tvAcType));
        assertEquals("第二航廈", text(detail, R.id.FlightsNowDetail_tvTerminal));
        // For departures this row is titled as check-in counters; arrivals title it as baggage
        // carousel.
        assertEquals("報到櫃檯", text(detail, R.id.FlightsNowDetail_tvBaggageClaimTitle));
        assertEquals("15-16", text(detail, R.id.FlightsNowDetail_tvBaggageClaim));
        assertEquals("C7", text(detail, R.id.FlightsNowDetail_tvGate));
        assertEquals("轉機至：布理斯班", text(detail, R.id.FlightsNowDetail_tvConnectionFlight));
        // With no code share the row must be GONE, not just left blank.
        assertEquals(View.GONE, shown(detail, R.id.FlightsNowDetail_tvCodeShare));
        assertEquals(View.VISIBLE, shown(detail, R.id.FlightsNowDetail_imgRefresh));
    }

    @Test
    public void arrivalUsesArrivalLabelsAndHidesMissingRows() {
        // The first arrival row, CI-223, must have its terminal, gate and layBase04 rows removed
        // rather than shown empty.
        FlightsNowDetailActivity detail = tap(0, FlightsNowArrivalByIFragment.class, 0);
        assertEquals("CI-223", text(detail, R.id.FlightsNowDetail_tvFlightNumber));
        assertEquals("出發地", text(detail, R.id.FlightsNowDetail_tvAirportNameTitle));
        assertEquals("行李轉盤", text(detail, R.id.FlightsNowDetail_tvBaggageClaimTitle));
        assertEquals(View.GONE, shown(detail, R.id.FlightsNowDetail_layTerminal));
        assertEquals(View.GONE, shown(detail, R.id.FlightsNowDetail_layGate));
        assertEquals(View.GONE, shown(detail, R.id.FlightsNowDetail_layBase04));
    }

    /** Hualien's B7-8691 opens without a gate; the refresh brings a gate and a new status. */
    @Test
    public void refreshShowsTheServersAnswer() {
        FlightsNowDetailActivity detail = tap(9, FlightsNowDepartureByIFragment.class, 0);
        // Before the refresh the row holding the gate is hidden, so the later VISIBLE asserts show
        // the refresh changing it.
        assertEquals(View.GONE, shown(detail, R.id.FlightsNowDetail_layBase03));
        // This is the live object the server answers from, so the next request after the edits
        // below returns the new remark and gate.
        JsonObject flight = server.data.getAsJsonObject("flights").getAsJsonObject("AT038").getAsJsonObject("D")
                .getAsJsonArray("0").get(1).getAsJsonObject();
        String remark = flight.get("Remark").getAsString();
        flight.addProperty("Remark", "延誤");
        flight.addProperty("Gate", "5");
        // The finally block puts back the saved remark and removes Gate again, returning the
        // shared data to its earlier no-gate state even if an assert fails.
        try {
            detail.findViewById(R.id.FlightsNowDetail_imgRefresh).performClick();
            // The refresh reloads asynchronously; idle lets the answer arrive before the fields
            // are read.
            idle();
            assertEquals("延誤", text(detail, R.id.FlightsNowDetail_tvRemark));
            assertEquals("5", text(detail, R.id.FlightsNowDetail_tvGate));
            assertEquals(View.VISIBLE, shown(detail, R.id.FlightsNowDetail_layBase03));
            assertEquals(View.VISIBLE, shown(detail, R.id.FlightsNowDetail_layGate));
        } finally {
            flight.addProperty("Remark", remark);
            flight.remove("Gate");
        }
    }

    @Test
    public void withoutAFlightTheScreenCloses() {
        // Built with no intent, so the screen gets no flight to show.
        FlightsNowDetailActivity detail = Robolectric.buildActivity(FlightsNowDetailActivity.class).setup().get();
        assertEquals(context.getString(R.string.dialog_msg_data_error), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }
}
