/*
 * Reads header lines from a buffered source into okhttp Headers, stopping at the first empty line.
 */
package app.headers

import java.io.IOException
import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

class HeaderReader {
    @JvmField
    val source: BufferedSource

    constructor(source: BufferedSource) {
        this.source = source
    }

    // Reads lines until the first empty one, limited by the remaining byte budget.
    @Throws(IOException::class)
    fun readHeaders(): Headers {
        val builder: Headers.Builder = Headers.Builder()
        while (true) {
            val line: String = source.readUtf8LineStrict(bytesLeft)
            // The budget carries over between calls on the same instance. A line longer than what
            // remains makes readUtf8LineStrict throw.
            bytesLeft -= line.length.toLong()
            if (line.length == 0) {
                break
            }
            addHeaderLenient(builder, line)
        }
        return builder.build()
    }
    @JvmField
    var bytesLeft = (256 * 1024).toLong()
}
