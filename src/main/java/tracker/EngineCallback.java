/*
 * Writes one AdsLogger line per onLoaded call and keeps no state, so repeated calls just log
 * again.
 */
package tracker;

import app.ads.AdsLogger;
import listener.AdLoadListener2;

/**
 * Hears that the engine applied its configuration after a notification opened the app; it only
 * logs it.
 */
public final class EngineCallback implements AdLoadListener2 {
    @Override
    public void onLoaded() {
        AdsLogger.log("engine configuration loaded for a notification launch");
    }
}
