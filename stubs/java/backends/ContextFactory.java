// Stand-in for a part of the event-transport runtime that UpdateManager.createDependencies wires:
// it keeps what it is given.
package backends;

public final class ContextFactory {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public ContextFactory(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }
}
