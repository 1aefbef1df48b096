// Stand-in for a part of the event-transport runtime that UpdateManager.createDependencies wires:
// it keeps what it is given.
package androidx.fragment.app;

public final class n_2 {
    public final Object context;

    public n_2(Object context) {
        this.context = context;
    }
}
