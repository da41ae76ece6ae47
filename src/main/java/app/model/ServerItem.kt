/*
 * Holds one VPN server's details for display and storage, plus its list index.
 */
package app.model

/** A VPN server as the VPN tab shows and keeps it; index is its place in the list. */
class ServerItem(
    val code: String?,
    val name: String?,
    val url: String?,
    val username: String?,
    val password: String?,
    val flag: String?,
) {
    var index = 0
}
