package com.prilara.flights.ViewController;

import android.app.Activity;
import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.karumi.dexter.Dexter;
import com.prilara.flights.Common.AppAnalytics;

public class MainApplication extends Application {

    private static Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        // Dexter 2.x needs its context before any checkPermission call.
        Dexter.initialize(this);
    }

    /**
     * Sends one screen view with the given name under AppAnalytics.PROPERTY_ID.
     */
    public static void initTracker(Activity activity, String screenName) {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(activity).newTracker(AppAnalytics.PROPERTY_ID);
        }
        mTracker.setScreenName(screenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
