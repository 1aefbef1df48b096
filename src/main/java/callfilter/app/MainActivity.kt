/*
 * Shows SettingsFragment as the whole content view and schedules updates on every onCreate.
 */
package callfilter.app

import android.app.Activity
import android.os.Bundle

import callfilter.app.ui.settings.SettingsFragment
import callfilter.app.updater.UpdateManager

class MainActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the restored fragment already exists. commitNow makes the fragment
        // findable immediately.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(android.R.id.content, SettingsFragment()).commitNow()
        }
        UpdateManager(this).scheduleUpdates()
    }
}
