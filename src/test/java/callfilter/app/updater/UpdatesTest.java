/*
 * Checks UpdateManager's update paths end to end against a local HTTPS server on port 61980 that
 * serves a temporary directory. It covers scheduling of job 89 and the hourly alarm, the job and
 * the alarm downloading the database, DNS record saving, API host choice and DatabaseUpdateTask.
 * Asynchronous results are awaited by polling, since the work runs on coroutine threads.
 */
package callfilter.app.updater;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;

import apiserver.ApiServer;

import callfilter.app.receivers.UpdateReceiver;
import callfilter.app.services.AutoUpdateService;

import com.google.firebase.messaging.FirebaseMessaging;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import sync.DatabaseUpdateTask;

@RunWith(RobolectricTestRunner.class)
public class UpdatesTest {
    private Application context;
    private SharedPreferences settings;
    private Path served;
    private HttpsServer server;
    private File database;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        settings = context.getSharedPreferences("Settings", 0);
        database = new File(context.getCacheDir(), "database");
        // Each test gets a fresh directory holding a one-line database file that the server
        // returns.
        served = Files.createTempDirectory("api");
        Files.write(served.resolve("database"), "+15550100 spam\n".getBytes());
        server = ApiServer.start(61980, served);
    }

    @After
    public void stopServer() {
        // Stopping the server frees the port for the next test's server.
        server.stop(0);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked up to 100 times, 100 ms apart (about ten seconds), before the
        // final assertion.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    // Launches the task on the IO dispatcher, as UpdateManager.refreshDomains does.
    private static Job launch(DatabaseUpdateTask task) {
        return BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
    }

    @Test
    public void scheduleUpdatesSetsJob89AndTheHourlyAlarm() {
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        settings.edit().putBoolean("isSubscribed", true).commit();
        new UpdateManager(context).scheduleUpdates();
        JobInfo job = scheduler.getPendingJob(89);
        assertEquals(new ComponentName(context, AutoUpdateService.class), job.getService());
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
        // When subscribed with no updateTime saved, the interval is one hour, which is 3,600,000
        // ms.
        assertEquals(3600_000L, job.getIntervalMillis());
        assertTrue(job.isPersisted() && job.isPrefetch() && job.isRequireBatteryNotLow());

        settings.edit().putInt("updateTime", 4).commit();
        new UpdateManager(context).scheduleUpdates();
        // A pending job 89 is kept as it was, so the new updateTime does not apply yet.
        assertEquals(3600_000L, scheduler.getPendingJob(89).getIntervalMillis());
        scheduler.cancel(89);
        new UpdateManager(context).scheduleUpdates();
        // After cancelling, updateTime 4 gives 4 × 3,600,000 = 14,400,000 ms.
        assertEquals(4 * 3600_000L, scheduler.getPendingJob(89).getIntervalMillis());
        settings.edit().putBoolean("isSubscribed", false).commit();
        scheduler.cancel(89);
        new UpdateManager(context).scheduleUpdates();
        // When unsubscribed, the interval is six hours (21,600,000 ms), even with updateTime 4
        // saved.
        assertEquals(6 * 3600_000L, scheduler.getPendingJob(89).getIntervalMillis());

        ScheduledAlarm alarm = shadowOf(context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
        // The alarm wakes the device on wall-clock time, repeats hourly and targets
        // UpdateReceiver.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(3600_000L, alarm.getIntervalMs());
        assertEquals(new ComponentName(context, UpdateReceiver.class), shadowOf(alarm.operation).getSavedIntent().getComponent());
    }

    @Test
    public void job89AndTheAlarmBringTheDatabase() throws Exception {
        // Saving the loopback IP under nsApiIp lets HostResolver send the main API host to the
        // local server.
        settings.edit().putString("nsApiIp", "127.0.0.1").commit();
        // Clearing the topics first means the later check sees only this run's subscription.
        FirebaseMessaging.getInstance().topics.clear();
        Robolectric.buildService(AutoUpdateService.class).create().get().onStartJob(null);
        await(database::exists);
        // The job also subscribes the app to the CallfilterDbUpdate messaging topic.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("CallfilterDbUpdate"));

        assertTrue(database.delete());
        new UpdateManager(context).scheduleUpdates();
        // The OS delivers the alarm's intent to a new instance of the receiver that it names.
        Intent fired = shadowOf(shadowOf(context.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().operation).getSavedIntent();
        ((BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).newInstance()).onReceive(context, fired);
        // The alarm path downloads the database again after the deletion.
        await(database::exists);
    }

    @Test
    public void saveDnsRecordSavesResolvedAddressesOnly() throws Exception {
        settings.edit().putString("nsApiIp", "saved").putLong("nsApiDate", 7L).commit();
        UpdateManager manager = new UpdateManager(context);
        // An unresolvable name must leave the saved IP and date untouched.
        manager.saveDnsRecord("unresolvable.invalid", "nsApiDate", "nsApiIp");
        manager.saveDnsRecord("localhost", "nsDate", "nsIp");
        await(() -> settings.contains("nsIp"));
        assertEquals("127.0.0.1", settings.getString("nsIp", null));
        // The saved time is within a minute of now.
        assertTrue(System.currentTimeMillis() - settings.getLong("nsDate", 0) < 60_000);
        // This gives the failed lookup time to finish, so the checks below do not pass merely
        // because it is still running.
        Thread.sleep(300);
        assertEquals("saved", settings.getString("nsApiIp", null));
        assertEquals(7L, settings.getLong("nsApiDate", 0));
    }

    @Test
    public void selectApiHostTakesTheFirstHostAnswering200() {
        UpdateManager manager = new UpdateManager(context);
        // With no saved addresses no host answers, so the main API host with its port comes back.
        assertEquals("main-api.example:61980", manager.selectApiHost("/database"));
        settings.edit().putString("nsApi2Ip", "127.0.0.1").commit();
        // Once the backup host resolves to the local server, it is the first to answer 200.
        assertEquals("backup-api.example:61980", manager.selectApiHost("/database"));
        // No host serves /missing with 200, so the main host comes back again.
        assertEquals("main-api.example:61980", manager.selectApiHost("/missing"));
    }

    @Test
    public void databaseUpdateWritesWhatTheServerHolds() throws Exception {
        settings.edit().putString("nsApiIp", "127.0.0.1").commit();
        UpdateManager manager = new UpdateManager(context);
        Files.write(database.toPath(), "old".getBytes());
        Files.delete(served.resolve("database"));
        Job job = launch(new DatabaseUpdateTask(manager, null));
        await(job::isCompleted);
        // Without a served file, the old database stays.
        assertEquals("old", new String(Files.readAllBytes(database.toPath())));

        Files.write(served.resolve("database"), "+15550101 fraud\n".getBytes());
        job = launch(new DatabaseUpdateTask(manager, null));
        await(job::isCompleted);
        // Now the file matches the served bytes exactly.
        assertArrayEquals(Files.readAllBytes(served.resolve("database")), Files.readAllBytes(database.toPath()));
    }
}
