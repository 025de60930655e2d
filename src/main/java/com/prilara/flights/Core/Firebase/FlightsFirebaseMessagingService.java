package com.prilara.flights.Core.Firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.prilara.flights.R;
import com.prilara.flights.ViewController.View.FlightsMain.FlightsMainActivity;

import java.util.Map;
import java.util.Random;

public class FlightsFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The ID is random in 3000..3999, so each message usually gets its own notification
        // instead of replacing the last one; two messages can still draw the same ID.
        int notificationID = new Random().nextInt(1000) + 3000;
        sendNotification(remoteMessage, notificationID, notificationID);
    }

    /**
     * requestCode is the notification ID, so each notification keeps its own PendingIntent with
     * its own message's extras; FLAG_UPDATE_CURRENT only updates a notification that is replaced.
     */
    private void sendNotification(RemoteMessage remoteMessage, int requestCode, int notificationID) {
        Intent i = new Intent(this, FlightsMainActivity.class);
        // If FlightsMainActivity is already in the task, activities above it are closed rather
        // than a second copy being stacked.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // 如果有附帶其他資訊，一併帶入Intent
        Map<String, String> data = remoteMessage.getData();
        if(data != null) {
            for(String key : data.keySet()) {
                i.putExtra(key, data.get(key));
            }
        }

        // 將 Intent 與 PendingIntent 做連結
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, requestCode, i,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // The first value is a delay, then on/off alternate: wait 500 ms, buzz 500, pause 500,
        // buzz 500, pause 500, giving two pulses.
        long[] pattern = {500, 500, 500, 500, 500};
        // 設定通知的樣式
        Uri defaultSoundUri = null;
        // getNotification() is null for a data-only message, which then gets the app name, no
        // text and no sound. Any sound value only switches on the default notification sound.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if(notification != null && notification.getSound() != null) {
            defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

        // Lollipop and later use ic_push, earlier versions the launcher icon. A missing title
        // falls back to the app name.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP?R.mipmap.ic_push:R.mipmap.ic_launcher)
                        .setContentTitle(notification != null && notification.getTitle() != null ?
                                notification.getTitle() : getString(R.string.app_name))
                        .setContentText(notification != null ? notification.getBody() : null)
                        .setAutoCancel(true)
                        .setVibrate(pattern)
                        .setLights(Color.BLUE, 1, 1)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // 設定 ID 以更新或取消通知
        notificationManager.notify(notificationID, notificationBuilder.build());
    }
}
