/*
 * Asks the user to confirm disconnecting and shows a medium native ad above the two choices.
 * Confirming sets RESULT_OK for the caller, closes the screen and shows a navigation ad. Declining
 * only closes the screen, so the caller gets the default RESULT_CANCELED.
 */
package com.android.vpnapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;

import app.ads2.AdManager;
import com.lanbetor.vpn.R;

import ads.engine.AdFrequencySettings;

public class DisconnectActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_sheet_disconnect);

        LinearLayoutCompat nativeAdLayout = findViewById(R.id.native_ad_view);
        // Clears anything the container already holds, so only the freshly created ad view is
        // shown.
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(AdManager.getInstance().getNativeMediumView(this));

        TextView delete_no = findViewById(R.id.delete_no);
        TextView delete_yes = findViewById(R.id.delete_yes);
        delete_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result has to be set before finish() for the caller to receive it.
                setResult(RESULT_OK);
                finish();
                // Only the value "1", with case ignored, passes true to the navigation ad. Every
                // other flag value passes false.
                if (AdFrequencySettings.disconnectAdFlag.equalsIgnoreCase("1")){
                    AdManager.getInstance().showNavigationAd(DisconnectActivity.this,true);
                }else {
                    AdManager.getInstance().showNavigationAd(DisconnectActivity.this,false);
                }
            }
        });
        delete_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
