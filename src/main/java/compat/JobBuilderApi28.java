/*
 * Marks the job as prefetch, using a JobInfo.Builder setter that exists from API 28.
 */
package compat;

import android.app.job.JobInfo;

public final class JobBuilderApi28 {
    private JobBuilderApi28() {
    }

    public static void apply(JobInfo.Builder builder) {
        builder.setPrefetch(true);
    }
}
