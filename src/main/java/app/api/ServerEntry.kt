package app.api

/** A VPN server as the server list gives it: its .ovpn file's url and the login for it. */
class ServerEntry(
    val code: String?,
    val name: String?,
    var url: String?,
    val username: String?,
    val password: String?,
    val flag: String?,
)
