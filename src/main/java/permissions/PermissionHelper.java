/*
 * Delegates to ContextCompat.checkSelfPermission, so callers compare the result with
 * PackageManager.PERMISSION_GRANTED instead of treating it as a boolean.
 */
package permissions;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Whether the app holds a permission (PERMISSION_GRANTED or PERMISSION_DENIED).
 */
public final class PermissionHelper {
    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
