package sync

import android.util.Log

import callfilter.app.updater.UpdateManager

import calls.HttpCall

import http.Client
import http.ClientBuilder
import http.RequestBuilder

import java.io.File
import java.io.IOException

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope

/**
 * Downloads the database from the first API host that answers into cacheDir/database.
 */
class DatabaseUpdateTask(
    private val manager: UpdateManager,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val context = manager.context ?: return
        val host = manager.selectApiHost("/database")
        val request = RequestBuilder().run {
            url("https://$host/database")
            build()
        }
        val client = ClientBuilder().run {
            withResolver(HostResolver(context))
            Client(this)
        }
        try {
            HttpCall(client, request, false).execute().use { response ->
                if (response.code == 200) {
                    File(context.cacheDir, "database").writeBytes(response.body!!.bytes())
                }
            }
        } catch (e: IOException) {
            Log.d("CallFilter", "Database update failed: $e")
        }
    }
}
