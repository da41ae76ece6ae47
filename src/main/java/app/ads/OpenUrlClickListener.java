package app.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * When the view is clicked, opens the renderer's description as a URI through an ACTION_VIEW
 * intent. The banner response handler fills that field.
 */
public final class OpenUrlClickListener implements View.OnClickListener {
    public final InhouseAdRenderer ad;
    public final Context context;

    public OpenUrlClickListener(InhouseAdRenderer ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // The field is read at click time, so a value set after this listener was attached is
        // used. A null or empty value means no action.
        if (this.ad.description != null && !this.ad.description.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.ad.description));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        }
    }
}
