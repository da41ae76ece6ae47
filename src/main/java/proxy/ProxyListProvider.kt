package proxy

import java.net.Proxy
import okhttp3.HttpUrl
import okhttp3.internal.immutableListOf
import okhttp3.internal.toImmutableList

/**
 * Lists the proxies to try for [url]: the explicit proxy if one was given,
 * otherwise what the configured proxy selector returns, falling back to a
 * direct connection when that is nothing.
 */
internal class ProxyListProvider(
    private val clientConfig: ClientConfig,
    private val static: Proxy?,
    private val url: HttpUrl,
) : () -> List<Proxy> {
    /**
     * An explicit proxy always wins, even over the selector.
     */
    override fun invoke(): List<Proxy> = when {
        static != null -> listOf(static)
        else -> {
            val httpUrl = url.toUri()
            // Java's ProxySelector rejects a URI whose host cannot be determined, so such URLs go
            // direct.
            if (httpUrl.host == null) {
                immutableListOf(Proxy.NO_PROXY)
            } else {
                // A null or empty selector answer becomes a direct connection, so the list is
                // never empty.
                clientConfig.address.proxySelector.select(httpUrl).orEmpty().toImmutableList().ifEmpty { immutableListOf(Proxy.NO_PROXY) }
            }
        }
    }
}
