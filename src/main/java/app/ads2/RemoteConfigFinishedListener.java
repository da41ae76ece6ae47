/*
 * Adapts the foreground callback to LaunchAdsFinishedListener: onAppForeground calls onFinished on
 * the wrapped listener and does nothing when it is null.
 */
package app.ads2;

import listener.AdCallback;

public final class RemoteConfigFinishedListener implements AdCallback {
    public final LaunchAdsFinishedListener listener;

    public RemoteConfigFinishedListener(LaunchAdsFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAppForeground() {
        if (listener != null) {
            listener.onFinished();
        }
    }
}
