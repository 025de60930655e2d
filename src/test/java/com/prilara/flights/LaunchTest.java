package com.prilara.flights;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.prilara.flights.ViewController.View.FlightsMain.FlightsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void firstLaunchListsMenuAndAsksForAirport() {
        FlightsMainActivity activity = Robolectric.setupActivity(FlightsMainActivity.class);
        ListView menu = activity.findViewById(R.id.FlightsMain_lvDrawerMenu);
        assertEquals(7, menu.getAdapter().getCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(14, ((AlertDialog) dialog).getListView().getCount());
    }
}
