package y7

import okhttp3.internal.immutableListOf as okhttpImmutableListOf
import okhttp3.internal.toImmutableList as okhttpToImmutableList

/** OkHttp's immutable list helpers under the names the proxy list uses. */
fun <T> immutableListOf(vararg elements: T): List<T> = okhttpImmutableListOf(*elements)

fun <T> List<T>.toImmutableList(): List<T> = okhttpToImmutableList()
