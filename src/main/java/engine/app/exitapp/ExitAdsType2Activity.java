/*
 * Hosts its content in a non-cancelable AlertDialog rather than in its own window; dismissing the
 * dialog finishes the activity, so the no button returns to the previous screen.
 */
package engine.app.exitapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.lanbetor.vpn.R;

import app.ads2.AdManager;

/**
 * The exit dialog of exit types 2 and 3, drawn from the exit settings: title on the header
 * colour, message, image, and the yes (leave the app) and no (stay) buttons. Type 3 also shows
 * the large native ad.
 */
public class ExitAdsType2Activity extends AppCompatActivity {
    public AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent because the dialog, not a layout, becomes its container.
        View content = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null, false);
        ExitScreens.fill(this, content);
        // Any other type, or no type at all, shows no native ad.
        if ("exit_type_3".equals(getIntent().getStringExtra("ExitPageType"))) {
            ((LinearLayout) content.findViewById(R.id.exit_ads)).addView(AdManager.getInstance().getNativeLargeView(this));
        }
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(content);
        // Not cancelable, so back presses and outside taps cannot dismiss it; only the two buttons
        // end the screen.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissed -> finish());
        content.findViewById(R.id.exit_yes).setOnClickListener(view -> finishAffinity());
        content.findViewById(R.id.exit_no).setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
