// Stand-in for the bundled HTTP client's duration check: a timeout in whole milliseconds.
package httputil;

import java.util.concurrent.TimeUnit;

public final class Durations {
    public static int checkDuration(long duration, TimeUnit unit) {
        long millis = unit.toMillis(duration);
        if (duration < 0 || millis > Integer.MAX_VALUE || (millis == 0 && duration > 0)) {
            throw new IllegalArgumentException("timeout out of range: " + duration + " " + unit);
        }
        return (int) millis;
    }
}
