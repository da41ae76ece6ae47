/*
 * Ad loaders report success with the ready view, or failure with its network.
 */
package callbacks;

import android.view.View;

import network.AdNetwork;

/**
 * Told whether an ad view loaded, or which network failed.
 */
public interface AdLoadCallback {
    void onAdLoaded(View view);

    void onAdFailed(AdNetwork network);
}
