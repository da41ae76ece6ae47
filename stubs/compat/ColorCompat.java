package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** AndroidX's ContextCompat.getColor under the name the app's files use; hands on to it. */
public final class ColorCompat {
    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
