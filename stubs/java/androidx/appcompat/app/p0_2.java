// Stand-in for a part of the event-transport runtime that UpdateManager.createDependencies wires:
// it keeps what it is given.
package androidx.appcompat.app;

public final class p0_2 {
    public final int kind;
    public final Object contextProvider;

    public p0_2(int kind, Object contextProvider) {
        this.kind = kind;
        this.contextProvider = contextProvider;
    }
}
