/*
 * Handles the overlay permission result on the permission screen: it ticks the second checkbox to
 * match, relabels the button, stores the result in default preferences and calls the SDK's f.
 */
package app.permission

import android.preference.PreferenceManager
import android.widget.Button
import android.widget.CheckBox
import com.calldorado.Calldorado
import com.lanbetor.vpn.R
import com.lanbetor.vpn.ui.activity.PermissionActivity

class PermissionFeedbackCallback(private val activity: PermissionActivity) : Calldorado.OverlayCallback {

    override fun a(granted: Boolean) {
        (activity.findViewById<CheckBox>(R.id.cb2)).isChecked = granted
        (activity.findViewById<Button>(R.id.button)).text = activity.resources.getString(R.string.proceed)
        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity)
        val editor = sharedPrefs.edit()
        editor.putBoolean("PREF_OVERLAY_PERMISSION", granted)
        editor.commit()
        Calldorado.f(activity)
        // Both overlay and call permissions are needed to continue; otherwise the user stays here
        // and only a log line is printed.
        if (granted && activity.isCallPermissionGranted()) {
            activity.launchAdsActivity()
        } else {
            println("PermissionActivity.onPermissionFeedback...11")
        }
    }
}
