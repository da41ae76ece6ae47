/*
 * Adds no behaviour of its own; the constructor passes the receiver and context unchanged to
 * FirebaseAlarmCallback.
 */
package callback;

import android.content.Context;

import engine.app.receiver.TopicAlarmReceiver;

/**
 * The backend's answer to the onboarding notification request of TopicAlarmReceiver.
 */
public final class TopicAlarmCallback extends FirebaseAlarmCallback {
    public TopicAlarmCallback(TopicAlarmReceiver receiver, Context context) {
        super(receiver, context);
    }
}
