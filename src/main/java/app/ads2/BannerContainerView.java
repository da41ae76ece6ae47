package app.ads2;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Container view that hosts a loaded banner ad.
 */
public final class BannerContainerView extends LinearLayout {

    /**
     * Starts empty. Callers add the banner view after construction.
     */
    public BannerContainerView(Context context) {
        super(context);
    }
}
