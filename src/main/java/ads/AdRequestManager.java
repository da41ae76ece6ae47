/*
 * Builds the backend endpoint addresses once, checks connectivity, and passes requests to an
 * AdRequestSender along with this manager's requestType. The manager is also the sender's
 * callback, and it forwards each success or error unchanged to the callback given at construction.
 * A placement set here is stored on the sender, so it stays in effect for every later request made
 * through that sender.
 */
package ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

import app.net.request.DataResponse;
import app.net.request.ProductRequest;
import settings.Backend;

public final class AdRequestManager implements AdResponseCallback {

    public String adsResponseUrl;
    public String appStatusUrl;
    public String referralUrl;
    public String inhouseBannerUrl;
    public String inappReportUrl;
    public String gcmUrl;
    public String notificationUrl;
    public String gcmV4Url;

    public AdResponseCallback mResponseCallback;

    public int requestType;

    public AdRequestSender requestSender;
    /**
     * The context is held weakly, so this manager does not by itself keep the context from being
     * collected.
     */
    public WeakReference<Context> mContextRef;

    public AdRequestManager(Context context, AdResponseCallback responseCallback,int requestType) {
        mContextRef = new WeakReference<>(context);
        mResponseCallback = responseCallback;
        this.requestType=requestType;
        // Passing this as the sender's callback routes every response through reportSuccess and
        // reportError below.
        requestSender = new AdRequestSender(mContextRef.get(), this);

        // Each endpoint goes through Backend.url once here, and later requests reuse the stored
        // results.
        adsResponseUrl = Backend.url("https://ads-api.example/engine/adservicevfour/adsresponse?engv=6");
        appStatusUrl = Backend.url("https://ads-api.example/engine/adservicevfour/checkappstatus?engv=6");
        referralUrl = Backend.url("https://ads-api.example/engine/gcm/requestreff?engv=6");
        inhouseBannerUrl = Backend.url("https://ads-api.example/engine/adservicevfour/inhousbanner?engv=6");
        inappReportUrl= Backend.url("https://ads-api.example/engine/inappreporting/successInapp?engv=6");
        gcmUrl= Backend.url("https://push-api.example/engine/gcm/requestgcm?engv=6");
        notificationUrl= Backend.url("https://push-api.example/engine/gcm/requestnotification?engv=6");
        gcmV4Url= Backend.url("https://push-api.example/engine/gcm/requestgcmv4?engv=6");
    }

    /**
     * Returns true only when the active network is Wi-Fi or mobile; no active network, or any
     * other network type, gives false.
     */
    public boolean isNetworkAvailable() {
        boolean networkAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) mContextRef.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (null != cm) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (null != ni) {
                if (ni.getType() == ConnectivityManager.TYPE_WIFI) networkAvailable = true;
                else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) networkAvailable = true;
            }
        }
        return networkAvailable;
    }

    public void requestInhouseBanner(Object requestData) {
        System.out.println("here is the INHOUSE_URL "+inhouseBannerUrl);
        // When offline the request is dropped and no callback fires, so callers get neither
        // success nor error.
        if (isNetworkAvailable()) {
            requestSender.sendRequest(inhouseBannerUrl, requestData,requestType);
        }
    }

    public void requestNotification(Object requestData) {
        if (isNetworkAvailable()) {
            requestSender.sendRequest(notificationUrl, requestData,requestType);
        }
    }

    /**
     * Reports a bought product to the backend.
     */
    public void successInapp(String sku, DataResponse body) {
        // The request body is a ProductRequest built from the current context and the SKU.
        if (isNetworkAvailable()) {
            requestSender.sendRequest(inappReportUrl, new ProductRequest(mContextRef.get(), sku), requestType);
        }
    }

    public void setPlacement(String placementId) {
        // Only known placements are accepted; anything else leaves the current one unchanged.
        switch (placementId) {
            case "bottom_banner":
            case "native_large":
            case "top_banner":
            case "native_medium":
            case "exit_full_ads":
            case "launch_full_ads":
            case "cp_start":
            case "banner_rectangle":
            case "cp_exit":
            case "banner_large":
            case "full_ads":
                requestSender.placement=placementId;
                break;
            default:
                break;
        }
    }

    /**
     * Both overrides pass requestId through untouched, so the outer callback sees the same id the
     * sender reported.
     */
    @Override
    public void reportSuccess(Object response, int requestId) {
        mResponseCallback.reportSuccess(response, requestId);
    }

    @Override
    public void reportError(String error, int requestId) {
        mResponseCallback.reportError(error, requestId);
    }

}
