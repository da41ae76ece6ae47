/*
 * Turns a decoded in-house ad into views inside the container of the owning InhouseRequestListener
 * and reports the result to that listener's AdLoadCallback. A type of "image", matched ignoring
 * case, becomes an ImageView filled by Picasso. Any other non-empty type is inflated from the web
 * layout and passed to InhouseAdRenderer.renderAd together with the item's content.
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

public final class InhouseBannerResponseHandler implements AdsEngine.ResponseCallback {
    /**
     * Supplies the context, layout params, container, renderer and callback; every view built here
     * goes into its container.
     */
    public final InhouseRequestListener parent;

    public InhouseBannerResponseHandler(InhouseRequestListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(InhouseAdItem inhouseAdItem) {
        // A null or empty type adds no view and is reported as a failure.
        if (inhouseAdItem.type != null && !inhouseAdItem.type.equals("")) {

            if (inhouseAdItem.type.equalsIgnoreCase("image")) {
                ImageView imageView = new ImageView(parent.context);
                imageView.setLayoutParams(parent.params);
                // The ImageView is added before the URL check and removed again when failure is
                // reported.
                parent.container.addView(imageView);

                if (inhouseAdItem.imageUrl == null || inhouseAdItem.imageUrl.isEmpty()) {
                    parent.container.removeView(imageView);
                    parent.listener.onAdFailed(AdNetwork.ADS_INHOUSE);
                } else {
                    // The image is fetched without reading or writing the memory cache, resized to
                    // the width of the renderer's display, and shown with the blank drawable until
                    // it arrives.
                    Picasso.get().load(inhouseAdItem.imageUrl)
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                            .resize(parent.ad.display.getWidth(), imageView.getHeight())
                            .placeholder(R.drawable.blank).into(imageView);
                    Drawable drawable = imageView.getDrawable();
                    parent.container.setOrientation(LinearLayout.HORIZONTAL);
                    parent.container.setBackground(drawable);

                    parent.listener.onAdLoaded(parent.container);
                }

                // The description is copied onto the renderer whether or not the image URL was
                // usable. OpenUrlClickListener later opens that field as a link.
                if (inhouseAdItem.description != null && !inhouseAdItem.description.isEmpty()) {
                    parent.ad.description = inhouseAdItem.description;
                }

            } else {
                // Inflated without attaching, so the explicit addView below places it. The
                // callback then receives the whole container, not the inflated layout.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(parent.context).inflate(R.layout.ad_inhouse_web, parent.container, false);
                InhouseAdRenderer.renderAd(parent.ad, inhouseAdItem.type, layout, inhouseAdItem.content, parent.listener);
                parent.container.addView(layout);
                parent.listener.onAdLoaded(parent.container);
            }
        } else {
            parent.listener.onAdFailed(AdNetwork.ADS_INHOUSE);
        }
    }
}
