// Stand-in for androidx.lifecycle's observable value holder: keeps the value it is given.
package androidx.lifecycle;

public final class x_2 {
    public Object value;

    public void e(Object value) {
        this.value = value;
    }
}
