/*
 * Wraps a Google AdView in the AdLoader2 contract. The constructor sets the unit id and listener,
 * and t53(Context) starts a load. eIS reports whether a response has arrived, and the no-argument
 * t53 destroys the view.
 */
package ad.providers;

import android.content.Context;
import android.view.ViewGroup;

import com.calldorado.ad.AdLoader2;
import com.calldorado.ad.data_models.AdProfileModel;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * A Google banner for a caller-ID ad profile: its AdView is the loader's view, and its events go
 * through DfpAdListener.
 */
public final class BannerAdLoader extends AdLoader2 {
    private final AdView adView;

    public BannerAdLoader(Context context, AdProfileModel profile) {
        super(context, profile);
        adView = new AdView(context);
        adView.setAdUnitId(profile.adUnitId);
        // The listener is given this loader as well as the context, and it is set before any load,
        // so no event is missed.
        adView.setAdListener(new DfpAdListener(context, this));
    }

    @Override
    public ViewGroup s4K() {
        return adView;
    }

    @Override
    public void t53(Context context) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public boolean eIS() {
        // Response info stays null until the AdView has had an answer, so this is false before the
        // first load.
        return adView.getResponseInfo() != null;
    }

    @Override
    public void t53() {
        // Once destroyed, the AdView should not be loaded or shown again.
        adView.destroy();
    }
}
