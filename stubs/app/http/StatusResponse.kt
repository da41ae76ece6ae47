package app.http

import okhttp3.Headers
import okhttp3.internal.addHeaderLenient

/** Stands in for OkHttp's Headers under the name the header reader uses; the work is okhttp3.Headers'. */
class StatusResponse(@JvmField val headers: Headers) {
    class Builder {
        private val builder = Headers.Builder()

        /** Adds a header line as OkHttp's own reader does, leniently. */
        fun add(line: String): Builder = apply { addHeaderLenient(builder, line) }

        fun build(): StatusResponse = StatusResponse(builder.build())
    }
}
