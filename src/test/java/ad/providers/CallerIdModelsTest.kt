/*
 * Robolectric tests for the small caller-ID data types. The tests cover a phone-number-to-place
 * map persisted to a file, JSON round trips of the name list and the SPM/PI bundle, and call
 * counters that switch with a span index. They also cover a call-log card's time and date text and
 * the event table's schema after an upgrade. Each check writes through one instance or one
 * encoding and reads back through a fresh one, so the test proves the stored or encoded form and
 * not in-memory state.
 */
package ad.providers

import android.database.sqlite.SQLiteDatabase
import com.calldorado.CalldoradoApplication
import java.io.File
import java.util.Calendar
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CallerIdModelsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun numberMapRoundTripsThroughItsFile() {
        // All three caches share the same configs object, so only the file under filesDir can
        // carry the map from one instance to the next.
        val configs = CalldoradoApplication.getInstance(app).configs
        assertTrue(LocationNumberCache(app, configs).numberMap.isEmpty())

        // Assigning the property is what writes the file; a separate instance then reads it back.
        LocationNumberCache(app, configs).numberMap = hashMapOf("+4930123" to "Berlin")

        assertTrue(File(app.filesDir, "numberMap").exists())
        assertEquals(mapOf("+4930123" to "Berlin"), LocationNumberCache(app, configs).numberMap)
    }

    @Test
    fun jsonModelsRoundTrip() {
        val names = NameList.fromJson(JSONObject("""{"namelist":[{"name":"Ann","number":"+4930123"}]}"""))
        assertEquals("Ann", names.nameList.single().name)
        assertEquals("+4930123", NameList.fromJson(NameList.toJson(names)).nameList.single().number)

        // The created field uses a colon-separated year:month:day:hour:minute:second layout, which
        // the assertion below reads back through Calendar.
        val bundle = SpmPiBundle.fromJson(JSONObject("""{"jsonSpmItem":{"spid":"7","created":"2026:12:15:21:30:00",
            "packages":[{"packageName":"com.example","installed":"yes"}]},"jsonPiItem":{"model":"Pixel","country":"DE"}}"""))
        val again = SpmPiBundle.fromJson(SpmPiBundle.toJson(bundle))
        assertEquals("7", again.spmItem.spid)
        assertEquals("com.example", again.spmItem.packages.single().packageName)
        assertEquals("yes", again.spmItem.packages.single().installed)
        assertEquals("Pixel", again.piItem.model)
        // Calendar months are zero-based, hence the DECEMBER constant rather than 12 in the
        // expected list.
        val created = Calendar.getInstance().apply { time = again.spmItem.createdDate }
        assertEquals(listOf(2026, Calendar.DECEMBER, 15, 21), listOf(created[Calendar.YEAR], created[Calendar.MONTH], created[Calendar.DAY_OF_MONTH], created[Calendar.HOUR_OF_DAY]))
    }

    @Test
    fun callCountersFollowTheirSpan() {
        val counters = CallLogCounters().apply {
            setDailyCounter(1); setWeeklyCounter(5); setMonthlyCounter(20)
            setDailyDuration(60); setWeeklyDuration(600); setMonthlyDuration(3600)
        }
        // Before any span is chosen, the label is null and the counter is 0, not one of the stored
        // values.
        assertNull(counters.getCounterLabel(app))
        assertEquals(0, counters.counterForSpan)

        // Span 2 selects the daily values, 1 the weekly and 0 the monthly; e.g. span 1 yields 5
        // calls and 600 for talk time.
        val spans = listOf(2, 1, 0).map { span ->
            counters.setTimeSpanIndicator(span)
            listOf(counters.getCounterLabel(app), counters.counterForSpan, counters.getDurationLabel(app), counters.durationForSpan)
        }
        assertEquals(listOf(
            listOf("Calls today", 1, "Talk time today", 60),
            listOf("Calls this week", 5, "Talk time this week", 600),
            listOf("Calls this month", 20, "Talk time this month", 3600)), spans)
    }

    @Test
    fun callLogCardFormatsItsTime() {
        val date = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 15, 21, 30) }.timeInMillis
        val card = CallLogCard("Ann", 1, "+4930123", date, "60")

        // Only containment is checked because the exact time and date format follows the device
        // locale; the minute 30 and day 15 must appear somewhere.
        assertTrue(card.formatTime(app).contains("30"))
        assertTrue(card.formatDate(app).contains("15"))
    }

    @Test
    fun eventTableIsCreatedAndRecreatedEmpty() {
        // Passing null opens an in-memory database, so nothing persists between tests.
        val db = SQLiteDatabase.create(null)
        EventTableSchema.createTable(db)
        db.execSQL("insert into event(screen, phone, rating) values (?, ?, ?)", arrayOf("aftercall", "+4930123", 5))

        // Upgrading from 1 to 2 must leave the table empty with the full column list in this
        // order, which shows the table is rebuilt rather than altered.
        EventTableSchema.onUpgrade(db, 1, 2)

        db.rawQuery("select * from event", null).use {
            assertEquals(0, it.count)
            assertEquals(listOf("_id", "screen", "type", "phonebook", "incoming", "action", "date", "datasource_id", "phone", "rating", "review"), it.columnNames.toList())
        }
    }
}
