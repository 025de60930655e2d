package com.prilara.flights;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prilara.flights.Common.AppConfig;
import com.prilara.flights.ViewController.View.FlightsMain.FlightsMainActivity;
import com.prilara.flights.ViewController.View.FlightsNow.FlightsNowDepartureByIFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class FlightsListTest extends RobolectricBase {

    private RecyclerView departures(FlightsMainActivity activity) {
        idle();
        return fragment(activity, FlightsNowDepartureByIFragment.class).getView().findViewById(R.id.FlightsNowSearchs_rvMain);
    }

    private static String row(RecyclerView list, int index, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(index).findViewById(id)).getText().toString();
    }

    @Test
    public void departuresShowTheFlightsStillToLeave() {
        usedBefore(1, 0, 0);
        RecyclerView list = departures(Robolectric.setupActivity(FlightsMainActivity.class));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("CX-465", row(list, 0, R.id.FlightsNowItem_tvFlightNumber));
        assertEquals("國泰航空", row(list, 0, R.id.FlightsNowItem_tvAirlineName));
        assertEquals("雪梨*", row(list, 1, R.id.FlightsNowItem_tvAirport));
    }

    @Test
    public void wrongKeyGivesDataError() {
        usedBefore(1, 0, 0);
        AppConfig.ApiKey = "wrong";
        RecyclerView list = departures(Robolectric.setupActivity(FlightsMainActivity.class));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.dialog_msg_data_error), ShadowToast.getTextOfLatestToast());
    }
}
