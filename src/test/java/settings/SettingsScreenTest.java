/*
 * Drives SettingsFragment inside MainActivity under Robolectric. Each test clicks buttons of the
 * fragment's view binding and checks what follows: the screen that is started, the permission
 * request, the values in the "Settings" preferences, the job that is scheduled and the toast that
 * is shown. launch() builds a fresh activity and refreshes every field, so a test calls it again
 * to see what a new screen shows from the stored state. click() returns the next started intent,
 * or null when the click started nothing.
 */
package settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import callfilter.app.BackupActivity;
import callfilter.app.BlackList;
import callfilter.app.DbUpdateSetActivity;
import callfilter.app.DisableSecurityActivity;
import callfilter.app.HelpUsActivity;
import callfilter.app.MainActivity;
import callfilter.app.PassiveModeActivity;
import callfilter.app.R;
import callfilter.app.SubscriptionManagerActivity;
import callfilter.app.UnsafeSettings;
import callfilter.app.ui.settings.SettingsFragment;

import databinding.FragmentSettingsBinding;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import viewmodel.MutableCreationExtras;
import viewmodel.ViewModelInitializer;
import viewmodel.ViewModelInitializers;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private MainActivity activity;
    private SettingsFragment fragment;
    private FragmentSettingsBinding binding;
    private SharedPreferences settings;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
        // The fragment is looked up in the content container of the platform fragment manager; the
        // cast fails if MainActivity shows anything else there.
        fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        binding = fragment.binding;
        // Mode 0 is MODE_PRIVATE; the name must be the file the fragment writes, or the asserts
        // would read an empty file.
        settings = activity.getSharedPreferences("Settings", 0);
    }

    private Intent click(View view) {
        view.performClick();
        // Robolectric removes the intent it returns, so each click checks only the intent that
        // click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        // Pairs a button with the screen it must open. Both list buttons open BlackList; the
        // "type" extra checked below tells them apart.
        Object[][] cases = {
            {binding.blackListButton, BlackList.class}, {binding.whiteListButton, BlackList.class},
            {binding.helpUsButton, HelpUsActivity.class}, {binding.translateButton, HelpUsActivity.class},
            {binding.backupButton, BackupActivity.class}, {binding.dbUpdateButton, DbUpdateSetActivity.class},
            {binding.passiveModeButton, PassiveModeActivity.class},
            {binding.subscriptionButton, SubscriptionManagerActivity.class},
            {binding.unsafeSettingsButton, UnsafeSettings.class}, {binding.securityButton, DisableSecurityActivity.class},
        };
        for (Object[] c : cases) {
            Intent intent = click((View) c[0]);
            ComponentName screen = new ComponentName(activity, (Class<?>) c[1]);
            assertEquals(screen, intent.getComponent());
            // Throws NameNotFoundException when the screen is not declared in the manifest, which
            // fails the test.
            activity.getPackageManager().getActivityInfo(screen, 0);
            // The screen is also started with the very intent the button sent, so a screen that
            // cannot be set up from that intent fails the test.
            Robolectric.buildActivity((Class<? extends android.app.Activity>) c[1], intent).setup();
        }
        // Type 1 marks the black list and 2 the white list; the default 0 would mean the extra was
        // missing.
        assertEquals(1, click(binding.blackListButton).getIntExtra("type", 0));
        assertEquals(2, click(binding.whiteListButton).getIntExtra("type", 0));
    }

    @Test
    public void supportMailIsOfferedThroughAChooser() {
        // The mail intent reaches the user wrapped in a chooser, inside EXTRA_INTENT.
        Intent chooser = click(binding.supportButton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        assertEquals("[Android] App support request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is an empty string, not absent.
        assertEquals("", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contactsPermissionIsRequestedOnlyWhenMissing() {
        // The fresh activity lacks READ_CONTACTS, so the click asks for it with request code 63,
        // and both views are hidden right after the click.
        binding.contactsPermissionButton.performClick();
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(63, request.requestCode);
        assertArrayEquals(new String[]{"android.permission.READ_CONTACTS"}, request.requestedPermissions);
        assertEquals(View.GONE, binding.contactsPermissionView.getVisibility());
        assertEquals(View.GONE, binding.contactsPermissionButton.getVisibility());

        // On a new activity that already holds the permission, the click requests nothing, so
        // getLastRequestedPermission stays null; the views still end up hidden.
        launch();
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        binding.contactsPermissionButton.performClick();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(View.GONE, binding.contactsPermissionView.getVisibility());
        assertEquals(View.GONE, binding.contactsPermissionButton.getVisibility());
    }

    @Test
    public void clearCacheDeletesTheDatabaseAndReschedules() throws Exception {
        File database = new File(activity.getCacheDir(), "database");
        // The file has to exist before the click so that its deletion can be seen; createNewFile
        // returns false if it already exists.
        assertTrue(database.createNewFile());
        // commit() rather than apply() writes the values at once, before the click reads them.
        settings.edit().putBoolean("isSubscribed", true).putInt("updateTime", 3).commit();
        binding.clearCacheButton.performClick();
        assertFalse(binding.clearCacheButton.isEnabled());
        assertFalse(database.exists());
        JobScheduler scheduler = activity.getSystemService(JobScheduler.class);
        // Subscribed: the job with id 89 repeats every updateTime hours, here 3 × 3,600,000 =
        // 10,800,000 ms.
        assertEquals(3 * 3600_000L, scheduler.getPendingJob(89).getIntervalMillis());
        assertEquals(activity.getString(R.string.sSettingsCacheCleared), ShadowToast.getTextOfLatestToast());

        settings.edit().putBoolean("isSubscribed", false).commit();
        // performClick runs the listener even though the button was disabled by the first click.
        binding.clearCacheButton.performClick();
        // Not subscribed: the interval is 6 hours, 21,600,000 ms, though updateTime is still 3.
        assertEquals(6 * 3600_000L, scheduler.getPendingJob(89).getIntervalMillis());
    }

    @Test
    public void securityButtonReenablesSecurityWhenDisabled() {
        // A non-zero "disable" value means security is off. The click then resets it to 0 and
        // starts no screen, unlike the first test, where "disable" is unset and the same button
        // opens DisableSecurityActivity.
        settings.edit().putLong("disable", 1L).commit();
        // The label is blanked first, so the assert below proves the click sets it.
        binding.securityButton.setText("");
        assertNull(click(binding.securityButton));
        assertEquals(0L, settings.getLong("disable", -1L));
        assertEquals(activity.getString(R.string.sSettingsDisableSec), binding.securityButton.getText().toString());
        assertEquals(activity.getString(R.string.sSettingsSecEnabledToast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesStoreTheirStatesAndShowThem() {
        // The fourth switch is clicked twice, on then off, so it stores false; the second switch
        // is never clicked, so its key is never written.
        binding.firstSwitch.performClick();
        binding.thirdSwitch.performClick();
        binding.fourthSwitch.performClick();
        binding.fourthSwitch.performClick();
        assertTrue(settings.getBoolean("firstSwitch", false));
        assertFalse(settings.contains("secondSwitch"));
        assertTrue(settings.getBoolean("thirdSwitch", false));
        assertFalse(settings.getBoolean("fourthSwitch", true));

        // On a new activity each switch shows the state read back from the preferences.
        launch();
        assertTrue(binding.firstSwitch.isChecked());
        assertFalse(binding.secondSwitch.isChecked());
        assertTrue(binding.thirdSwitch.isChecked());
        assertFalse(binding.fourthSwitch.isChecked());
    }

    @Test
    public void viewModelComesFromItsInitializer() {
        assertTrue(fragment.viewModel instanceof SettingsViewModel);
        // The factory knows only SettingsViewModel, so asking it for String must throw
        // IllegalArgumentException with a message ending in the requested class name.
        ViewModelInitializers factory = new ViewModelInitializers(new ViewModelInitializer(SettingsViewModel.class));
        try {
            factory.create(String.class, new MutableCreationExtras(0));
            // Reached only when create() did not throw.
            throw new AssertionError("no initializer for String");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().endsWith("java.lang.String"));
        }
    }
}
