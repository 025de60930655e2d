package com.prilara.flights.Core.Firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prilara.flights.Common.AppData;

public class FlightsInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        // A refresh subscribes to "News" again and sets the flag, unless the user turned it off.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // 儲存 Token
        AppData.setFCMRegisterID(this, refreshedToken);

        if (AppData.getIsSubscribeNews(this)) {
            FirebaseMessaging.getInstance().subscribeToTopic("News");
            AppData.setIsSubscribeNews(this, true);
        }

        Log.d("FCM", "Token refreshed");
    }
}
