// Stand-in for Play Core's permission check: the context's answer for this process.
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.os.Process;

public final class s0_2 {
    public static int d(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
