// Stand-in for Play services' flag-override source: a supplier of the overrides.
package com.google.android.gms.internal.measurement;

public interface t3_2 {
    Object get();
}
