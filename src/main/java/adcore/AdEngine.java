/*
 * A single shared instance picks a rectangle-banner provider by index from the static
 * rectBannerProviders list. An in-house entry builds a full-width LinearLayout as tall as
 * native_rect_height and asks AdRequestManager for an in-house banner, with a listener that fills
 * the layout and reports to the callback. Any other entry goes to AdMob's banner with the entry's
 * ad id.
 */
package adcore;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanbetor.vpn.R;

import ads.AdRequestManager;
import ads.engine.AdFrequencySettings;
import admodel.AdEntry;
import app.ads.AdMobManager;
import app.ads.InhouseAdRenderer;
import app.ads.InhouseRequestListener;
import app.ads.OpenUrlClickListener;
import app.net.request.DataResponse;
import callbacks.AdLoadCallback;

/**
 * Loads the rectangle banner slot's provider at an index of rectBannerProviders; past the end
 * nothing is loaded.
 */
public final class AdEngine {
    private static final AdEngine INSTANCE = new AdEngine();

    public static AdEngine getInstance() {
        return INSTANCE;
    }

    public void loadRectangleBanner(Activity activity, int index, AdLoadCallback callback) {
        // Past the end the callback is never called, so a caller stepping through indexes has to
        // stop by itself. With three providers, index 3 returns here; a negative index passes this
        // check and throws in get.
        if (index >= AdFrequencySettings.rectBannerProviders.size()) {
            return;
        }
        AdEntry entry = AdFrequencySettings.rectBannerProviders.get(index);
        // The constant is compared first, so a null provider name falls through to AdMob instead
        // of throwing.
        if ("Inhouse_Banner".equals(entry.provider)) {
            InhouseAdRenderer renderer = new InhouseAdRenderer();
            renderer.display = activity.getWindowManager().getDefaultDisplay();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) activity.getResources().getDimension(R.dimen.native_rect_height));
            LinearLayout adView = new LinearLayout(activity);
            adView.setLayoutParams(params);
            AdRequestManager manager = new AdRequestManager(activity, new InhouseRequestListener(renderer, activity, params, adView, callback), 6);
            manager.setPlacement("banner_rectangle");
            manager.requestInhouseBanner(new DataResponse());
            // The click listener shares the renderer that the request listener fills, so a tap
            // sees whatever the answer stored there.
            adView.setOnClickListener(new OpenUrlClickListener(renderer, activity));
        } else {
            AdMobManager.getInstance(activity).loadBanner(activity, entry.adId, callback);
        }
    }
}
