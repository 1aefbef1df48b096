/*
 * Ignores the intent and runs the same refreshDomains step that AutoUpdateService runs, each time
 * through a new UpdateManager.
 */
package callfilter.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import callfilter.app.updater.UpdateManager

// The hourly alarm that UpdateManager.scheduleUpdates sets.
class UpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        UpdateManager.refreshDomains(UpdateManager(context, 0))
    }
}
