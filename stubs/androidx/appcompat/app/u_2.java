package androidx.appcompat.app;

import android.content.Context;

/**
 * AppCompat's AlertDialog under the obfuscated name the exit screen keeps its dialog as.
 */
public class u_2 extends AlertDialog {
    public u_2(Context context) {
        super(context);
    }
}
