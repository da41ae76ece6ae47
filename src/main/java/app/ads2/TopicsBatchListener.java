/*
 * Runs on completion whether or not the task succeeded, and registers the full engine.topics list.
 * The stored topic appears only in the printed message.
 */
package app.ads2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TopicsBatchListener implements OnCompleteListener<Void> {
    public final EngineHandler engine;
    public final String topic;

    @Override
    public final void onComplete(Task<Void> task) {
        System.out.println("EngineHandler.createTopics subscribeTopic " + topic);
        engine.registerTopics(engine.topics);
    }

    public TopicsBatchListener(EngineHandler engine, String topic) {
        this.engine = engine;
        this.topic = topic;
    }
}
