/*
 * Handles taps on the settings screen. One listener class serves every button, and the action code
 * fixed at construction decides what a click does. Most codes start an activity from the
 * fragment's context. Others request the contacts permission and hide its prompt, clear the cache
 * and reschedule updates, or switch security back on. Any branch that touches views reads the
 * fragment's binding and throws if that binding is still null, so such clicks need the binding to
 * be set.
 */
package settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import cache.CacheManager;

import callfilter.app.BackupActivity;
import callfilter.app.BlackList;
import callfilter.app.DbUpdateSetActivity;
import callfilter.app.DisableSecurityActivity;
import callfilter.app.HelpUsActivity;
import callfilter.app.PassiveModeActivity;
import callfilter.app.R;
import callfilter.app.SubscriptionManagerActivity;
import callfilter.app.UnsafeSettings;
import callfilter.app.ui.settings.SettingsFragment;

import com.google.android.play.core.assetpacks.s0_2;

import compat.PermissionCompat;

import databinding.FragmentSettingsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {

    public final int action;
    public final SettingsFragment fragment;

    /**
     * The fragment and action are fixed per listener. onClick switches on action and every case
     * returns, so exactly one branch runs per click.
     */
    public SettingsClickListener(SettingsFragment settingsFragment, int action) {
        this.action = action;
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // sharedPreferences stays null when the fragment has no context, and cases 10 and 11 each
        // check for that before reading or writing.
        SharedPreferences sharedPreferences = null;
        int hours = 1;
        switch (this.action) {
            // Builds a BlackList intent with type 1 and starts it. Case 9 does the same with type 2.
            case 0: {
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Intent intent = new Intent(settingsFragment.getContext(), BlackList.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                intent.putExtras(bundle);
                settingsFragment.startActivity(intent);
                return;
            }
            // Codes 1 and 2 both open HelpUsActivity with no extras.
            case 1: {
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                settingsFragment.startActivity(new Intent(settingsFragment.getContext(), HelpUsActivity.class));
                return;
            }
            case 2: {
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                settingsFragment.startActivity(new Intent(settingsFragment.getContext(), HelpUsActivity.class));
                return;
            }
            case 3: {
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                if (s0_2.d(settingsFragment.requireContext(), "android.permission.READ_CONTACTS") != 0) {
                    // Whether or not a rationale should show, READ_CONTACTS is requested with request
                    // code 63, so the result arrives tagged with 63 either way.
                    if (settingsFragment.shouldShowRequestPermissionRationale("android.permission.READ_CONTACTS")) {
                        // The request goes to the hosting activity with code 63. The prompt is
                        // hidden right after the request call, without waiting for the user's
                        // answer.
                        PermissionCompat.requestPermissions(settingsFragment.requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 63);
                        FragmentSettingsBinding binding = settingsFragment.binding;
                        if (binding != null) {
                            // The explanation and its button are hidden on every path, whether or
                            // not a request was made.
                            binding.contactsPermissionView.setVisibility(View.GONE);
                            // The binding is read again before the second view, and if it is null
                            // by then this throws instead of hiding the button.
                            FragmentSettingsBinding currentBinding = settingsFragment.binding;
                            if (currentBinding != null) {
                                currentBinding.contactsPermissionButton.setVisibility(View.GONE);
                                return;
                            } else {
                                // throwUninitializedPropertyAccessException always throws, so the
                                // throw null after it is never reached.
                                Intrinsics.throwUninitializedPropertyAccessException("b");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                    PermissionCompat.requestPermissions(settingsFragment.requireActivity(), new String[]{"android.permission.READ_CONTACTS"}, 63);
                    FragmentSettingsBinding binding = settingsFragment.binding;
                    if (binding != null) {
                        binding.contactsPermissionView.setVisibility(View.GONE);
                        FragmentSettingsBinding currentBinding = settingsFragment.binding;
                        if (currentBinding != null) {
                            currentBinding.contactsPermissionButton.setVisibility(View.GONE);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("b");
                            throw null;
                        }
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // Reached when the check returned 0. No request is made; only the prompt view and
                // its button are hidden.
                FragmentSettingsBinding binding = settingsFragment.binding;
                if (binding != null) {
                    binding.contactsPermissionView.setVisibility(View.GONE);
                    FragmentSettingsBinding currentBinding = settingsFragment.binding;
                    if (currentBinding != null) {
                        currentBinding.contactsPermissionButton.setVisibility(View.GONE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("b");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            case 4: {
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                settingsFragment.startActivity(new Intent(settingsFragment.getContext(), BackupActivity.class));
                return;
            }
            case 5: {
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                settingsFragment.startActivity(new Intent(settingsFragment.getContext(), DbUpdateSetActivity.class));
                return;
            }
            case 6: {
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                settingsFragment.startActivity(new Intent(settingsFragment.getContext(), PassiveModeActivity.class));
                return;
            }
            case 7: {
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                settingsFragment.startActivity(new Intent(settingsFragment.getContext(), SubscriptionManagerActivity.class));
                return;
            }
            // Opens a chooser for a SENDTO mail intent with a fixed subject and an empty body, and
            // the chooser title is empty too.
            case 8: {
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@mail.example"));
                intent.putExtra("android.intent.extra.SUBJECT", "[Android] App support request");
                intent.putExtra("android.intent.extra.TEXT", "");
                settingsFragment.startActivity(Intent.createChooser(intent, ""));
                return;
            }
            case 9: {
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                Intent intent = new Intent(settingsFragment.getContext(), BlackList.class);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                settingsFragment.startActivity(intent);
                return;
            }
            case 10: {
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                FragmentSettingsBinding binding = settingsFragment.binding;
                if (binding != null) {
                    // The button is disabled before any work starts, and nothing in this method
                    // enables it again.
                    binding.clearCacheButton.setEnabled(false);
                    CacheManager cacheManager = new CacheManager();
                    // getContext can be null once the fragment is detached. In that case
                    // sharedPreferences stays null and the interval falls back to 6 hours, but the
                    // requireContext calls below throw IllegalStateException.
                    Context context = settingsFragment.getContext();
                    if (context != null) {
                        sharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
                    }
                    if (context != null) {
                        sharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
                    }
                    // Subscribers use their own update interval, everyone else every 6 hours.
                    if (sharedPreferences != null && sharedPreferences.getBoolean("isSubscribed", false)) {
                        if (sharedPreferences != null) {
                            // A subscriber with no stored updateTime gets 1 hour.
                            hours = sharedPreferences.getInt("updateTime", 1);
                        }
                    } else {
                        hours = 6;
                    }
                    // For example, 6 hours gives 6 * 3600 * 1000 = 21,600,000 ms, and a stored
                    // updateTime of 12 gives 43,200,000 ms.
                    long intervalMs = hours * 3600 * 1000L;
                    // The cache is cleared before updates are rescheduled with the new interval,
                    // and the toast shows only after both calls return.
                    cacheManager.clearCache(settingsFragment.requireContext());
                    cacheManager.scheduleUpdates(settingsFragment.requireContext(), intervalMs);
                    Toast.makeText(settingsFragment.requireContext(), settingsFragment.getString(R.string.sSettingsCacheCleared), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("b");
                throw null;
            }
            case 11: {
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // Works as a toggle. When security is disabled, this writes 0 to "disable",
                // relabels the button and shows a toast. Otherwise a DisableSecurityActivity
                // intent is started.
                if (settingsFragment.isSecurityDisabled()) {
                    // Only the Settings preferences are touched, and the change is saved with
                    // apply, which writes to disk in the background.
                    Context context = settingsFragment.getContext();
                    if (context != null) {
                        sharedPreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
                    }
                    // Without a context, editor stays null and nothing is saved, yet the button is
                    // still relabelled and the toast still shows.
                    SharedPreferences.Editor editor = null;
                    if (sharedPreferences != null) {
                        editor = sharedPreferences.edit();
                    }
                    if (editor != null) {
                        editor.putLong("disable", 0L);
                    }
                    if (editor != null) {
                        editor.apply();
                    }
                    FragmentSettingsBinding binding = settingsFragment.binding;
                    if (binding != null) {
                        binding.securityButton.setText(settingsFragment.getString(R.string.sSettingsDisableSec));
                        Toast.makeText(settingsFragment.getContext(), settingsFragment.getString(R.string.sSettingsSecEnabledToast), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("b");
                    throw null;
                }
                // On this path no preference is written here; only DisableSecurityActivity is
                // started.
                settingsFragment.startActivity(new Intent(settingsFragment.getContext(), DisableSecurityActivity.class));
                return;
            }
            // Any code outside 0 to 11 opens UnsafeSettings.
            default: {
                SettingsFragment settingsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                settingsFragment.startActivity(new Intent(settingsFragment.getContext(), UnsafeSettings.class));
                return;
            }
        }
    }
}
