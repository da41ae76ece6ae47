/*
 * Its onLoaded only writes a line to AdsLogger and changes no state.
 */
package preload;

import app.ads.AdsLogger;
import listener.AdLoadListener2;

/**
 * Told when the stored configuration was applied ahead of the backend's answer.
 */
public final class PreloadCallback implements AdLoadListener2 {
    @Override
    public void onLoaded() {
        AdsLogger.log("configuration preloaded");
    }
}
