// Stand-in for Play services' parsed flag overrides: package -> flag -> value.
package com.google.android.gms.internal.measurement;

import java.util.Map;

public final class h3_2 {
    public final Map map;

    public h3_2(Map map) {
        this.map = map;
    }
}
