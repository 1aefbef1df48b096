/*
 * Gives OkHttp a resolver that tries the system first and falls back to a saved address only for
 * the four hosts in ipKeys.
 */
package sync

import android.content.Context

import java.net.InetAddress
import java.net.UnknownHostException

import okhttp3.Dns

/**
 * The system's answer for a host; when it has none, the IP last saved for that host in the
 * Settings prefs.
 */
class HostResolver(private val context: Context) : Dns {

    private val ipKeys = mapOf(
        "site.example" to "nsIp",
        "main-api.example" to "nsApiIp",
        "backup-api.example" to "nsApi2Ip",
        "regional-api.example" to "nsApiSkIp"
    )

    override fun lookup(hostname: String): List<InetAddress> {
        try {
            return Dns.SYSTEM.lookup(hostname)
        } catch (e: UnknownHostException) {
            // A host not in ipKeys, or a key with no saved value, rethrows the system's original
            // exception.
            val savedIp = ipKeys[hostname]?.let { context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getString(it, null) }
                ?: throw e
            // DnsRefreshTask saves a literal address, which getAllByName parses without a lookup.
            return InetAddress.getAllByName(savedIp).toList()
        }
    }
}
