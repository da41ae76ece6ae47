package com.calldorado.ui.aftercall.reengagement.database.dao;

import android.content.Context;

/** Stands in for the caller-ID SDK's event store: d() removes the events the server received and says how many. */
public final class Bo {
    private final Context context;

    private Bo(Context context) {
        this.context = context;
    }

    public static Bo b(Context context) {
        return new Bo(context);
    }

    public int d() {
        android.content.SharedPreferences events = context.getSharedPreferences("calldorado_events", Context.MODE_PRIVATE);
        int count = events.getAll().size();
        events.edit().clear().apply();
        return count;
    }
}
