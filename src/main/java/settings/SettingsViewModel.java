/*
 * Constructing it creates an x_2 and calls its e with an empty string.
 */
package settings;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.x_2;

public final class SettingsViewModel extends ViewModel {
    public SettingsViewModel() {
        new x_2().e("");
    }
}
