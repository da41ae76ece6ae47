/*
 * Robolectric tests for overlay helpers. DragTouchListener moves a window's layout params with the
 * finger, clamps them vertically and saves the position on release, and it treats a touch with no
 * movement as a tap that opens the caller-ID screen. HomeKeyLocker shows a non-cancelable dialog
 * that swallows touches until unlock. DebugPagerAdapter serves seven titled debug pages and caches
 * its fragments. LockWaiterThread blocks on AbstractReceiver.lock while a search request is
 * active.
 */
package ad.providers

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.calldorado.receivers.chain.AbstractReceiver
import com.calldorado.ui.aftercall.CallerIdActivity
import com.calldorado.ui.debug_dialog_items.debug_fragments.ServerFragment
import com.calldorado.util.DeviceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OverlayHelpersTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Down time and event time are the same instant, so each event looks freshly started to the
     * listener.
     */
    private fun touch(listener: DragTouchListener, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        listener.onTouch(activity.window.decorView, MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun dragMovesTheWindowWithinTheScreenAndATapOpensTheCallerIdScreen() {
        val params = WindowManager.LayoutParams()
        val listener = DragTouchListener(activity, activity.window, params, FrameLayout(activity))
        val halfHeight = activity.windowManager.defaultDisplay.height / 2

        touch(listener, MotionEvent.ACTION_DOWN, 100f, 100f)
        // Horizontal movement is applied inverted and vertical movement directly: moving from
        // (100,100) to (150,120) gives x = 100 - 150 = -50 and y = 120 - 100 = 20.
        touch(listener, MotionEvent.ACTION_MOVE, 150f, 120f)
        assertEquals(listOf(-50, 20), listOf(params.x, params.y))
        // A huge downward drag is clamped to half the display height.
        touch(listener, MotionEvent.ACTION_MOVE, 150f, 5000f)
        assertEquals(halfHeight, params.y)
        // Upward the limit is the status bar height minus half the display height, keeping the
        // window below the status bar.
        touch(listener, MotionEvent.ACTION_MOVE, 150f, -5000f)
        assertEquals(DeviceUtil.getStatusBarHeight(activity) - halfHeight, params.y)
        Thread.sleep(150)
        // Lifting after a drag opens nothing and stores the clamped y in the position config.
        touch(listener, MotionEvent.ACTION_UP, 150f, -5000f)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(params.y, listener.configs.positionConfig.positionY)

        // Down and up at the same point count as a tap and launch CallerIdActivity.
        touch(listener, MotionEvent.ACTION_DOWN, 150f, 150f)
        touch(listener, MotionEvent.ACTION_UP, 150f, 150f)
        assertEquals(CallerIdActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun homeKeyLockShowsAnOverlayThatEatsTouchesUntilUnlocked() {
        val locker = HomeKeyLocker()
        locker.lock(activity as Activity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(shadowOf(dialog).isCancelable)
        // Dispatching a touch returns true, showing the overlay consumes input aimed at what lies
        // underneath.
        assertTrue(dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)))

        locker.unlock()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun debugPagerHasSevenTitledPages() {
        val adapter = DebugPagerAdapter(activity.supportFragmentManager)

        assertEquals(listOf("Overview", "Ads", "Server", "Stats", "Configs", "Settings", "History"),
            (0 until adapter.count).map { adapter.getPageTitle(it).toString() })
        assertTrue(adapter.getItem(2) is ServerFragment)
        // getFragment returns the very instance getItem created, so the adapter keeps one fragment
        // per position.
        assertSame(adapter.getItem(2), adapter.getFragment(2))
    }

    @Test
    fun lockWaiterWaitsForTheSearchToEnd() {
        var finished = false
        // The waiter must be created while the flag is set so that it blocks instead of finishing
        // at once.
        AbstractReceiver.searchRequestActive = true
        val waiter = object : LockWaiterThread() {
            override fun onWaitFinished() { finished = true }
            override fun onInterrupted() {}
        }
        waiter.start()
        Thread.sleep(200)
        assertFalse(finished)
        // While waiting, the thread does not hold the ReentrantLock state of
        // AbstractReceiver.lock, only its monitor wait set.
        assertFalse(AbstractReceiver.lock.isLocked)

        // The flag is cleared inside the monitor before notifyAll so the woken thread rechecks and
        // sees false; notifyAll outside the monitor would throw IllegalMonitorStateException.
        synchronized(AbstractReceiver.lock) {
            AbstractReceiver.searchRequestActive = false
            (AbstractReceiver.lock as Object).notifyAll()
        }
        waiter.join(2000)
        assertTrue(finished)
    }
}
