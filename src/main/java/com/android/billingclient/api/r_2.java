package com.android.billingclient.api;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.AdsLogger;

/**
 * Not Play Billing: hears that the old app-version push topic was unsubscribed, and logs it.
 */
public final class r_2 implements OnCompleteListener<Void> {
    public final String topic;

    public r_2(String topic) {
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        AdsLogger.log("unsubscribed from " + topic + ": " + task.isSuccessful());
    }
}
