// Stand-in for Play services' process-wide cache of flag overrides.
package com.google.android.gms.internal.measurement;

public final class j3_2 {
    public static volatile zzii a;
}
