package viewmodel;

import androidx.lifecycle.j0_2;

import lambda.OneArgFunction;

public final class ViewModelInitializer {
    public final Class clazz;
    public final OneArgFunction initializer;

    /**
     * Pairs the class with the shared j0_2.n initializer rather than a caller-supplied one.
     */
    public ViewModelInitializer(Class cls) {
        j0_2 defaultInitializer = j0_2.n;
        this.clazz = cls;
        this.initializer = defaultInitializer;
    }
}
