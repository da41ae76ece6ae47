/*
 * Volley success handler that logs the response and passes it to the sender's callback.
 */
package ads;

import com.android.volley.Response;

import app.ads.AdsLogger;

import org.json.JSONObject;

public final class ResponseSuccessListener implements Response.Listener {
    public final AdRequestSender mAdRequestSender;

    public ResponseSuccessListener(AdRequestSender adRequestSender) {
        mAdRequestSender = adRequestSender;
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONObject; any other type throws ClassCastException here.
        JSONObject responseObject = (JSONObject) response;
        AdsLogger.log("7869 response obtained id " + responseObject);
        // requestId is read from the sender at delivery time.
        mAdRequestSender.callback.reportSuccess(responseObject,mAdRequestSender.requestId);
    }
}
