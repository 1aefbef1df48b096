/*
 * Adds a battery-not-low requirement to a caller's JobInfo.Builder, changing it in place.
 */
package jobs;

import android.app.job.JobInfo;

public final class JobBuilderApi26 {
    private JobBuilderApi26() {
    }

    public static void apply(JobInfo.Builder builder) {
        // JobInfo.Builder gained this method in API 26, so callers must run on Android 8.0 or
        // later.
        builder.setRequiresBatteryNotLow(true);
    }
}
