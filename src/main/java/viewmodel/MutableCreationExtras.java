/*
 * Holds creation extras seeded by copying every entry of another Extras, or of
 * EmptyExtras.instance when built from an int.
 */
package viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends Extras {
    public MutableCreationExtras(int i) {
        this(EmptyExtras.instance);
    }

    public MutableCreationExtras(Extras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        this.values.putAll(initialExtras.values);
    }
}
