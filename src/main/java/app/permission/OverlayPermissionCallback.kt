/*
 * Saves the overlay permission result from the SDK callback into default shared preferences, then
 * passes the activity to the SDK's f.
 */
package app.permission

import android.preference.PreferenceManager
import com.calldorado.Calldorado
import com.lanbetor.vpn.ui.activity.MainActivity

class OverlayPermissionCallback(private val activity: MainActivity) : Calldorado.OverlayCallback {

    override fun a(granted: Boolean) {
        val editor = PreferenceManager.getDefaultSharedPreferences(activity).edit()
        editor.putBoolean("PREF_OVERLAY_PERMISSION", granted)
        // commit writes synchronously, so the value is stored before f runs.
        editor.commit()
        Calldorado.f(activity)
    }
}
