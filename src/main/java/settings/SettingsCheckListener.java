/*
 * Forwards a compound button's checked state to one of four SettingsFragment callbacks, chosen by
 * the action code fixed at construction. The checked value is passed through unchanged. Actions 0,
 * 1 and 2 pick the first, second and third switch handlers, and any other value, including
 * negatives, goes to the fourth. One listener class can thus serve several switches, with only the
 * action code telling them apart.
 */
package settings;

import android.widget.CompoundButton;

import callfilter.app.ui.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final int action;
    public final SettingsFragment fragment;

    /**
     * The action never changes for this listener, so every switch it is attached to reaches the
     * same handler.
     */
    public SettingsCheckListener(SettingsFragment settingsFragment, int action) {
        this.action = action;
        this.fragment = settingsFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int action = this.action;
        SettingsFragment settingsFragment = this.fragment;
        switch (action) {
            case 0: {
                // Throws if the fragment is null, before any callback runs; each branch repeats
                // this same check.
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                if (isChecked) {
                    settingsFragment.onFirstSwitchChanged(true);
                    return;
                } else {
                    settingsFragment.onFirstSwitchChanged(false);
                    return;
                }
            }
            case 1: {
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                if (isChecked) {
                    settingsFragment.onSecondSwitchChanged(true);
                    return;
                } else {
                    settingsFragment.onSecondSwitchChanged(false);
                    return;
                }
            }
            case 2: {
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                if (isChecked) {
                    settingsFragment.onThirdSwitchChanged(true);
                    return;
                } else {
                    settingsFragment.onThirdSwitchChanged(false);
                    return;
                }
            }
            default: {
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                if (isChecked) {
                    settingsFragment.onFourthSwitchChanged(true);
                    return;
                } else {
                    settingsFragment.onFourthSwitchChanged(false);
                    return;
                }
            }
        }
    }
}
