/*
 * Pairs a Class with an initializer function, always j0_2.n, so ViewModelInitializers can match
 * it.
 */
package viewmodel;

import androidx.lifecycle.j0_2;

import kotlin.jvm.functions.Function1;

public final class ViewModelInitializer {
    public final Class clazz;
    public final Function1 initializer;

    public ViewModelInitializer(Class cls) {
        this.clazz = cls;
        this.initializer = j0_2.n;
    }
}
