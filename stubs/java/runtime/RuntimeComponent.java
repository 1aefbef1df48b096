// Stand-in for a part of the event-transport runtime that UpdateManager.createDependencies wires:
// it keeps what it is given.
package runtime;

public final class RuntimeComponent {
    public Object executorProvider;
    public Object contextProvider;
    public Object backendRegistryProvider;
    public Object schemaManagerFactory;
    public Object eventStoreProvider;
    public Object runtimeProvider;
}
