package app.ads2;

import listener.AdCallback;

public final class RemoteConfigFinishedListener implements AdCallback {
    public final com.google.firebase.remoteconfig.a_2 listener;

    public RemoteConfigFinishedListener(com.google.firebase.remoteconfig.a_2 listener) {
        this.listener = listener;
    }

    @Override
    public final void onAppForeground() {
        // A null listener is allowed, and the finished signal is then dropped.
        com.google.firebase.remoteconfig.a_2 l = this.listener;
        if (l != null) {
            l.a();
        }
    }
}
