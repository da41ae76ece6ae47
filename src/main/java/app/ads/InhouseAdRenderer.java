/*
 * Builds the in-house medium native slot. loadAd prepares a full-width container sized by
 * native_medium_height and asks AdRequestManager for the ad under the native_medium placement. It
 * leaves the answer to InhouseResponseListener, which gets this renderer, the params, the
 * container and the slot callback. renderAd fills a page-type ad's HTML into the inhouse_web view
 * of a given layout.
 */
package app.ads;

import android.app.Activity;
import android.view.Display;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.lanbetor.vpn.R;

import ads.AdRequestManager;
import adnetworks.NativeLargeClickListener;
import app.net.request.DataResponse;
import callbacks.AdLoadCallback;

/**
 * One in-house ad: the screen it is sized for and the links its handlers keep.
 */
public final class InhouseAdRenderer {
    public Display display;
    public String description;
    public String title;
    public String imageUrl;

    /**
     * Requests the in-house medium native ad from the backend and hands it to the callback.
     */
    public void loadAd(Activity activity, AdLoadCallback callback) {
        display = activity.getWindowManager().getDefaultDisplay();
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.native_medium_height));
        LinearLayout container = new LinearLayout(activity);
        container.setLayoutParams(params);
        AdRequestManager manager = new AdRequestManager(activity, new InhouseResponseListener(this, activity, params, container, callback), 6);
        manager.setPlacement("native_medium");
        manager.requestInhouseBanner(new DataResponse());
        container.setOnClickListener(new NativeLargeClickListener(this, activity));
    }

    /**
     * Shows a page ad's content in the layout's web view.
     */
    public static void renderAd(InhouseAdRenderer ad, String type, LinearLayout layout, String content, AdLoadCallback callback) {
        WebView page = layout.findViewById(R.id.inhouse_web);
        // A null base URL gives the page no origin, so relative links in content do not resolve.
        // The content is read as UTF-8 HTML.
        page.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
