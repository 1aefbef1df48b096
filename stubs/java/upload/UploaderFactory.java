// Stand-in for a part of the event-transport runtime that UpdateManager.createDependencies wires:
// it keeps what it is given.
package upload;

public final class UploaderFactory {
    public Object context;
    public Object backendRegistry;
    public Object eventStore;
    public Object workScheduler;
    public Object executor;
    public Object guard;
    public Object clock;
    public Object uptimeClock;
    public Object clientHealthMetricsStore;
}
