package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.util.Date;

/**
 * Stands in for Firebase Remote Config's fetch handler. There is no Remote Config here: a, the
 * continuation after the fetch's inputs are ready, hands on the fetched task as it came.
 */
public final class ConfigFetchHandler {
    public static Task a(ConfigFetchHandler handler, Task fetchedConfigs, Task installationId, Date now, Task task) {
        return task;
    }
}
