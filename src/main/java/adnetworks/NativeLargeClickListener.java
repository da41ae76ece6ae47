/*
 * Turns a tap on an in-house native ad into an ACTION_VIEW intent for the URL in the renderer's
 * imageUrl. The URL is read at click time, not at construction.
 */
package adnetworks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.ads.InhouseAdRenderer;

/**
 * Opens the link of an in-house native ad, which InhouseNativeResponseHandler keeps in imageUrl.
 */
public final class NativeLargeClickListener implements View.OnClickListener {
    public final InhouseAdRenderer ad;
    public final Context context;

    public NativeLargeClickListener(InhouseAdRenderer ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // A null or empty link makes the tap do nothing.
        if (ad.imageUrl != null && !ad.imageUrl.isEmpty()) {
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the context is not an
            // Activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.imageUrl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
