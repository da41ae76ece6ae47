package x7

/** OkHttp's HttpUrl under the name the proxy list uses. */
typealias Url = okhttp3.HttpUrl
