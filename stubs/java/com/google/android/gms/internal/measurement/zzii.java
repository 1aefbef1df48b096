// Stand-in for Play services' optional value: a() the value, b() whether there is one.
package com.google.android.gms.internal.measurement;

public abstract class zzii {
    public abstract Object a();

    public abstract boolean b();
}
