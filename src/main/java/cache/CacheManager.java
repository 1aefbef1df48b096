/*
 * Empties the app's cache directory by recursive deletion and schedules the periodic
 * AutoUpdateService job with the same constraints UpdateManager applies. The two methods share no
 * state, and each takes the Context it works on.
 */
package cache;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.io.File;

import callfilter.app.services.AutoUpdateService;

import compat.JobBuilderApi28;

import jobs.JobBuilderApi26;

public final class CacheManager {

    // Deletes everything under the cache dir, the downloaded database among it; the dir stays.
    public void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
    }

    /**
     * Deletion is depth-first: an entry's children go first, because File.delete fails on a
     * non-empty directory. listFiles gives null for a plain file, which ends the recursion.
     */
    private static void deleteChildren(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteChildren(file);
            file.delete();
        }
    }

    // Schedules job 89 as UpdateManager.scheduleUpdates builds it; a pending job 89 is replaced.
    public void scheduleUpdates(Context context, long intervalMs) {
        JobInfo.Builder builder = new JobInfo.Builder(89, new ComponentName(context, AutoUpdateService.class));
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        builder.setPeriodic(intervalMs);
        // The setters called by these helpers exist only from API 28 and API 26, so calling them
        // on older releases would throw NoSuchMethodError.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            JobBuilderApi28.apply(builder);
        }
        builder.setPersisted(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobBuilderApi26.apply(builder);
        }
        ((JobScheduler) context.getSystemService("jobscheduler")).schedule(builder.build());
    }
}
