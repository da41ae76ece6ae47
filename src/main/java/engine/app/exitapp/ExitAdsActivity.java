/*
 * Everything shown comes from static AdFrequencySettings fields read once in onCreate;
 * ExitScreens.fill styles the shared parts, the ExitPageType extra picks what goes below them, and
 * row builds one listed app.
 */
package engine.app.exitapp;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbetor.vpn.R;
import com.squareup.picasso.Picasso;

import ads.engine.AdFrequencySettings;
import ads.engine.AppListItem;
import app.ads2.AdManager;

/**
 * The exit screen of exit types 4 to 6, drawn from the exit settings. Type 4 asks for a rating
 * (the rate message on its background, opening the rate link); types 5 and 6 list the apps of
 * the exit settings, and type 6 adds the large native ad. Yes leaves the app, no stays.
 */
public class ExitAdsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_ads);
        View content = findViewById(R.id.exit_root);
        ExitScreens.fill(this, content);
        String type = getIntent().getStringExtra("ExitPageType");
        LinearLayout list = findViewById(R.id.exit_list);
        // Any type other than exit_type_4, including a missing extra, takes the app-list branch.
        if ("exit_type_4".equals(type)) {
            TextView rate = findViewById(R.id.exit_rate);
            rate.setVisibility(View.VISIBLE);
            rate.setText(AdFrequencySettings.exitRateMessage);
            // The rate background is optional; a null or empty setting keeps the layout's own
            // colour.
            if (AdFrequencySettings.exitRateBg != null && !AdFrequencySettings.exitRateBg.isEmpty()) {
                rate.setBackgroundColor(Color.parseColor(AdFrequencySettings.exitRateBg));
            }
            rate.setOnClickListener(view -> open(AdFrequencySettings.exitRateLink));
        } else {
            for (AppListItem app : AdFrequencySettings.exitAppList) {
                list.addView(row(app, list));
            }
            if ("exit_type_6".equals(type)) {
                // The native view is added after the app rows, so it sits at the bottom of the
                // list.
                list.addView(AdManager.getInstance().getNativeLargeView(this));
            }
        }
        // finishAffinity closes this activity and the ones below it in the task with the same
        // affinity, which leaves the app; finish only returns to the previous screen.
        findViewById(R.id.exit_yes).setOnClickListener(view -> finishAffinity());
        findViewById(R.id.exit_no).setOnClickListener(view -> finish());
    }

    private View row(AppListItem app, LinearLayout list) {
        // Inflated against the list to get its layout parameters but not attached, because the
        // caller adds the row.
        View row = LayoutInflater.from(this).inflate(R.layout.item_exit_app, list, false);
        ((TextView) row.findViewById(R.id.app_title)).setText(app.title);
        ((TextView) row.findViewById(R.id.app_subtitle)).setText(app.subtitle);
        // The icon, button background and button text colour are each optional and are skipped
        // when null or empty.
        if (app.iconSrc != null && !app.iconSrc.isEmpty()) {
            Picasso.get().load(app.iconSrc).into((ImageView) row.findViewById(R.id.app_icon));
        }
        Button install = row.findViewById(R.id.app_button);
        install.setText(app.buttonText);
        if (app.buttonBg != null && !app.buttonBg.isEmpty()) {
            install.setBackgroundColor(Color.parseColor(app.buttonBg));
        }
        if (app.buttonTextColor != null && !app.buttonTextColor.isEmpty()) {
            install.setTextColor(Color.parseColor(app.buttonTextColor));
        }
        install.setOnClickListener(view -> open(app.redirectUrl));
        return row;
    }

    private void open(String link) {
        // A null or empty link makes a tap do nothing instead of starting a view intent without
        // data.
        if (link != null && !link.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }
}
