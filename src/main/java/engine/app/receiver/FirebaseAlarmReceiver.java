/*
 * Handles an alarm broadcast by sending a notification request. It reads a stored topic id from
 * the default shared preferences, sets it as the placement on a new ad request manager, and calls
 * requestNotification with a fresh response object. The request manager is built with a callback
 * bound to this receiver and context.
 */
package engine.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ads.AdRequestManager;

import app.net.request.DataResponse;

import callback.FirebaseAlarmCallback;

public class FirebaseAlarmReceiver extends BroadcastReceiver {


    public static final int DEFAULT_FLAG = 0;


    @Override
    public final void onReceive(Context context, Intent intent) {
        System.out.println("152 get FirebaseAlarmReceiver.onReceive ");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);


        // An empty string is used when no id has been stored under this key.
        String appNameTopic = prefs.getString("key_fcm_noti_id", "");

        DataResponse apiResponse = new DataResponse();

        AdRequestManager requestManager = new AdRequestManager(context, new FirebaseAlarmCallback(this, context), 3);


        // The placement is set before requestNotification so that call sees this id on the sender.
        requestManager.requestSender.placement = appNameTopic;
        requestManager.requestNotification(apiResponse);

    }


}
