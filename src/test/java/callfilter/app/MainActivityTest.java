/*
 * Starts MainActivity under Robolectric and checks in one pass that the settings fragment is in
 * place, that every control is labelled, and that both update schedules exist.
 */
package callfilter.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobScheduler;
import android.view.ViewGroup;
import android.widget.TextView;

import callfilter.app.ui.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSettingsAndSchedulesUpdates() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        ViewGroup controls = (ViewGroup) ((ViewGroup) fragment.binding.root).getChildAt(0);
        // The eighteen are thirteen buttons, the permission text view and four switches.
        assertEquals(18, controls.getChildCount());
        for (int i = 0; i < controls.getChildCount(); i++) {
            // Switch and Button both extend TextView, so one cast reads every label.
            assertFalse(((TextView) controls.getChildAt(i)).getText().toString().isEmpty());
        }
        assertEquals("Clear cache", fragment.binding.clearCacheButton.getText().toString());
        // Job 89 is the AutoUpdateService job, and the alarm is the hourly one for UpdateReceiver.
        assertNotNull(activity.getSystemService(JobScheduler.class).getPendingJob(89));
        assertNotNull(shadowOf(activity.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }
}
