/*
 * Screen that collects two grants, each shown as a checkbox: a phone-call permission and an
 * overlay flag stored in default shared preferences. A box that starts unchecked gets a
 * PermissionCheckedChangeListener tagged 0 or 1, and the next and skip views get
 * PermissionActivityClickListener 0 and 1. onRequestPermissionsResult handles code 1002: on denial
 * it offers a retry or the app settings page, and on grant it calls Calldorado.c. onResume
 * re-syncs both boxes; when both are checked, checkPermissionsAndFinish saves
 * PREF_GRANT_PERMISSION_DEFAULT and moves on to TransLaunchFullAdsActivity.
 */
package com.lanbetor.vpn.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.calldorado.Calldorado
import com.lanbetor.vpn.R
import com.lanbetor.vpn.engine.TransLaunchFullAdsActivity
import com.lanbetor.vpn.ui.viewmodel.MainActivityViewModel
import app.dialog.BaseActivity
import image.transform.ResourceTransformState
import app.permission.PermissionActivityClickListener
import app.permission.PermissionCheckedChangeListener
import app.permission.PermissionFeedbackCallback
import app.ads2.AdManager
import analytics.Analytics

class PermissionActivity : BaseActivity<MainActivityViewModel>() {

    private val handler = Handler()

    override fun initViews() {

        Analytics.logEvent(this,"PERMISSION_PAGE")
        // A box that is already granted is ticked without a listener, so toggling it later
        // triggers nothing.
        if (isCallPermissionGranted()) {
            findViewById<CheckBox>(R.id.cb_phone_state).isChecked = true
        } else {
            findViewById<CheckBox>(R.id.cb_phone_state).setOnCheckedChangeListener(
                PermissionCheckedChangeListener(
                    this,
                    0
                )
            )
        }

        // The edit() result is thrown away; the block's value is the stored overlay flag, which
        // defaults to false.
        if (PreferenceManager.getDefaultSharedPreferences(this).run {
                edit()
                getBoolean("PREF_OVERLAY_PERMISSION", false)
            } == true) {
            findViewById<CheckBox>(R.id.cb2).isChecked = true
        } else {
            findViewById<CheckBox>(R.id.cb2).setOnCheckedChangeListener(
                PermissionCheckedChangeListener(
                    this,
                    1
                )
            )
        }
        val nextButton = findViewById<Button>(R.id.button)
        nextButton.setOnClickListener(PermissionActivityClickListener(this, 0))

        val skipTextView = findViewById<TextView>(R.id.skip)
        skipTextView.setOnClickListener(PermissionActivityClickListener(this, 1))


        val bannerAdLayout = findViewById<LinearLayout>(R.id.adsbanner)
        bannerAdLayout.addView(AdManager.getInstance().getTopBanner(this))

    }



    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for code 1002 are handled, the same code the retry below sends.
        if (requestCode == 1002) {
            // An empty result array means the request was interrupted, so nothing is changed.
            if (grantResults.isNotEmpty()) {
                if (!isCallPermissionGranted()) {
                    findViewById<CheckBox>(R.id.cb_phone_state).isChecked = false
                    // The title is chosen by hasAnyPermission. The same test then decides whether
                    // Grant asks again or opens the settings page.
                    val title = if (hasAnyPermission(permissions)) {
                        resources.getString(R.string.permission_header)
                    } else {
                        resources.getString(R.string.dont_ask_permission_header)
                    }
                    // The retry or settings path runs from onPositive (Grant). onNegative only dismisses.
                    showAlertDialog(title, resources.getString(R.string.grant), resources.getString(R.string.deny), object : BaseActivity.DialogCallback {
                        override fun onPositive(di: DialogInterface?) {
                            if (hasAnyPermission(permissions)) {
                                requestPermissions(permissions, 1002)
                            } else {
                                val intent = Intent()
                                // Opens this app's own details page in system settings, built from
                                // a "package:" URI of packageName.
                                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                val uri = Uri.fromParts("package", packageName, null)
                                intent.data = uri
                                startActivity(intent)
                            }
                            di?.dismiss()
                        }

                        override fun onNegative(di: DialogInterface?) {
                            di?.dismiss()
                        }
                    })
                } else {
                    Calldorado.c(this,PermissionFeedbackCallback(this))
                }
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // Skip is made visible on every resume and hidden again below only when both boxes end up
        // checked.
        findViewById<TextView>(R.id.skip).visibility = View.VISIBLE

        if (isCallPermissionGranted()) {
            findViewById<CheckBox>(R.id.cb_phone_state).isChecked = true
        }

        // When the stored overlay flag is false, cb2 is unticked even if the user ticked it, so
        // the box always follows the stored flag.
        if (!PreferenceManager.getDefaultSharedPreferences(this).run {
                edit()
                getBoolean("PREF_OVERLAY_PERMISSION", false)
            }) {
            findViewById<CheckBox>(R.id.cb2).isChecked = false
        }

        if (
            findViewById<CheckBox>(R.id.cb2).isChecked == true
            &&
            findViewById<CheckBox>(R.id.cb_phone_state).isChecked == true
        ) {
            // checkPermissionsAndFinish may launch the next screen; the block below still runs on
            // this finishing activity.
            checkPermissionsAndFinish()
        }
        if (
            findViewById<CheckBox>(R.id.cb2).isChecked == true
            &&
            findViewById<CheckBox>(R.id.cb_phone_state).isChecked == true
        ) {
            findViewById<TextView>(R.id.skip).visibility = View.INVISIBLE
        }
    }

    fun launchAdsActivity() {
        // These extras are the ones PolicyActivity.launchPermissionWithClick puts on the intent
        // that opens this screen.
        var clickType = intent.getStringExtra("click_type")
        var clickValue = intent.getStringExtra("click_value")
        try {
            // Both extras must be present to be forwarded; if either is missing, the plain launch
            // is used.
            if (clickType != null && clickValue != null) {
                launchAdsWithClick(TransLaunchFullAdsActivity::class.java, clickType, clickValue)
            } else {
                // The extra's key and value come from ResourceTransformState's options and
                // bitmapTransform fields, cast to String?.
                startActivity(Intent(this, TransLaunchFullAdsActivity::class.java).putExtra(ResourceTransformState.getInstance().options as String?, ResourceTransformState.getInstance().bitmapTransform as String?))
                finish()
            }
        } catch (ee: Exception) {
            startActivity(Intent(this, TransLaunchFullAdsActivity::class.java).putExtra(ResourceTransformState.getInstance().options as String?, ResourceTransformState.getInstance().bitmapTransform as String?))
            finish()
        }
    }

    /**
     * Starts TransLaunchFullAdsActivity with click_type, click_value and the same
     * ResourceTransformState extra as the plain launch, then finishes.
     */
    fun launchAdsWithClick(destination: Class<*>, clickType: String, clickValue: String) {
        startActivity(
            Intent(this, TransLaunchFullAdsActivity::class.java)
                .putExtra("click_type", clickType)
                .putExtra("click_value", clickValue)
                .putExtra(ResourceTransformState.getInstance().options as String?, ResourceTransformState.getInstance().bitmapTransform as String?)
        )
        finish()
    }


    fun checkPermissionsAndFinish() {
        // Phone checked and flag true: save the grant flag and leave. Phone unchecked: request the
        // permission. Phone checked but flag false: tick cb2, which fires its change listener if
        // initViews attached one.
        if (findViewById<CheckBox>(R.id.cb_phone_state).isChecked == true) {
            if (PreferenceManager.getDefaultSharedPreferences(this).run {
                    edit()
                    getBoolean("PREF_OVERLAY_PERMISSION", false)
                } == true) {

                PreferenceManager.getDefaultSharedPreferences(this@PermissionActivity).run {
                    edit().apply {
                        // commit writes synchronously, so the flag is stored before the next
                        // activity starts.
                        putBoolean("PREF_GRANT_PERMISSION_DEFAULT", true)
                        commit()
                    }
                }
                launchAdsActivity()
                finish()

                return
            }
        }
        // Reached only when the early return above was not taken.
        if (findViewById<CheckBox>(R.id.cb_phone_state).isChecked == false) {
            requestCallPermissions()
        } else {
            if (findViewById<CheckBox>(R.id.cb2).isChecked == false) {
                findViewById<CheckBox>(R.id.cb2).isChecked = true
            }
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_permission
    }

}
