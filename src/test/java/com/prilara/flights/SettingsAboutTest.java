package com.prilara.flights;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.prilara.flights.Common.AppData;
import com.prilara.flights.Model.UserData.SystemConfig;
import com.prilara.flights.ViewController.View.Airport.AirportInfoActivity;
import com.prilara.flights.ViewController.View.Airport.AirportWeatherActivity;
import com.prilara.flights.ViewController.View.FlightsMain.FlightsMainActivity;
import com.prilara.flights.ViewController.View.Other.AboutAppActivity;
import com.prilara.flights.ViewController.View.Other.AppSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingsAboutTest extends RobolectricBase {

    @Test
    public void aboutShowsTheStoredServerMessageOnly() {
        AboutAppActivity about = Robolectric.setupActivity(AboutAppActivity.class);
        assertEquals(View.GONE, about.<CardView>findViewById(R.id.AboutApp_cardServerMsg).getVisibility());

        // The screen is set up again after storing, so the new instance starts with the message
        // already in AppData.
        AppData.setSystemInfoMsg(context, "系統維護公告");
        about = Robolectric.setupActivity(AboutAppActivity.class);
        assertEquals(View.VISIBLE, about.<CardView>findViewById(R.id.AboutApp_cardServerMsg).getVisibility());
        assertEquals("系統維護公告", about.<TextView>findViewById(R.id.AboutApp_tvServerMsg).getText().toString());
    }

    @Test
    public void settingsAreReadOnStartAndSavedOnPause() {
        usedBefore(2, 1, 1);
        AppData.setIsSubscribeNews(context, false);
        ActivityController<AppSetActivity> controller = Robolectric.buildActivity(AppSetActivity.class).setup();
        AppSetActivity activity = controller.get();
        Spinner airport = activity.findViewById(R.id.AppSet_spAirport);
        Spinner route = activity.findViewById(R.id.AppSet_spRoute);
        Spinner immigration = activity.findViewById(R.id.AppSet_spImmigration);
        Switch push = activity.findViewById(R.id.AppSet_swithPush);
        assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(airport.getSelectedItemPosition(),
                route.getSelectedItemPosition(), immigration.getSelectedItemPosition()));
        assertFalse(push.isChecked());
        assertTrue(route.isEnabled());

        // Toggling the switch takes effect at once: the topic and the stored flag change before
        // any pause.
        push.setChecked(true);
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("News"));
        assertTrue(AppData.getIsSubscribeNews(context));
        push.setChecked(false);
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("News"));
        assertFalse(AppData.getIsSubscribeNews(context));

        airport.setSelection(1);
        immigration.setSelection(0);
        // Lets the airport choice's handling run; with airport 1 the route spinner is disabled and
        // reset to 0.
        idle();
        assertFalse(route.isEnabled());
        assertEquals(0, route.getSelectedItemPosition());
        // Settings are saved on pause, so the config is read back only after it.
        controller.pause();
        SystemConfig saved = AppData.getSystemConfig(context);
        assertEquals(Arrays.asList(1, 0, 0), Arrays.asList(saved.dfAirport, saved.dfRoute, saved.dfImmigration));
    }

    /** The route is the chosen one for airports 0 and 2 to 4, 0 for airport 1 and 1 from 5 on. */
    @Test
    public void routeRuleOnSave() {
        // Each case is airport, chosen route and saved route: airport 1 with route 1 saves 0, and
        // airport 5 with route 0 saves 1.
        int[][] cases = {{0, 1, 1}, {3, 1, 1}, {4, 0, 0}, {1, 1, 0}, {5, 0, 1}, {13, 0, 1}};
        for (int[] c : cases) {
            ActivityController<AppSetActivity> controller = Robolectric.buildActivity(AppSetActivity.class).setup();
            controller.get().<Spinner>findViewById(R.id.AppSet_spAirport).setSelection(c[0]);
            // The airport's handling must run before the route is picked, so a reset it makes
            // cannot undo the route chosen next.
            idle();
            controller.get().<Spinner>findViewById(R.id.AppSet_spRoute).setSelection(c[1]);
            controller.pause();
            assertEquals("airport " + c[0], c[2], AppData.getDefaultRoute(context));
        }
    }

    @Test
    public void everyScreenReportsItsName() {
        usedBefore(0, 0, 0);
        Robolectric.setupActivity(FlightsMainActivity.class);
        // The main screen's two names are expected first, and only once its queued work has run.
        idle();
        Robolectric.setupActivity(AirportInfoActivity.class);
        Robolectric.setupActivity(AirportWeatherActivity.class);
        Robolectric.setupActivity(AboutAppActivity.class);
        Robolectric.setupActivity(AppSetActivity.class);
        assertEquals(Arrays.asList("FlightsNow02_D", "FlightsNow02_A", "/AirportInfo", "/AirportWeather", "/AboutApp", "/AppSet"), screens());
    }
}
