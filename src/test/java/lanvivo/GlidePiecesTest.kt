/*
 * Checks three pieces used with Glide: a transcoder registry that resolves which transcode classes
 * a resource and transcode pair can reach, a transcoder that turns a Bitmap into JPEG bytes, and
 * an options map that falls back to each option's default and whose equality and hash follow only
 * the values set. The class runs under Robolectric so that a real Bitmap can be created and
 * compressed.
 */
package lanvivo

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import option.Option
import option.Options
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GlidePiecesTest {
    @Test
    fun findsIdentityRegisteredAndNoTranscodeClasses() {
        val registry = TranscoderRegistry()
        // With no transcoders registered, a transcode class that the resource class can already be
        // assigned to, Integer to Number, is still returned as the identity case.
        assertEquals(listOf(Number::class.java), registry.findTranscodeClasses(Int::class.javaObjectType, Number::class.java))
        registry.transcoders.add(TranscoderRegistry.Entry(Bitmap::class.java, ByteArray::class.java, BitmapBytesTranscoder()))
        // The same entry is added twice, yet the result below lists ByteArray only once, so
        // duplicate entries are collapsed.
        registry.transcoders.add(TranscoderRegistry.Entry(Bitmap::class.java, ByteArray::class.java, BitmapBytesTranscoder()))
        assertEquals(listOf(ByteArray::class.java), registry.findTranscodeClasses(Bitmap::class.java, ByteArray::class.java))
        // A pair with no registered entry and no assignability gives an empty list, not null or an
        // exception.
        assertTrue(registry.findTranscodeClasses(String::class.java, ByteArray::class.java).isEmpty())
    }

    @Test
    fun transcodesBitmapToJpegBytes() {
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        val bytes = BitmapBytesTranscoder().transcode(BitmapResource.obtain(bitmap, BitmapPoolAdapter()), Options()).get()
        assertTrue(bytes.isNotEmpty())
        // 0xFF 0xD8 is the start-of-image marker that every JPEG stream begins with, so this
        // checks the format and not only that some bytes came out.
        assertArrayEquals(byteArrayOf(0xFF.toByte(), 0xD8.toByte()), bytes.copyOf(2))
    }

    @Test
    fun optionsGiveDefaultsAndSetValuesAndActAsCacheKeys() {
        val size = Option.of("size", 10)
        val options = Options()
        // Nothing is set yet, so get falls back to the default given to Option.of.
        assertEquals(10, options.get(size))
        options.values[size] = 20
        assertEquals(20, options.get(size))
        // A second Option with the same key but a default of 99 counts as the same key, so the two
        // maps compare equal whatever the defaults are.
        val same = Options().apply { values[Option.of("size", 99)] = 20 }
        assertEquals(options, same)
        assertEquals(options.hashCode(), same.hashCode())
        same.values[size] = 30
        assertNotEquals(options, same)
        // putAll copies the set values, so the copy reads 30 and not the default of 10.
        val copy = Options().apply { putAll(same) }
        assertEquals(30, copy.get(size))
    }

}
