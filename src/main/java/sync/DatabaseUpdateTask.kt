/*
 * Picks the API host through UpdateManager.selectApiHost and fetches its database path with an
 * OkHttp client whose DNS is HostResolver. Saved addresses are therefore used whenever the system
 * resolver fails.
 */
package sync

import android.util.Log

import callfilter.app.updater.UpdateManager

import java.io.File
import java.io.IOException

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall

/**
 * Downloads the database from the first API host that answers into cacheDir/database.
 */
class DatabaseUpdateTask(
    private val manager: UpdateManager,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Without a context there is nowhere to write, so nothing is fetched.
        val context = manager.context ?: return
        val host = manager.selectApiHost("/database")
        val request = Request.Builder().run {
            url("https://$host/database")
            build()
        }
        val client = OkHttpClient.Builder().run {
            dns(HostResolver(context))
            build()
        }
        try {
            RealCall(client, request, false).execute().use { response ->
                if (response.code == 200) {
                    File(context.cacheDir, "database").writeBytes(response.body!!.bytes())
                }
            }
        } catch (e: IOException) {
            Log.d("CallFilter", "Database update failed: $e")
        }
    }
}
