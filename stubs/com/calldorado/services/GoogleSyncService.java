package com.calldorado.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stands in for the caller-ID SDK's sync service for premium users; there is nothing to sync here. */
public class GoogleSyncService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
