package app.headers

import app.http.StatusResponse
import java.io.IOException
import okio.BufferedSource

class HeaderReader {
    @JvmField
    val source: BufferedSource

    constructor(source: BufferedSource) {
        this.source = source
    }

    // Reads lines until the first empty one, limited by the remaining byte budget.
    @Throws(IOException::class)
    fun readHeaders(): StatusResponse {
        val builder: StatusResponse.Builder = StatusResponse.Builder()
        while (true) {
            // Throws if no line break arrives within the remaining budget.
            val line: String = source.readUtf8LineStrict(bytesLeft)
            bytesLeft -= line.length.toLong()
            if (line.length == 0) {
                break
            }
            builder.add(line)
        }
        return builder.build()
    }
    @JvmField
    var bytesLeft = (256 * 1024).toLong()
}
