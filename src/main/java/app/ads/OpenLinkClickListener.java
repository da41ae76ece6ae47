package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * When the view is clicked, opens the renderer's title as a URI in whichever app handles
 * ACTION_VIEW.
 */
public final class OpenLinkClickListener implements View.OnClickListener {
    public final InhouseAdRenderer ad;
    public final Context context;

    public OpenLinkClickListener(InhouseAdRenderer ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        if (this.ad.title != null && !this.ad.title.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.ad.title));
            // The new-task flag lets startActivity work from a context that is not an Activity. A
            // null or empty title makes the click do nothing.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }
}
