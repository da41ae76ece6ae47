/*
 * Screen that shows a vertical list backed by ListAdapter under a toolbar with an up arrow, and
 * adds a banner from createView. When ActivityAdCounter reports no network, it shows a message
 * dialog. The up arrow finishes the screen, and other menu items go to the parent class.
 */
package com.lanbetor.vpn.ui.activity

import android.view.MenuItem
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanbetor.vpn.R
import com.lanbetor.vpn.ui.viewmodel.MainActivityViewModel
import app.dialog.BaseActivity
import app.ui.plan.ListAdapter
import app.ads.ActivityAdCounter

class LanguageActivity : BaseActivity<MainActivityViewModel>() {
    lateinit var mRecyclerView: RecyclerView


    override fun initViews() {
        val toolbar = findViewById<Toolbar>(R.id.mToolbar)
        setSupportActionBar(toolbar)

        // The !! relies on setSupportActionBar just above having installed the toolbar; without it
        // this line throws.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)


        mRecyclerView = findViewById(R.id.mRecyclerView)
        mRecyclerView.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        var listAdapter = ListAdapter(this)
        mRecyclerView.setAdapter(listAdapter)

        // The list is still set up when offline; the only difference is the message dialog.
        if (!ActivityAdCounter.isNetworkAvailable(this)) {
            showMessageDialog(this, resources.getString(R.string.no_network))
        }

        val adsBanner = findViewById<LinearLayout>(R.id.adsBanner)
        var view = createView()
        adsBanner.addView(view)


        // The progress indicator is hidden once the list and banner are in place.
        setProgressVisible(false)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_language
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
