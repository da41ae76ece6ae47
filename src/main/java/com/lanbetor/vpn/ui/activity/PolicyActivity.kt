/*
 * Shows a policy page in a WebView with JavaScript and DOM storage on and pinch zoom without
 * on-screen controls, loading only when ActivityAdCounter reports a network. A chrome client hides
 * the progress bar once loading reaches 90 percent. Exit and accept share
 * PolicyActivityClickListener, told apart by index 0 and 1. launchPermissionWithClick moves on to
 * PermissionActivity with the click extras.
 */
package com.lanbetor.vpn.ui.activity

import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import com.lanbetor.vpn.R
import com.lanbetor.vpn.ui.viewmodel.MainActivityViewModel
import app.dialog.BaseActivity
import image.transform.ResourceTransformState
import app.permission.PolicyActivityClickListener
import app.ads.ActivityAdCounter
import settings.Backend

class PolicyActivity : BaseActivity<MainActivityViewModel>() {

    var webView: WebView? = null
    var progressBar: ProgressBar? = null
    /**
     * The page address is passed through Backend.url before it is loaded.
     */
    var policyUrl: String = Backend.url("https://www.policy-host.example/vpn/app-policies-android.html")

    override fun initViews() {

        webView = findViewById(R.id.webView)
        webView?.setBackgroundColor(resources.getColor(R.color.colorPrimary))

        progressBar = findViewById(R.id.progress_bar)

        webView?.settings?.setJavaScriptEnabled(true)
        webView?.settings?.setBuiltInZoomControls(true)
        webView?.settings?.setDomStorageEnabled(true)
        webView?.settings?.setDisplayZoomControls(false)



        // When offline, the page is never loaded; a message dialog appears and the WebView stays
        // empty.
        if (ActivityAdCounter.isNetworkAvailable(this)) {
            webView?.loadUrl(policyUrl)
        } else {
            showMessageDialog(this, resources.getString(R.string.no_network))
        }

        webView?.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // The bar is shown on every progress update and hidden from 90 up, e.g. 45 shows
                // it and 92 hides it.
                progressBar?.visibility = View.VISIBLE

                if (newProgress >= 90) {
                    progressBar?.visibility = View.GONE
                }

            }
        })


        findViewById<Button>(R.id.btnExit).setOnClickListener(PolicyActivityClickListener(this, 0))
        findViewById<Button>(R.id.btnAccept).setOnClickListener(PolicyActivityClickListener(this, 1))
    }



    /**
     * Passes click_type and click_value on to PermissionActivity, which reads them back in
     * launchAdsActivity, and finishes so Back does not return here.
     */
    fun launchPermissionWithClick(destination: Class<*>, clickType: String, clickValue: String) {
        startActivity(
            Intent(this, PermissionActivity::class.java)
                .putExtra("click_type", clickType)
                .putExtra("click_value", clickValue)
                .putExtra(ResourceTransformState.getInstance().options as String?, ResourceTransformState.getInstance().bitmapTransform as String?)
        )
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_policy
    }
}
