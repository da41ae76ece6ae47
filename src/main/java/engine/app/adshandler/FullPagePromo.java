/*
 * Callers set the static listener, which every instance shares, before starting the activity with
 * the src and link extras; onCreate decides between failing and showing, and onDestroy reports the
 * close.
 */
package engine.app.adshandler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lanbetor.vpn.R;
import com.squareup.picasso.Picasso;

import callbacks.AppOpenAdCallback;
import network.AdNetwork;

/**
 * The in-house full page (cross-promotion at start, in-house full and launch ads): the "src"
 * image, or the page when src is not an image; a tap opens "link". The listener hears that the
 * page showed, and that it closed, or that there was nothing to show.
 */
public class FullPagePromo extends Activity {
    public static AppOpenAdCallback listener;
    private boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_page_promo);
        String src = getIntent().getStringExtra("src");
        String link = getIntent().getStringExtra("link");
        // A missing or empty src reports a failure and finishes before shown is set, so onDestroy
        // stays silent.
        if (src == null || src.isEmpty()) {
            if (listener != null) {
                listener.onFullAdFailed(AdNetwork.FULL_ADS_INHOUSE, "no source");
            }
            finish();
            return;
        }
        ImageView image = findViewById(R.id.promo_image);
        WebView page = findViewById(R.id.promo_web);
        // The whole src must end in an image extension, in any case, optionally followed by a
        // query: a.JPG?v=2 goes to Picasso, while a.html goes to the WebView.
        if (src.matches("(?i).*\\.(png|jpe?g|gif|webp)(\\?.*)?")) {
            page.setVisibility(View.GONE);
            Picasso.get().load(src).into(image);
        } else {
            image.setVisibility(View.GONE);
            page.loadUrl(src);
        }
        View.OnClickListener open = view -> {
            if (link != null && !link.isEmpty()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            }
        };
        image.setOnClickListener(open);
        findViewById(R.id.promo_open).setOnClickListener(open);
        findViewById(R.id.promo_close).setOnClickListener(view -> finish());
        // Set only after the views are ready, so each reported close pairs with a reported show.
        shown = true;
        if (listener != null) {
            listener.onFullAdLoaded();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is destroyed for a configuration change, so a
        // rotation does not report the page as closed.
        if (shown && isFinishing() && listener != null) {
            listener.onFullAdClosed();
        }
    }
}
