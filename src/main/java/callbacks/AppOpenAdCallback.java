/*
 * Failure reports carry the failing network and a readable reason; the other two calls carry
 * nothing.
 */
package callbacks;

import network.AdNetwork;

/**
 * Told what became of a full-screen ad: shown, failed, or closed.
 */
public interface AppOpenAdCallback {
    void onFullAdLoaded();

    void onFullAdFailed(AdNetwork network, String message);

    void onFullAdClosed();
}
