/*
 * Base for screens built from a layout id: the final onCreate sets the content view from
 * getLayoutId and only then calls initViews. Subclasses also get helpers for checking and
 * requesting the call permission, for alert and message dialogs, and for ad views taken from
 * AdManager. A MainActivityViewModel scoped to the activity is created lazily on first access.
 */
package app.dialog

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import app.ads2.AdManager
import com.lanbetor.vpn.ui.viewmodel.MainActivityViewModel
import com.lanbetor.vpn.R
import com.lanbetor.vpn.base.BaseViewModel

abstract class BaseActivity<T : BaseViewModel?> : AppCompatActivity() {
    interface DialogCallback {
        fun onPositive(dialog: DialogInterface?)
        fun onNegative(dialog: DialogInterface?)
    }

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    fun setProgressVisible(visible: Boolean) {
         // The visibility flag is passed straight to AdManager's showNavigationAd, together with
         // this activity.
         AdManager.getInstance().showNavigationAd(this, visible)
    }
     fun isCallPermissionGranted():Boolean{
        // Below API 23 (M) permissions are granted at install time, so true is returned without
        // any check.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

    }
    fun requestCallPermissions() {
        // CALL_PHONE and READ_PHONE_STATE are requested together, and the result comes back to
        // onRequestPermissionsResult with request code 1002.
        ActivityCompat.requestPermissions(this, arrayOf<String>(Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE), 1002)
    }
    /**
     * Checks shouldShowRequestPermissionRationale, not the grant state. It returns true at the
     * first permission whose rationale should be shown, and false for an empty array or when none
     * should.
     */
    fun hasAnyPermission(permissions: Array<out String>): Boolean {
        var result = false
        for (permission in permissions) {
            result = ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                permission
            )
            if (result) break
        }
        return result
    }

    fun showAlertDialog(message: String?, posBtn: String?, negBtn: String?, callback: DialogCallback?) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCustom)
        builder.setIcon(android.R.drawable.ic_dialog_alert)
        // Concatenating with "" turns a null message into the text "null" rather than an empty
        // body.
        builder.setMessage("" + message)
        builder.setCancelable(true)
        // Index 0 marks the positive button and 1 the negative one, and both share the same
        // callback.
        builder.setPositiveButton(posBtn, DialogButtonListener(callback, 0))
        builder.setNegativeButton(negBtn, DialogButtonListener(callback, 1))
        // Back or cancel goes to the shared DialogCancelListener.instance, not to the callback.
        builder.setOnCancelListener(DialogCancelListener.instance)
        val dialog = builder.create()
        try {
            dialog.setCanceledOnTouchOutside(false)
            // No dialog is shown while the activity is finishing, and any exception is printed and
            // swallowed so the caller goes on.
            if (!isFinishing) dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds on the given activity rather than this one. Because it is not cancelable, back does
     * not dismiss it.
     */
    fun showMessageDialog(activity: Activity, message: String?) {
        AlertDialog.Builder(activity)
            .setTitle(activity.applicationContext.resources.getString(R.string.app_name))
            .setMessage(message)
            .setPositiveButton("Okay", MessageOkListener(activity, 0))
            .setCancelable(false)
            .show()
    }

    /**
     * Final so that subclasses only provide getLayoutId and initViews. initViews runs after
     * setContentView, so views can already be looked up.
     */
    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initViews()
    }

    val  viewModel : MainActivityViewModel by lazy {

        // The view model is always MainActivityViewModel, whatever T is, and it lasts across
        // configuration changes.
        ViewModelProvider(this).get(MainActivityViewModel::class.java)
    }
    fun createView(): View{
        return AdManager.getInstance().getTopBanner(this);

    }
    companion object {
        @JvmField
        val DEFAULT_FLAG = 0
    }
}
