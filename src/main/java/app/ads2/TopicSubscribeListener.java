/*
 * Completion listener for subscribing to one topic on the shared EngineHandler. Each success adds
 * its topic to subscribedTopics. The success that makes that collection as large as engine.topics
 * registers the subscribed topics and saves allsubscribeTopic along with the app version. Failures
 * are only printed.
 */
package app.ads2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TopicSubscribeListener implements OnCompleteListener<Void> {
    public final EngineHandler engine;
    public final String topic;

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {

            engine.subscribedTopics.add(topic);

            // Example: with three topics, only the success that brings the count to three triggers
            // the step below.
            if (engine.topics.size() == engine.subscribedTopics.size()) {
                System.out.println("task successfull for all topics");
                engine.registerTopics(engine.subscribedTopics);
                engine.adStatus.editor.putBoolean("allsubscribeTopic", true);
                engine.adStatus.editor.commit();
                engine.adStatus.editor.putString("key_topic_app_ver", engine.appVersion);
                engine.adStatus.editor.commit();
            }
            System.out.println("Subscribed to " + topic + " topic");
        } else {
            System.out.println("Failed to subscribe to " + topic + " topic");
        }
    }

    public TopicSubscribeListener(EngineHandler engine, String topic) {
        this.engine = engine;
        this.topic = topic;
    }
}
