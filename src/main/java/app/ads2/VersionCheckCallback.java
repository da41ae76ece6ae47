/*
 * Engine callback: when checkVersion is called, it sends a master request for the handler's
 * EngineHandler, and MasterResponseHandler receives the result.
 */
package app.ads2;

import ads.AdRequestManager;
import ads.engine.AdsEngine;
import app.net.request.DataResponse;
import app.ads.AdsLogger;

public final class VersionCheckCallback implements AdsEngine.AdsCallback {
    public final VersionResponseHandler handler;

    @Override
    public final void checkVersion() {
        AdsLogger.log("checking version flow domasterRequest");
        EngineHandler engine = handler.engine;

        DataResponse request = new DataResponse();
        AdRequestManager manager = new AdRequestManager(
                engine.context, new MasterResponseHandler(engine), 1);

        // Without a network the request is never sent, so MasterResponseHandler is not called.
        if (manager.isNetworkAvailable()) {
            manager.requestSender.sendRequest(manager.adsResponseUrl, request, manager.requestType);
        }
    }

    public VersionCheckCallback(VersionResponseHandler handler) {
        this.handler = handler;
    }
}
