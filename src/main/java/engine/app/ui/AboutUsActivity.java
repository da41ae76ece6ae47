/*
 * Fills the about screen from static AdFrequencySettings fields once in onCreate, and keeps the
 * version view in a field so ClickHandler can replace its text later.
 */
package engine.app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanbetor.vpn.R;

import ads.engine.AdFrequencySettings;
import app.ads2.PromptHandler;

/**
 * The about screen: the texts the configuration gives. A tap on the version asks whether to show
 * this app's version or the one the server gives.
 */
public class AboutUsActivity extends Activity {
    public TextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        this.<TextView>findViewById(R.id.about_name).setText(AdFrequencySettings.aboutName);
        this.<TextView>findViewById(R.id.about_description).setText(AdFrequencySettings.aboutDescription);
        this.<TextView>findViewById(R.id.about_email).setText(AdFrequencySettings.aboutEmail);
        this.<TextView>findViewById(R.id.about_website).setText(AdFrequencySettings.aboutWebsite);
        this.<TextView>findViewById(R.id.about_phone).setText(AdFrequencySettings.aboutPhone);
        this.<TextView>findViewById(R.id.about_address).setText(AdFrequencySettings.aboutAddress);
        version = findViewById(R.id.about_version);
        // The server's version shows first, before any choice is made.
        version.setText(AdFrequencySettings.aboutVersion);
        version.setOnClickListener(new ClickHandler(this));
    }

    /** Opens the value dialog; the chosen value (1 this app's, 2 the server's) shows as the version. */
    public static final class ClickHandler implements View.OnClickListener {
        /**
         * Holds the activity so it can be passed to the dialog and so its version view can be
         * reached.
         */
        private final AboutUsActivity activity;

        public ClickHandler(AboutUsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Every tap shows a new ShowValueDialog; choice 1 shows this app's version from
            // PromptHandler, and any other value, not just 2, restores the server's version.
            new ShowValueDialog(activity, (ValueHandler) value -> activity.version.setText(
                    value == 1 ? new PromptHandler().getAppVersion(activity) : AdFrequencySettings.aboutVersion)).show();
        }

        /**
         * Serves as the lambda's functional interface, so onValueSelected must stay its only
         * abstract method, counting any inherited from ValueClickListener.
         */
        public interface ValueHandler extends ShowValueDialog.ValueClickListener {
            void onValueSelected(int value);
        }
    }
}
