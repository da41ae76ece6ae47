package app.http

import okhttp3.Headers

/** Stands in for OkHttp's Headers under the name the header reader uses; the work is okhttp3.Headers'. */
class StatusResponse(@JvmField val headers: Headers) {
    class Builder {
        private val builder = Headers.Builder()

        fun add(line: String): Builder = apply { builder.add(line) }

        fun build(): StatusResponse = StatusResponse(builder.build())
    }
}
