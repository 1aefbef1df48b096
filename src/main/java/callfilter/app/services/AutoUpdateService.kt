/*
 * Runs UpdateManager.refreshDomains when the scheduler starts the job.
 */
package callfilter.app.services

import android.app.job.JobParameters
import android.app.job.JobService

import callfilter.app.updater.UpdateManager

// Job 89, scheduled by UpdateManager.scheduleUpdates and CacheManager.scheduleUpdates.
class AutoUpdateService : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        UpdateManager.refreshDomains(UpdateManager(this))
        // Returning false ends the job at once, while the work that refreshDomains launched
        // carries on without it.
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean = false
}
