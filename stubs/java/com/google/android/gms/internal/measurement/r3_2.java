// Stand-in for Play services' absent optional value.
package com.google.android.gms.internal.measurement;

public final class r3_2 extends zzii {
    public static final r3_2 m = new r3_2();

    @Override
    public Object a() {
        throw new IllegalStateException("No value present");
    }

    @Override
    public boolean b() {
        return false;
    }
}
