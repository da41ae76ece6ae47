/*
 * Logs the outcome of unsubscribing from a push topic, whether or not it succeeded.
 */
package app.ads2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.AdsLogger;

/**
 * Hears that the old app-version push topic was unsubscribed, and logs it.
 */
public final class TopicUnsubscribeListener implements OnCompleteListener<Void> {
    public final String topic;

    public TopicUnsubscribeListener(String topic) {
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // Logs the topic name with true or false; a failure is not retried.
        AdsLogger.log("unsubscribed from " + topic + ": " + task.isSuccessful());
    }
}
