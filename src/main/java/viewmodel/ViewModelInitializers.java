/*
 * Builds a ViewModel for a requested class by checking every initializer whose clazz equals that
 * class and invoking its function with the creation extras. The scan does not stop at the first
 * match, so the last matching entry decides the result, and a result that is not a ViewModel
 * counts as none.
 */
package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.t0_2;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelInitializers implements t0_2 {
    public final ViewModelInitializer[] initializers;

    public ViewModelInitializers(ViewModelInitializer... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override // androidx.lifecycle.t0_2
    public final ViewModel create(Class cls, MutableCreationExtras mutableCreationExtras) {
        ViewModel viewModel = null;
        for (ViewModelInitializer initializer : this.initializers) {
            if (Intrinsics.areEqual(initializer.clazz, cls)) {
                Object created = initializer.initializer.invoke(mutableCreationExtras);
                if (created instanceof ViewModel) {
                    viewModel = (ViewModel) created;
                } else {
                    viewModel = null;
                }
            }
        }
        // Throws IllegalArgumentException naming the class when no entry matched or when the last
        // match returned something other than a ViewModel.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
        }
        return viewModel;
    }
}
