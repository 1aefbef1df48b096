// Stand-in for Play services' flag-override marker that UpdateManager.a() reads and leaves unused.
package com.google.android.gms.internal.measurement;

public final class p3_2 {
    public static final p3_2 f = new p3_2();
}
