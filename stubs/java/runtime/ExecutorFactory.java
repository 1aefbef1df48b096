// Stand-in for a part of the event-transport runtime that UpdateManager.createDependencies wires:
// it keeps what it is given.
package runtime;

public final class ExecutorFactory {
    public static final ExecutorFactory instance = new ExecutorFactory();
}
