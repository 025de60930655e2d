/*
 * Runs the app once, as on its first launch, against the local Web API server and reports what the
 * flights page shows. It points AppConfig at the server before the activity starts and answers the
 * first-launch airport dialog. It closes the drawer and then runs the main looper in 50 ms steps
 * until the flights list has a row. It prints the toolbar title, the tabs and the text of each
 * row. Finally it draws the whole window into a PNG and stops the server.
 */
package com.prilara.flights;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prilara.flights.Common.AppConfig;
import com.prilara.flights.ViewController.View.FlightsMain.FlightsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Clock;
import java.time.Duration;

import webapi.WebApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: opens the app as on its first launch against the Web API stand-in, picks the airport
 * named by -Dairport (default 桃園機場) in the first-launch dialog, waits for the flights page and
 * prints what it shows; target/flights.png is a picture of the screen.
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The key given to the server is the same string set in AppConfig.ApiKey below.
        WebApiServer server = new WebApiServer(0, "start-key", Clock.systemDefaultZone());
        // Both settings must be in place before setupActivity, which runs the activity's startup.
        AppConfig.WebApiSite = server.site();
        AppConfig.ApiKey = "start-key";
        FlightsMainActivity activity = Robolectric.setupActivity(FlightsMainActivity.class);

        // On a first launch the latest dialog is the airport picker.
        ListView airports = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        String airport = System.getProperty("airport", "桃園機場");
        for (int i = 0; i < airports.getCount(); i++) {
            // Every entry equal to the chosen name is clicked; if none matches, nothing is clicked
            // and the dialog stays.
            if (airports.getItemAtPosition(i).equals(airport)) airports.performItemClick(null, i, i);
        }
        ((DrawerLayout) activity.findViewById(R.id.FlightsMain_layDrawerMain)).closeDrawer(GravityCompat.START, false);
        RecyclerView list = null;
        // This waits at most 200 × 50 ms, 10 s of looper time. The view is looked up again each
        // turn because it may not exist yet.
        for (int i = 0; i < 200 && (list == null || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            list = activity.findViewById(R.id.FlightsNowSearchs_rvMain);
        }

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.FlightsNowTab_Toolbar)).getTitle());
        TabLayout tabs = activity.findViewById(R.id.FlightsNowTab_Tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (shown)" : ""));
        }
        // The list can still be null if it never appeared; then no rows are printed.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            System.out.println("Row: " + texts(list.getChildAt(i)));
        }

        View root = activity.getWindow().getDecorView();
        // NATIVE graphics mode lets this draw real pixels; the bitmap has the decor view's
        // laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/flights.png")) {
            // The quality value does not matter for PNG, which is lossless. The target directory
            // must already exist for the file to open.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/flights.png");
        server.stop();
    }

    /**
     * Joins the visible TextView texts under a view, depth first, each followed by a space.
     * Visibility is checked only on TextViews themselves, and any other non-group view adds
     * nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + " " : "";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }
}
