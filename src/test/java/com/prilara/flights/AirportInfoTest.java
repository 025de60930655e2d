/*
 * Drives the airport airline screens under Robolectric. It checks the two airline lists of the
 * default airport, switching airports from the dialog, the link button, and the detail screen
 * reached by tapping a card. The detail screen is built as OnDevice so that a phone call needs
 * CALL_PHONE. The permission answer is given by driving DexterActivity by hand, once granted and
 * once denied. The last test loads each named airport manager by reflection and checks its parsed
 * list against its raw rows and logos.
 */
package com.prilara.flights;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.prilara.flights.Common.App;
import com.prilara.flights.Core.AirportInfo.AirportInfo02Manager;
import com.prilara.flights.Model.Other.AirlineInfoBase;
import com.prilara.flights.Model.Other.AirportInfos;
import com.prilara.flights.ViewController.View.Airport.AirportInfoActivity;
import com.prilara.flights.ViewController.View.Airport.AirportInfoDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

public class AirportInfoTest extends RobolectricBase {

    /** Dexter keeps one instance per process; each test's application starts a new one. */
    @After
    public void forgetDexter() {
        // The field name must match Dexter's private static field; if it ever differs,
        // setStaticField throws and every test fails in teardown.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
    }

    /** A device refuses ACTION_CALL without CALL_PHONE; Robolectric does not, so this screen does. */
    public static class OnDevice extends AirportInfoDetailActivity {
        @Override
        public void startActivity(Intent intent) {
            // Only call intents are checked; detail, view and other intents pass through. A call
            // started without the grant fails the test with this exception instead of being
            // recorded as started.
            if (Intent.ACTION_CALL.equals(intent.getAction())
                    && checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException(Manifest.permission.CALL_PHONE);
            }
            super.startActivity(intent);
        }
    }

    private static String title(AirportInfoActivity activity) {
        return activity.<Toolbar>findViewById(R.id.AirportInfo_Toolbar).getTitle().toString();
    }

    private static int count(AirportInfoActivity activity, int list) {
        // The list argument is a view id, so the same helper reads either airline list of the
        // screen.
        return activity.<RecyclerView>findViewById(list).getAdapter().getItemCount();
    }

    /** Opens the airport's airline list and taps one card. */
    private Intent tapAirline(int airport, int position) {
        // The first argument picks the airport the screen opens on: with 0 the title names 松山機場,
        // and with 1 the detail names 桃園機場.
        usedBefore(airport, 0, 0);
        AirportInfoActivity activity = Robolectric.setupActivity(AirportInfoActivity.class);
        RecyclerView list = activity.findViewById(R.id.AirportInfo_rvMain);
        row(list, position).performClick();
        // This is the intent the tap started, or null if the tap started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void airlinesOfTheDefaultAirportAndAnotherOne() {
        usedBefore(0, 0, 0);
        AirportInfoActivity activity = Robolectric.setupActivity(AirportInfoActivity.class);
        assertEquals("松山機場航空公司", title(activity));
        // The default airport fills both lists, 15 airlines in the first and 4 in the second, and
        // the second section header is shown.
        assertEquals(15, count(activity, R.id.AirportInfo_rvMain));
        assertEquals(4, count(activity, R.id.AirportInfo_rvMain2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.AirportInfo_layTitle2).getVisibility());

        activity.findViewById(R.id.AirportInfo_btnAirport).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("桃園機場航空公司", title(activity));
        assertEquals(51, count(activity, R.id.AirportInfo_rvMain));
        // This airport has no second list, and with it the first section header is hidden as well.
        assertEquals(0, count(activity, R.id.AirportInfo_rvMain2));
        assertEquals(View.GONE, activity.findViewById(R.id.AirportInfo_layTitle1).getVisibility());

        activity.findViewById(R.id.AirportInfo_btnLink).performClick();
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link follows the chosen airport: after switching to index 1 it opens
        // App.Airport03AirlineUrl.
        assertEquals(Uri.parse(App.Airport03AirlineUrl), link.getData());
    }

    @Test
    public void airlineDetailShowsItsRowsAndDialsWithPermission() {
        Intent intent = tapAirline(1, 0);
        assertEquals(AirportInfoDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The intent from the tap is reused, so the detail screen gets the same airline, and
        // OnDevice makes its phone call subject to the grant.
        AirportInfoDetailActivity detail = Robolectric.buildActivity(OnDevice.class, intent).setup().get();
        assertEquals("桃園機場", detail.<Toolbar>findViewById(R.id.AirportInfoDetail_Toolbar).getTitle().toString());
        assertEquals("韓亞航空", detail.<TextView>findViewById(R.id.AirportInfoDetail_tvAirlineName).getText().toString());
        // The code is shown after a "．" mark.
        assertEquals("．OZ", detail.<TextView>findViewById(R.id.AirportInfoDetail_tvAirlineCode).getText().toString());
        assertEquals("第二航廈三樓", detail.<TextView>findViewById(R.id.AirportInfoDetail_tvLocation).getText().toString());
        assertEquals("長榮航空代理", detail.<TextView>findViewById(R.id.AirportInfoDetail_tvNote).getText().toString());
        // The fax row of this airline is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.AirportInfoDetail_layFax).getVisibility());

        // Dexter asks the system through its own activity; the user grants.
        Intent ask = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), ask.getComponent().getClassName());
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);
        // The grant comes before the result, so OnDevice's checkSelfPermission and Dexter's
        // callback both see it; 0 in the result array is PERMISSION_GRANTED.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CALL_PHONE);
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});

        detail.findViewById(R.id.AirportInfoDetail_layService).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Tapping the service row dials that airline's service number as a tel: URI.
        assertEquals(Uri.parse("tel:033986010"), call.getData());
    }

    @Test
    public void deniedPermissionIsToldAndNoCallIsMade() {
        // A different airline, position 6 of the same airport; nothing is granted in this test, so
        // any call would throw in OnDevice.
        AirportInfoDetailActivity detail = Robolectric.buildActivity(OnDevice.class, tapAirline(1, 6)).setup().get();
        Intent ask = shadowOf((Application) context).getNextStartedActivity();
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // -1 is PERMISSION_DENIED, which leads to the denial toast.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        idle();
        assertEquals("未取得「撥打電話」權限。", ShadowToast.getTextOfLatestToast());

        // Reset so the next assertion sees a toast raised by the tap itself, not the one left from
        // the denial.
        ShadowToast.reset();
        detail.findViewById(R.id.AirportInfoDetail_layService).performClick();
        assertEquals("未取得「撥打電話」權限。", ShadowToast.getTextOfLatestToast());
        // Drains every intent the detail screen started; none of them may be a call.
        for (Intent next; (next = shadowOf(detail).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, next.getAction());
        }
    }

    /** Every table gives one airline a row, with the logo of that row; "-" is no number. */
    @Test
    public void everyAirportTableYieldsItsAirlines() throws Exception {
        // Each suffix is joined into a manager class name, so a renamed manager fails here with
        // ClassNotFoundException; the suffix also labels each failure.
        String[] managers = {"02", "03", "04", "07", "06", "06_Penghu", "082", "0836_Beigan", "0836_Nangan", "038", "089", "089_Lanyu", "089_Lyudao", "05"};
        for (String name : managers) {
            Class<?> manager = Class.forName("com.prilara.flights.Core.AirportInfo.AirportInfo" + name + "Manager");
            // getResponse is static, hence invoke(null).
            AirportInfos infos = (AirportInfos) manager.getMethod("getResponse").invoke(null);
            assertNotNull(name, infos);
            String[] rows = (String[]) manager.getField("Datas").get(null);
            // Datas and Datas_Logo are read as parallel arrays: row i of the raw table goes with
            // logo i.
            int[] logos = (int[]) manager.getField("Datas_Logo").get(null);
            assertEquals(name, rows.length, infos.AirlineList.size());
            for (int i = 0; i < rows.length; i++) {
                AirlineInfoBase airline = infos.AirlineList.get(i);
                // The airline name is the text before the first ';' of its raw row.
                assertEquals(name, rows[i].split(";")[0], airline.AirlineName);
                assertEquals(name, logos[i], airline.LogoRes);
                for (String number : new String[]{airline.BookingNum, airline.ServiceNum, airline.FaxNum}) {
                    // A "-" left in any of the three numbers fails with the manager suffix and the
                    // airline name.
                    if ("-".equals(number)) throw new AssertionError(name + " " + airline.AirlineName);
                }
            }
        }
        // Only the 02 manager is checked for a second list, built from Datas_2 in the same way.
        ArrayList<AirlineInfoBase> second = AirportInfo02Manager.getResponse().AirlineList2;
        assertEquals(AirportInfo02Manager.Datas_2.length, second.size());
        assertEquals(R.mipmap.ic_logo_ge, second.get(1).LogoRes);
    }
}
