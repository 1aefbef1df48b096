/*
 * Resolves the domain with the blocking InetAddress lookup and stores the first address it returns
 * in the same "Settings" preferences that HostResolver reads for its fallback.
 */
package sync

import android.content.Context

import callfilter.app.updater.UpdateManager

import java.net.InetAddress
import java.net.UnknownHostException

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope

/**
 * Resolves the domain and saves its IP and the time under the given keys; a domain that doesn't
 * resolve keeps what was saved.
 */
class DnsRefreshTask(
    private val manager: UpdateManager,
    private val datePrefKey: String,
    private val ipPrefKey: String,
    private val domain: String,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A cleared context ends the task with nothing saved.
        val context = manager.context ?: return
        val ip = try {
            InetAddress.getByName(domain).hostAddress
        } catch (e: UnknownHostException) {
            return
        }
        // Both values go into one edit, so the IP is never saved without its time.
        context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
            .putString(ipPrefKey, ip)
            .putLong(datePrefKey, System.currentTimeMillis())
            .apply()
    }
}
