// Stand-in for the app's view model initializer lambda: creates a SettingsViewModel.
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

import settings.SettingsViewModel;

public final class j0_2 implements Function1 {
    public static final j0_2 n = new j0_2();

    @Override
    public Object invoke(Object extras) {
        return new SettingsViewModel();
    }
}
