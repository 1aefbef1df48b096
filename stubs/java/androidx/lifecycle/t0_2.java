// Stand-in for androidx.lifecycle's view model factory.
package androidx.lifecycle;

import viewmodel.MutableCreationExtras;

public interface t0_2 {
    ViewModel create(Class cls, MutableCreationExtras extras);
}
