/*
 * Screen shown when a flow is done: it names a country, fills native and banner ad slots, and
 * keeps a flag in default shared preferences that is true only while the screen exists. initViews
 * takes the country from the launching intent, then falls back to a saved code and then to a
 * default string. It also starts a handler loop and sets the flag. onDestroy stops the loop and
 * sets the flag back to false.
 */
package com.lanbetor.vpn.ui.activity

import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.lanbetor.vpn.R
import com.lanbetor.vpn.ui.viewmodel.MainActivityViewModel
import app.dialog.BaseActivity
import app.ads2.AdManager
import java.util.Locale

class CompleteActivity : BaseActivity<MainActivityViewModel>() {
    /**
     * The handler is bound to the main looper, so tickRunnable always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Re-posts itself every 10 seconds while the screen is shown
    private val tickRunnable = object : Runnable {
        override fun run() {
            handler.postDelayed(this, 10_000)
        }
    }
    override fun initViews() {

        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setSupportActionBar(toolbar)

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The !! throws if the intent has no "Country" extra, so every launcher must put one, even
        // an empty one.
        val country = intent.getStringExtra("Country")!!

        val tvLocation = findViewById<TextView>(R.id.tvLocation)
        if (country.isNotEmpty()) {
            // An empty language plus a region code yields the country's name in the device locale,
            // e.g. "DE" shows "Germany" on an English device.
            tvLocation.text  = Locale("", country).displayCountry

        }
        else if (
            PreferenceManager.getDefaultSharedPreferences(this).run {
                edit()
                getString("KEY_CODE", "default")
            } != "default"
        ) {
            // The preference is read a second time here; the ?: "" only applies if getString
            // returns null.
            tvLocation.text =
                Locale(
                    "", PreferenceManager.getDefaultSharedPreferences(this)
                        .run {
                            edit()
                            getString("KEY_CODE", "default")
                        } ?: ""
                ).displayCountry
        } else {
            tvLocation.text = resources.getString(R.string.dfault)
        }
        // This starts the 10-second self-reposting loop, and only removeCallbacks in onDestroy
        // ends it.
        handler.post(tickRunnable)
        PreferenceManager.getDefaultSharedPreferences(this@CompleteActivity).run {
            edit().apply {
                // commit writes synchronously, so the flag is stored before setup goes on;
                // onDestroy writes false again.
                putBoolean("PREF_GRANT_COMPLETE", true)
                commit()
            }
        }

        val adsNative = findViewById<LinearLayout>(R.id.adsNative)
        val nativeView: View = AdManager.getInstance().getNativeLargeView(this)
        adsNative.addView(nativeView)

        findViewById<Button>(R.id.btnGoBack).setOnClickListener {
            finish()
        }

        setProgressVisible(true)

        val adsBanner = findViewById<LinearLayout>(R.id.adsBanner)
        adsBanner.addView(createView())

    }


    override fun getLayoutId(): Int {
        return R.layout.activity_complete
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the callback stops the loop from posting again after the screen is gone and
        // from keeping the destroyed activity referenced.
        handler.removeCallbacks(tickRunnable)

        PreferenceManager.getDefaultSharedPreferences(this@CompleteActivity).run {
            edit().apply {
                putBoolean("PREF_GRANT_COMPLETE", false)
                commit()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow closes this screen.
            android.R.id.home -> {
                finish()

                return true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }
}
