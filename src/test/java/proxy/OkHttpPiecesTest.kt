/*
 * Checks two HTTP pieces against real OkHttp and Okio types: the order in which proxies are chosen
 * for a connection, and a reader that parses header lines from a buffered source. config builds an
 * OkHttp Address in which only the ProxySelector varies, and that selector answers every lookup
 * with the given list, which may be null or empty.
 */
package proxy

import app.headers.HeaderReader
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import javax.net.SocketFactory
import okhttp3.Address
import okhttp3.Authenticator
import okhttp3.ConnectionSpec
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Protocol
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class OkHttpPiecesTest {
    private fun config(answer: List<Proxy>?) = ClientConfig(
        Address(
            "example.com", 80, Dns.SYSTEM, SocketFactory.getDefault(), null, null, null, Authenticator.NONE,
            null, listOf(Protocol.HTTP_1_1), listOf(ConnectionSpec.CLEARTEXT),
            object : ProxySelector() {
                override fun select(uri: URI?) = answer
                override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
            },
        ),
    )

    @Test
    fun listsExplicitThenSelectedThenDirectProxies() {
        val url = "http://example.com/".toHttpUrl()
        val http = Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("proxy", 8080))
        val socks = Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved("socks", 1080))
        // An explicit proxy wins over whatever the selector answers.
        assertEquals(listOf(http), ProxyListProvider(config(listOf(socks)), http, url)())
        assertEquals(listOf(socks), ProxyListProvider(config(listOf(socks)), null, url)())
        // An empty or null selector answer falls back to a single direct connection, NO_PROXY.
        assertEquals(listOf(Proxy.NO_PROXY), ProxyListProvider(config(emptyList()), null, url)())
        assertEquals(listOf(Proxy.NO_PROXY), ProxyListProvider(config(null), null, url)())
    }

    @Test
    fun readsHeaderLinesUntilTheBlankLine() {
        // The input holds four header lines, one with a non-ASCII value and one with no colon,
        // then the blank line and a body that must be left unread.
        val source = Buffer().writeUtf8("Content-Type: text/plain\r\nX-Count: 2\r\nX-Name: café\r\nno colon\r\n\r\nbody")
        val reader = HeaderReader(source)
        val headers = reader.readHeaders()
        assertEquals(4, headers.size)
        assertEquals("text/plain", headers["Content-Type"])
        assertEquals("2", headers["X-Count"])
        // The value comes back intact, so header lines are decoded as UTF-8.
        assertEquals("café", headers["X-Name"])
        // A line without a colon is kept, with an empty name and the whole line as its value.
        assertEquals("" to "no colon", headers.name(3) to headers.value(3))
        // The body is still in the source, so readHeaders stops right after the empty line.
        assertEquals("body", source.readUtf8())
        assertTrue(reader.bytesLeft < 256 * 1024)
    }

}
