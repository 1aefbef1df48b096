// Stand-in for a part of the event-transport runtime that UpdateManager.createDependencies wires:
// it keeps what it is given.
package androidx.appcompat.app;

public final class n0_2 {
    public final int kind;
    public final Object clock;

    public n0_2(int kind, Object clock) {
        this.kind = kind;
        this.clock = clock;
    }
}
