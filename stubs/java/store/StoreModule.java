// Stand-in for the event-transport runtime's event store settings: its database name, schema
// version and size limit in bytes.
package store;

public final class StoreModule {
    public static final String dbName = "events.db";
    public static final int schemaVersion = 1;
    public static final long storeConfig = 10L * 1024 * 1024;
}
