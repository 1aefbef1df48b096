// Stand-in for the event-transport runtime's clocks: wall time and uptime in milliseconds.
package clock;

import android.os.SystemClock;

import java.util.function.LongSupplier;

public final class Clocks {
    public static final LongSupplier eventClock = System::currentTimeMillis;
    public static final LongSupplier uptimeClock = SystemClock::uptimeMillis;
}
