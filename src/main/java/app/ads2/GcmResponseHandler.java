/*
 * Receives the GCM request result. A success hands the response text and the engine's context to
 * adsEngine.handleFcmData. An error is printed and recorded through adStatus.onGcmFailed.
 */
package app.ads2;

import ads.AdResponseCallback;

public final class GcmResponseHandler implements AdResponseCallback {
    public final EngineHandler engine;

    @Override
    public final void reportSuccess(Object msg, int type) {
        engine.adsEngine.handleFcmData(engine.context, msg.toString());
    }

    @Override
    public final void reportError(String error, int code) {
        System.out.println("response GCM Failed receiver " + error);
        engine.adStatus.onGcmFailed();
    }

    public GcmResponseHandler(EngineHandler engine) {
        this.engine = engine;
    }
}
