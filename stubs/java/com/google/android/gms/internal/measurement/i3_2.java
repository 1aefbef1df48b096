// Stand-in for the event-transport runtime's backend registry factory: keeps what it is given.
package com.google.android.gms.internal.measurement;

public final class i3_2 {
    public final Object contextProvider;
    public final int kind;
    public final Object creationContextFactory;

    public i3_2(Object contextProvider, int kind, Object creationContextFactory) {
        this.contextProvider = contextProvider;
        this.kind = kind;
        this.creationContextFactory = creationContextFactory;
    }
}
