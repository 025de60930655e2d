/*
 * Covers the main activity's launch behavior and its drawer menu: the first-launch airport dialog,
 * which airport the toolbar names, the drawer opening and the News topic subscription during the
 * first three launches, the once-a-day system check with its update and message dialogs, links
 * passed in the launch intent, the menu rows and settings button, and leaving with two back
 * presses. Tests seed and read stored values through AppData and SharedPreferences, and some edit
 * the API key or the server's system JSON, restoring the JSON in finally blocks. title idles
 * before reading the toolbar, so a pending airport change is applied first.
 */
package com.prilara.flights;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.prilara.flights.Common.AppConfig;
import com.prilara.flights.Common.AppData;
import com.prilara.flights.Util.TimeFormat;
import com.prilara.flights.ViewController.View.FlightsMain.FlightsMainActivity;
import com.prilara.flights.ViewController.View.Airport.AirportInfoActivity;
import com.prilara.flights.ViewController.View.Airport.AirportWeatherActivity;
import com.prilara.flights.ViewController.View.FlightsNow.FlightsNowTabFragment;
import com.prilara.flights.ViewController.View.Other.AboutAppActivity;
import com.prilara.flights.ViewController.View.Other.AppSetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends RobolectricBase {

    private static DrawerLayout drawer(FlightsMainActivity activity) {
        return activity.findViewById(R.id.FlightsMain_layDrawerMain);
    }

    private static String title(FlightsMainActivity activity) {
        // Idles first so an airport just picked in a dialog has reached the toolbar.
        idle();
        return ((Toolbar) fragment(activity, FlightsNowTabFragment.class).getView()
                .findViewById(R.id.FlightsNowTab_Toolbar)).getTitle().toString();
    }

    @Test
    public void firstLaunchOpensDrawerSubscribesAndSavesTheChosenAirport() {
        FlightsMainActivity activity = Robolectric.setupActivity(FlightsMainActivity.class);
        ListView menu = activity.findViewById(R.id.FlightsMain_lvDrawerMenu);
        // On a launch with nothing stored, the menu holds seven rows, the drawer starts open and
        // the News topic is subscribed.
        assertEquals(7, menu.getAdapter().getCount());
        assertTrue(drawer(activity).isDrawerOpen(GravityCompat.START));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("News"));

        // The first-launch airport dialog is the latest dialog; it lists 14 airports, with 嘉義機場
        // last at position 13.
        ListView airports = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(14, airports.getCount());
        assertEquals("嘉義機場", airports.getItemAtPosition(13));
        // Picking position 9 both stores 9 as the default airport and shows that airport, 花蓮機場, in
        // the title.
        airports.performItemClick(null, 9, 9);
        assertEquals(9, AppData.getDefaultAirport(context));
        assertEquals("花蓮機場", title(activity));
    }

    @Test
    public void skippingTheFirstDialogShowsTheFirstAirport() {
        FlightsMainActivity activity = Robolectric.setupActivity(FlightsMainActivity.class);
        // button1 is the dialog's positive button; pressing it without picking an airport gives
        // 松山機場 in the title.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("松山機場", title(activity));
    }

    @Test
    public void drawerAndSubscriptionOnTheFirstThreeLaunchesOnly() {
        AppData.setLastCheckDate(context);
        for (int launch = 1; launch <= 4; launch++) {
            // Topics are cleared before each launch, so each launch's own subscription is what the
            // assert sees.
            FirebaseMessaging.getInstance().getSubscribedTopics().clear();
            FlightsMainActivity activity = Robolectric.setupActivity(FlightsMainActivity.class);
            assertEquals(launch <= 3, drawer(activity).isDrawerOpen(GravityCompat.START));
            assertEquals(launch <= 3, FirebaseMessaging.getInstance().getSubscribedTopics().contains("News"));
            // The stored use count rises by one per launch but stops at 3, so launch 4 gets
            // neither the open drawer nor the subscription.
            assertEquals(Math.min(launch, 3), AppData.getUseCount(context));
        }
        // With the stored subscribe flag false, even a launch counted among the first three does
        // not subscribe.
        AppData.setIsSubscribeNews(context, false);
        AppData.setUseCount(context, 1);
        Robolectric.setupActivity(FlightsMainActivity.class);
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("News"));
    }

    @Test
    public void laterLaunchShowsTheDefaultAirportWithoutDialog() {
        usedBefore(3, 0, 0);
        FlightsMainActivity activity = Robolectric.setupActivity(FlightsMainActivity.class);
        // After usedBefore no dialog is shown at all, so the latest dialog is null.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("高雄機場", title(activity));
        String version = ((TextView) activity.findViewById(R.id.FlightsMainMenu_tvVersionName)).getText().toString();
        // The version name is shown with a " v " prefix.
        assertEquals(" v 1.0", version);
    }

    @Test
    public void dailyCheckShowsUpdateAndMessageOnceAndRecordsTheDay() throws Exception {
        AppData.setUseCount(context, 1);
        Robolectric.setupActivity(FlightsMainActivity.class);
        idle();
        // Once the check's answer is in, today's date is stored in yyyy/MM/dd form.
        assertEquals(TimeFormat.getTodayNow("yyyy/MM/dd"), AppData.getLastCheckDate(context));
        String msg = server.data.getAsJsonObject("system").get("msg").getAsString();
        assertEquals(msg, AppData.getSystemInfoMsg(context));
        // The first dialog offers the update, comparing version 1.0 with 1.1; the second shows the
        // system message.
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
        AlertDialog update = (AlertDialog) ShadowAlertDialog.getShownDialogs().get(0);
        assertEquals("目前版本為1.0 ，\n最新版本為1.1 。\n是否前往商店更新？", shadowOf(update).getMessage().toString());
        TextView message = (TextView) shadowOf((AlertDialog) ShadowAlertDialog.getShownDialogs().get(1)).getView();
        assertEquals(msg, message.getText().toString());
        // The message text carries exactly one URLSpan, and LinkMovementMethod makes that link
        // tappable.
        assertEquals(1, ((Spanned) message.getText()).getSpans(0, msg.length(), URLSpan.class).length);
        assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);

        // The same day: no second request.
        Robolectric.setupActivity(FlightsMainActivity.class);
        idle();
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());

        // Another day with the same message and no newer version: nothing to show.
        AppData.setLastCheckDate(context);
        // The date is rewritten directly in SharedPreferences as an old day, so the next launch
        // runs the check again.
        context.getSharedPreferences(AppData.DataName_SystemConfig, 0).edit().putString(AppData.SystemConfig_LastCheckDate, "2000/01/01").apply();
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        // Raising the installed versionCode to 2 leaves no newer version, so no update dialog
        // follows; the unchanged message is not shown again either.
        info.versionCode = 2;
        shadowOf(context.getPackageManager()).installPackage(info);
        Robolectric.setupActivity(FlightsMainActivity.class);
        idle();
        // No new dialog appears, yet the date is still recorded for today.
        assertEquals(2, ShadowAlertDialog.getShownDialogs().size());
        assertEquals(TimeFormat.getTodayNow("yyyy/MM/dd"), AppData.getLastCheckDate(context));
    }

    @Test
    public void dayIsNotRecordedWithoutAFullAnswer() {
        AppData.setUseCount(context, 1);
        AppConfig.ApiKey = "wrong";
        Robolectric.setupActivity(FlightsMainActivity.class);
        idle();
        // With the key rejected, no date is stored and the value stays empty, so the check runs
        // again on the next launch.
        assertEquals("", AppData.getLastCheckDate(context));

        AppConfig.ApiKey = KEY;
        JsonObject system = server.data.getAsJsonObject("system");
        // Removes the message from the server's system JSON, keeping it for the finally block, so
        // the answer arrives without it.
        String msg = system.remove("msg").getAsString();
        try {
            Robolectric.setupActivity(FlightsMainActivity.class);
            idle();
            // An answer missing the message also leaves the date unrecorded.
            assertEquals("", AppData.getLastCheckDate(context));
        } finally {
            system.addProperty("msg", msg);
        }
    }

    @Test
    public void pushLinkIsOpened() {
        usedBefore(0, 0, 0);
        // The URL extra is what a tapped push notification carries, as PushTest shows.
        Intent intent = new Intent(context, FlightsMainActivity.class).putExtra("URL", "https://flights.example/news");
        FlightsMainActivity activity = Robolectric.buildActivity(FlightsMainActivity.class, intent).setup().get();
        // The link is announced with a toast and opened as an ACTION_VIEW intent for that exact
        // URI.
        assertEquals(context.getString(R.string.text_open_push_link), ShadowToast.getTextOfLatestToast());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://flights.example/news"), opened.getData());
    }

    @Test
    public void menuRowsAndSettingsStartTheirScreens() {
        usedBefore(0, 0, 0);
        FlightsMainActivity activity = Robolectric.setupActivity(FlightsMainActivity.class);
        ListView menu = activity.findViewById(R.id.FlightsMain_lvDrawerMenu);
        // Indexed by menu row; the null entries are rows 0 and 3, whose actions are not a screen
        // of this app.
        Class<?>[] screens = {null, AirportInfoActivity.class, AirportWeatherActivity.class, null, AboutAppActivity.class};
        for (int row : new int[]{1, 2, 4}) {
            // Each of rows 1, 2 and 4 must start its screen from the array.
            menu.performItemClick(null, row, row);
            assertEquals(screens[row].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        // With the other app not installed, row 3 opens its store page instead.
        menu.performItemClick(null, 3, 3);
        assertEquals(Uri.parse("market://details?id=com.example.ratealert"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(screens().contains("/RateAlertApp"));
        // Installs the package and registers a launcher activity for it, so row 3 can now resolve
        // a launch intent.
        PackageInfo rateAlert = new PackageInfo();
        rateAlert.packageName = "com.example.ratealert";
        shadowOf(context.getPackageManager()).installPackage(rateAlert);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.ratealert");
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(launch, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "com.example.ratealert";
            activityInfo.name = "com.example.ratealert.Main";
        }});
        menu.performItemClick(null, 3, 3);
        // Once the app can be launched, the same row starts it directly rather than the store.
        assertEquals("com.example.ratealert", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        menu.performItemClick(null, 5, 5);
        // Row 5 asks first; its negative button leads to this app's own store page.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Uri.parse("market://details?id=com.prilara.flights"), shadowOf(activity).getNextStartedActivity().getData());

        menu.performItemClick(null, 6, 6);
        // Row 6 starts a mail intent with a mailto URI.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        activity.findViewById(R.id.FlightsMain_layMenuSetting).performClick();
        assertEquals(AppSetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        usedBefore(0, 0, 0);
        FlightsMainActivity activity = Robolectric.setupActivity(FlightsMainActivity.class);
        // The first back press shows the exit toast and also opens the drawer, seen after 500 ms
        // of animation.
        activity.onBackPressed();
        assertEquals(context.getString(R.string.dialog_back_exit_app), ShadowToast.getTextOfLatestToast());
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(500));
        drawer(activity).computeScroll();
        assertTrue(drawer(activity).isDrawerVisible(GravityCompat.START));
        // A further 1600 ms makes 2100 ms since the first press, past the two-second window, so
        // the next press again only warns.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(1600));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // This press follows the previous one at once, within the window, so the activity
        // finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
