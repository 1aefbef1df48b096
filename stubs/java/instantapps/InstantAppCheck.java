// Stand-in for Play services' instant-app check: the package manager's answer.
package instantapps;

import android.content.Context;
import android.os.Build;

public final class InstantAppCheck {
    public static boolean isInstantApp(Context context) {
        return context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
    }
}
