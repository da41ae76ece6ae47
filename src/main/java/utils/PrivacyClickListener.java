/*
 * Reuses TermsClickListener's package-private constructor with the section privacy, so only the
 * URL fragment differs.
 */
package utils;

import android.app.Activity;

/**
 * Opens the Privacy Policy, a section of the app's policies page, in the browser.
 */
public final class PrivacyClickListener extends TermsClickListener {
    public PrivacyClickListener(Activity activity) {
        super(activity, "privacy");
    }
}
