/*
 * Writes the exit settings into any content view that holds the exit title, message, image, yes
 * and no ids; both exit activities call it before adding their own parts.
 */
package engine.app.exitapp;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetor.vpn.R;
import com.squareup.picasso.Picasso;

import ads.engine.AdFrequencySettings;

/**
 * What both exit screens show from the exit settings: the header, message, image and the yes
 * and no buttons.
 */
final class ExitScreens {
    static void fill(Activity activity, View content) {
        // The colour settings are parsed without checks, so each must be a colour string that
        // Color.parseColor accepts, such as #FF0000.
        int text = Color.parseColor(AdFrequencySettings.exitTextColor);
        int button = Color.parseColor(AdFrequencySettings.exitButtonColor);
        content.setBackgroundColor(Color.parseColor(AdFrequencySettings.exitBgColor));
        TextView title = content.findViewById(R.id.exit_title);
        title.setText(AdFrequencySettings.exitTitle);
        title.setBackgroundColor(Color.parseColor(AdFrequencySettings.exitHeaderColor));
        TextView message = content.findViewById(R.id.exit_message);
        message.setText(AdFrequencySettings.exitMessage);
        // The text colour applies to the message only; the title keeps the layout's text colour on
        // the header background.
        message.setTextColor(text);
        ImageView image = content.findViewById(R.id.exit_image);
        // An empty image setting hides the view with GONE, so no blank space is left.
        if (AdFrequencySettings.exitImage == null || AdFrequencySettings.exitImage.isEmpty()) {
            image.setVisibility(View.GONE);
        } else {
            Picasso.get().load(AdFrequencySettings.exitImage).into(image);
        }
        Button yes = content.findViewById(R.id.exit_yes);
        yes.setText(AdFrequencySettings.exitYesText);
        yes.setBackgroundColor(button);
        Button no = content.findViewById(R.id.exit_no);
        no.setText(AdFrequencySettings.exitNoText);
        no.setBackgroundColor(button);
    }
}
