/*
 * Handles an alarm broadcast by sending a notification request. It takes the stored onboarding id
 * from the default shared preferences and sets it as the placement on a new ad request manager. It
 * then calls requestNotification with a fresh response object, and the manager reports back
 * through a callback bound to this receiver.
 */
package engine.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ads.AdRequestManager;

import app.net.request.DataResponse;

import callback.TopicAlarmCallback;

public class TopicAlarmReceiver extends BroadcastReceiver {


    public static final int DEFAULT_FLAG = 0;


    @Override
    public final void onReceive(Context context, Intent intent) {
        System.out.println("response FCM topic TopicAlarmReceiver.onReceive ");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);


        // An empty string is used when no id has been stored under this key.
        String onboardNotiId = prefs.getString("key_onboard_noti_id", "");

        DataResponse apiResponse = new DataResponse();

        AdRequestManager requestManager = new AdRequestManager(context, new TopicAlarmCallback(this, context), 3);


        // The placement is set before requestNotification so that call sees this id on the sender.
        requestManager.requestSender.placement = onboardNotiId;
        requestManager.requestNotification(apiResponse);

    }


}
