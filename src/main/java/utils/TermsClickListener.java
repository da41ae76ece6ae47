/*
 * Builds the policies-page URL with the section as its fragment, sends it through Backend.url so
 * the host can be overridden, and opens it with a view intent.
 */
package utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import settings.Backend;

/**
 * Opens the Terms of Service, a section of the app's policies page, in the browser.
 */
public class TermsClickListener implements View.OnClickListener {
    private final Activity activity;
    private final String section;

    public TermsClickListener(Activity activity) {
        this(activity, "terms");
    }

    TermsClickListener(Activity activity, String section) {
        this.activity = activity;
        this.section = section;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(Backend.url("https://www.policy-host.example/vpn/app-policies-android.html#" + section))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
