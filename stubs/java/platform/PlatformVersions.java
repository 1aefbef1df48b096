// Stand-in for Play services' platform version checks.
package platform;

import android.os.Build;

public final class PlatformVersions {
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
