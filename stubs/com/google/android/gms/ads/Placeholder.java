package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * What a served ad shows here: a labelled placeholder, and for a full-screen ad a full-screen
 * dialog that its Close button dismisses.
 */
public final class Placeholder {
    public static TextView label(Context context, String text) {
        TextView label = new TextView(context);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.rgb(255, 236, 179));
        return label;
    }

    public static Dialog fullScreen(Context context, String text, Runnable onClosed) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(label(context, text), new LinearLayout.LayoutParams(-1, 0, 1));
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(view -> dialog.dismiss());
        content.addView(close);
        dialog.setContentView(content);
        // Any dismissal, by the Close button or by Back, runs onClosed.
        dialog.setOnDismissListener(shown -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
