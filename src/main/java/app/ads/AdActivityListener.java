/*
 * Logs the backend's answer to a purchase report, success or failure. requestId is ignored, and
 * nothing else follows either result.
 */
package app.ads;

import ads.AdResponseCallback;

/**
 * The backend's answer to an in-app purchase report.
 */
public final class AdActivityListener implements AdResponseCallback {
    @Override
    public void reportSuccess(Object response, int requestId) {
        AdsLogger.log("response inapp report OK " + response);
    }

    @Override
    public void reportError(String error, int requestId) {
        AdsLogger.log("response inapp report Failed " + error);
    }
}
