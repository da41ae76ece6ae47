/*
 * Tests three callback paths from the SDKs. CommandResponseHandler.onResponse ends a
 * CalldoradoCommunicationWorker exchange according to the server reply code. CardAdVisibilityTask
 * shows or hides a CardAdView and tells its listener. AdUnitEventSender forwards an event with its
 * data and a send time to the function it wraps. Each test drives one callback directly and checks
 * the state it leaves behind.
 */
package ad.providers

import adreport.AdUnitEventSender
import android.view.View
import app.network.CommandResponseHandler
import com.calldorado.ui.aftercall.ad_card.CardAdView
import com.calldorado.util.workmanagers.CalldoradoCommunicationWorker
import com.ironsource.mediationsdk.adunit.b.b_2
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ui.card.CardAdVisibilityTask

@RunWith(RobolectricTestRunner::class)
class SdkCallbacksTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every call sends the command upgrade with one pending event and a fresh BooleanRef, so tests
     * vary only the reply string.
     */
    private fun respond(worker: CalldoradoCommunicationWorker, response: String) =
        CommandResponseHandler(worker, JSONArray().put("event"), Ref.BooleanRef(), JSONObject().put("command", "upgrade")).onResponse(response)

    @Test
    fun serverReplyEndsTheExchangeAsSuccessOrError() {
        val events = app.getSharedPreferences("calldorado_events", 0)
        // Commit is used instead of apply so the queued event is on disk before the handler clears
        // it.
        events.edit().putString("1", "call").commit()
        val worker = CalldoradoCommunicationWorker(app).apply { b = "<html><body>ok</body></html>" }

        // A 200 reply finishes the worker, empties the calldorado_events preferences and records
        // the upgrade command under lastCommand.
        respond(worker, "200")
        assertEquals(listOf("ok", false, true), listOf(worker.b, worker.c_4, worker.finished))
        assertTrue(events.all.isEmpty())
        assertTrue(app.getSharedPreferences("calldorado", 0).getString("lastCommand", "")!!.contains("upgrade"))

        // A 500 reply and a non-numeric reply still finish the worker, but with c_4 set instead of
        // cleared.
        for (reply in listOf("500", "not a code")) {
            val failed = CalldoradoCommunicationWorker(app)
            respond(failed, reply)
            assertEquals(listOf(true, true), listOf(failed.c_4, failed.finished))
        }
    }

    @Test
    fun adCardIsShownAndHiddenWithItsListenerTold() {
        val told = mutableListOf<String>()
        val card = CardAdView(app, 4, object : CardAdView.Listener {
            override fun t53(position: Int) { told += "shown $position" }
            override fun JnW(position: Int) { told += "hidden $position" }
        })

        // Argument 1 hides the card and 0 shows it; the listener receives the card's own position
        // 4 rather than this argument.
        CardAdVisibilityTask(card, 1).run()
        assertEquals(View.GONE, card.visibility)
        CardAdVisibilityTask(card, 0).run()
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals(listOf("hidden 4", "shown 4"), told)
    }

    @Test
    fun adUnitEventIsSentWithItsTime() {
        var sent: Triple<b_2, Map<String, Any>, Long>? = null
        val sender = object : AdUnitEventSender({ event, data, time -> sent = Triple(event, data, time) }) {}
        // Taking the clock before and after the call brackets the timestamp the sender attaches.
        val before = System.currentTimeMillis()

        sender.reportEvent(b_2.LOAD_AD_SUCCESS, mapOf("duration" to 120))

        assertEquals(b_2.LOAD_AD_SUCCESS, sent!!.first)
        assertEquals(120, sent!!.second["duration"])
        assertFalse(sent!!.third < before || sent!!.third > System.currentTimeMillis())
    }
}
