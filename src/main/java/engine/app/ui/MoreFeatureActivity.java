/*
 * Shows a promotional banner whose image URL and click target arrive as intent extras. The image
 * is loaded with Picasso, and tapping the card opens the click URL in whatever app handles a view
 * intent for it.
 */
package engine.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.lanbetor.vpn.R;
import com.squareup.picasso.Picasso;

public class MoreFeatureActivity extends Activity {

    /**
     * Read once in onCreate and used later by the click listener; when it is null, taps do
     * nothing.
     */
    public String clickUrl;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_feature_layout);
        CardView expandDownload = findViewById(R.id.cardView_dp);
        ImageView moreimagesrc = findViewById(R.id.image1);

         clickUrl = getIntent().getStringExtra("clickurl");
        String bannerurl = getIntent().getStringExtra("bannerurl");
        // Without a banner URL the image view keeps whatever the layout gives it.
        if(bannerurl!=null)
        {

            Picasso.get().load(bannerurl).into(moreimagesrc);
        }




        expandDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {

                if (clickUrl != null) {
                    // A failure to start, such as no app able to view the URI, is caught and
                    // logged so the tap does not crash the activity.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });



    }


}
