/*
 * Volley error handler that turns the error into a string, logs it, and reports it through the
 * sender's callback.
 */
package ads;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ads.AdsLogger;

public final class ResponseErrorListener implements Response.ErrorListener {
    public final AdRequestSender mAdRequestSender;

    public ResponseErrorListener(AdRequestSender adRequestSender) {
        mAdRequestSender = adRequestSender;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        String errorString=error.toString();

        AdsLogger.log("response is here "+error);

        // requestId is read from the sender when the error arrives, not when the request was sent.
        mAdRequestSender.callback.reportError(errorString,mAdRequestSender.requestId);
    }
}
