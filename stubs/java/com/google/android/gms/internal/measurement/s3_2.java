// Stand-in for Play services' present optional value.
package com.google.android.gms.internal.measurement;

public final class s3_2 extends zzii {
    private final Object value;

    public s3_2(Object value) {
        this.value = value;
    }

    @Override
    public Object a() {
        return value;
    }

    @Override
    public boolean b() {
        return true;
    }
}
