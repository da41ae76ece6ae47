/*
 * Shows a loading layout for a set time and then closes itself; the delay comes from the launching
 * intent.
 */
package engine.app.ui;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbetor.vpn.R;

public class AdsLoadingActivity extends AppCompatActivity {




    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adsloading);

        // The delay is in milliseconds, and 2000 is used when the intent has no "timer" extra.
        int delayTimer=getIntent().getIntExtra("timer",2000);





        // Handler() binds to the main thread's looper here, so finish runs on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                finish();
            }
        }, delayTimer);


    }

}
