/*
 * Registers one EngineActivityCallback for activity events and for process lifecycle events when
 * the app starts.
 */
package application;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

import engine.app.EngineActivityCallback;

/**
 * The app's base Application: its EngineActivityCallback follows every activity and the
 * process's foreground state, for the app-open ad and the tasks that wait for the foreground.
 */
public class EngineApplication extends Application {
    public EngineActivityCallback activityCallback;

    @Override
    public void onCreate() {
        super.onCreate();
        activityCallback = new EngineActivityCallback();
        registerActivityLifecycleCallbacks(activityCallback);
        // The same object also observes the whole process's lifecycle, so it learns when the app
        // enters or leaves the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(activityCallback);
    }
}
