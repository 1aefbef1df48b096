// Stand-in for a part of the event-transport runtime that UpdateManager.createDependencies wires:
// it keeps what it is given.
package inject;

public final class CachingProvider {
    public final Object factory;

    private CachingProvider(Object factory) {
        this.factory = factory;
    }

    public static CachingProvider of(Object factory) {
        return new CachingProvider(factory);
    }
}
