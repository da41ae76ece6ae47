package browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabColorSchemeParams;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * androidx.browser's CustomTabsIntent under the name the notification-click handler uses, its
 * builder's toolbar colour, share state and intent as fields; hands on to androidx.browser.
 */
public final class BrowserTabIntent {
    private final CustomTabsIntent tabs;

    private BrowserTabIntent(CustomTabsIntent tabs) {
        this.tabs = tabs;
    }

    public void launchUrl(Activity activity, Uri url) {
        tabs.launchUrl(activity, url);
    }

    public static final class Builder {
        public final Colors defaultColors = new Colors();
        public int shareState;
        public final Intent intent = new Intent();

        public BrowserTabIntent build() {
            // The toolbar colour is always set here, to 0 when the field is untouched, whereas the
            // androidx builder leaves it unset unless it is asked for one.
            CustomTabsIntent tabs = new CustomTabsIntent.Builder()
                    .setDefaultColorSchemeParams(new CustomTabColorSchemeParams.Builder().setToolbarColor(defaultColors.toolbarColor).build())
                    .setShareState(shareState)
                    .build();
            tabs.intent.putExtras(intent);
            return new BrowserTabIntent(tabs);
        }
    }

    public static final class Colors {
        public int toolbarColor;
    }
}
