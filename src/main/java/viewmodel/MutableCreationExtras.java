package viewmodel;

import util.Checks;

public final class MutableCreationExtras extends Extras {
    /**
     * The int argument is ignored, and the extras start out empty.
     */
    public MutableCreationExtras(int i) {
        this(EmptyExtras.instance);
    }

    public MutableCreationExtras(Extras initialExtras) {
        Checks.checkNotNull(initialExtras, "initialExtras");
        this.values.putAll(initialExtras.values);
    }
}
