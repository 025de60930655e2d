package com.prilara.flights;

import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.prilara.flights.Common.AppConfig;
import com.prilara.flights.Common.AppData;
import com.prilara.flights.Model.UserData.SystemConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import webapi.WebApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the Web API stand-in, which answers as at noon today.
 * AppConfig points at it before WebApiData first loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricBase {

    protected static final String KEY = "test-key";
    protected static WebApiServer server;
    /** The stand-in's day. */
    protected static LocalDate today;
    protected Context context;

    @Before
    public void startWebApi() throws IOException {
        if (server == null) {
            ZoneId zone = ZoneId.systemDefault();
            today = LocalDate.now(zone);
            server = new WebApiServer(0, KEY, Clock.fixed(today.atTime(12, 0).atZone(zone).toInstant(), zone));
            AppConfig.WebApiSite = server.site();
        }
        AppConfig.ApiKey = KEY;
        // Background loads run at once; their results arrive when the main looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        context = RuntimeEnvironment.getApplication();
        FirebaseMessaging.getInstance().getSubscribedTopics().clear();
    }

    /** A later launch (the drawer and the first-launch dialog are past) with this default airport. */
    protected void usedBefore(int airport, int route, int immigration) {
        AppData.setUseCount(context, 3);
        AppData.setLastCheckDate(context);
        SystemConfig config = new SystemConfig();
        config.dfAirport = airport;
        config.dfRoute = route;
        config.dfImmigration = immigration;
        AppData.setSystemConfig(context, config);
    }

    /** The screen names sent to analytics so far, in order. */
    protected static List<String> screens() {
        List<String> names = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            names.add(item.msg.substring(item.msg.lastIndexOf(' ') + 1));
        }
        return names;
    }

    /** A row of the list, bound as the list binds it. */
    protected static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isDetached()) return (T) fragment;
        }
        return null;
    }
}
