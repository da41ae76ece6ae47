/*
 * Does the same work as the banner handler for an InhouseResponseListener parent: it turns a
 * decoded in-house ad into views inside the parent's container and reports to the parent's
 * callback. A type of "image", matched ignoring case, becomes a Picasso-filled ImageView using the
 * parent's layoutParams. Any other non-empty type inflates the web layout and lets
 * InhouseAdRenderer.renderAd build it from the item's content.
 */
package app.ads;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanbetor.vpn.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import ads.engine.AdsEngine;
import ads.engine.InhouseAdItem;
import network.AdNetwork;

public final class InhouseNativeResponseHandler implements AdsEngine.ResponseCallback {
    public final InhouseResponseListener parent;

    public InhouseNativeResponseHandler(InhouseResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(InhouseAdItem inhouseAdItem) {
        // A null or empty type adds no view and is reported as a failure.
        if (inhouseAdItem.type != null && !inhouseAdItem.type.equals("")) {
            if (inhouseAdItem.type.equalsIgnoreCase("image")) {
                ImageView imageView = new ImageView(parent.context);
                imageView.setLayoutParams(parent.layoutParams);
                // Added before the URL check and removed again when failure is reported.
                parent.container.addView(imageView);

                if (inhouseAdItem.imageUrl == null || inhouseAdItem.imageUrl.isEmpty()) {
                    parent.container.removeView(imageView);
                    parent.callback.onAdFailed(AdNetwork.ADS_INHOUSE);
                } else {
                    // No memory cache is read or written, the width follows the renderer's
                    // display, and the blank drawable shows while the image loads.
                    Picasso.get().load(inhouseAdItem.imageUrl)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .resize(parent.ad.display.getWidth(), imageView.getHeight())
                            .placeholder(R.drawable.blank).into(imageView);
                    Drawable drawable = imageView.getDrawable();
                    // On success the container is switched to horizontal and given the ImageView's
                    // current drawable as its background before the callback receives it.
                    parent.container.setOrientation(LinearLayout.HORIZONTAL);
                    parent.container.setBackground(drawable);

                    parent.callback.onAdLoaded(parent.container);
                }

                // A non-empty description is stored in the renderer's imageUrl field, and this
                // happens even after a failure was reported.
                if (inhouseAdItem.description != null && !inhouseAdItem.description.isEmpty()) {
                    parent.ad.imageUrl = inhouseAdItem.description;
                }

            } else {
                // Not attached during inflation; the addView below attaches it, and then the whole
                // container is reported.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.context).inflate(R.layout.ad_inhouse_web, parent.container, false);
                InhouseAdRenderer.renderAd(parent.ad, inhouseAdItem.type, layout, inhouseAdItem.content, parent.callback);
                parent.container.addView(layout);
                parent.callback.onAdLoaded(parent.container);
            }
        } else {
            parent.callback.onAdFailed(AdNetwork.ADS_INHOUSE);
        }
    }
}
