/*
 * Onboarding screen: both buttons use one listener class, told apart by index 0 for the pro button
 * and 1 for continue, and a banner from createView fills the ad slot.
 */
package com.lanbetor.vpn.ui.activity

import android.widget.Button
import android.widget.LinearLayout
import com.lanbetor.vpn.R
import com.lanbetor.vpn.ui.viewmodel.MainActivityViewModel
import app.dialog.BaseActivity
import app.permission.OnboardActivityClickListener

class OnboardActivity : BaseActivity<MainActivityViewModel>() {

    /**
     * Both buttons are nullable fields set in initViews; the ?. calls skip wiring a button the
     * layout does not have.
     */
    private var goProButton: Button? = null
    private var continueButton: Button? = null

    override fun initViews() {
        goProButton = findViewById(R.id.btnGoPro)
        continueButton = findViewById(R.id.btnContinue)

        goProButton?.setOnClickListener(OnboardActivityClickListener(this, 0))
        continueButton?.setOnClickListener(OnboardActivityClickListener(this, 1))

        val adsBanner = findViewById<LinearLayout>(R.id.adsBanner)
        adsBanner.addView(createView())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_onboard
    }


}
