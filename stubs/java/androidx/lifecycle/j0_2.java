// Stand-in for the app's view model initializer lambda: creates a SettingsViewModel.
package androidx.lifecycle;

import lambda.OneArgFunction;

import settings.SettingsViewModel;

public final class j0_2 implements OneArgFunction {
    public static final j0_2 n = new j0_2();

    @Override
    public Object invoke(Object extras) {
        return new SettingsViewModel();
    }
}
