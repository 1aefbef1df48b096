// Stand-in for androidx.lifecycle's view model factory.
package androidx.lifecycle;

import viewmodel.MutableCreationExtras;

public interface t0_2 {
    ViewModel m(Class cls, MutableCreationExtras extras);
}
