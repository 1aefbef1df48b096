/*
 * Exercises UpdateManager's helpers, one area per test. The areas are subscription and
 * split-module preferences, package queries and caller checks, the override file read on test
 * builds, the emoji loader thread, and the dependency graph built by createDependencies. The
 * manager is created once per test instance from the Robolectric application. Tests that need no
 * context use the no-argument constructor, which reports false, an empty set or an exception
 * instead.
 */
package callfilter.app.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.j3_2;
import com.google.android.gms.internal.measurement.r3_2;

import emoji.LoaderCallback;

import inject.CachingProvider;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowBuild;

import runtime.RuntimeComponent;
import runtime.SwitchingFactory;

import scheduling.WorkFactory;

import upload.UploaderFactory;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final UpdateManager manager = new UpdateManager(context);

    @Test
    public void subscriptionModulesAndPackageQueries() throws Exception {
        assertFalse(manager.isSubscribed());
        // Without a context, isSubscribed returns false rather than throwing.
        assertFalse(new UpdateManager().isSubscribed());
        context.getSharedPreferences("Settings", 0).edit().putBoolean("isSubscribed", true).commit();
        // The manager built earlier now reports true, so the flag is read on each call rather than
        // at construction.
        assertTrue(manager.isSubscribed());

        assertTrue(new UpdateManager().getModulesToUninstall().isEmpty());
        assertTrue(manager.getModulesToUninstall().isEmpty());
        context.getSharedPreferences("playcore_split_install_internal", 0).edit()
                .putStringSet("modules_to_uninstall_if_emulated", Set.of("maps", "voice")).commit();
        assertEquals(Set.of("maps", "voice"), manager.getModulesToUninstall());

        String name = context.getPackageName();
        // This is null while the package has no metadata bundle.
        assertNull(UpdateManager.getLocalTestingDir(context));
        ApplicationInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(name).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("local_testing_dir", "splits");
        assertEquals("splits", UpdateManager.getLocalTestingDir(context));

        assertEquals(name, manager.getAppInfo(name, 0).packageName);
        assertEquals(name, manager.getPackageInfo(name, 0).packageName);
        assertThrows(NameNotFoundException.class, () -> manager.getAppInfo("no.such.app", 0));
        assertThrows(NameNotFoundException.class, () -> manager.getPackageInfo("no.such.app", 0));

        assertFalse(manager.isCallerAllowed());
        // Setting the instant-app private flag turns the answer to true.
        info.privateFlags |= ApplicationInfo.PRIVATE_FLAG_INSTANT;
        assertTrue(manager.isCallerAllowed());
        // Changing the calling uid to 99999 turns the answer false again despite the flag.
        ShadowBinder.setCallingUid(99999);
        assertFalse(manager.isCallerAllowed());
    }

    @Test
    public void hermeticOverridesAreReadOnTestBuildsOnly() throws Exception {
        File overrides = new File(context.createDeviceProtectedStorageContext().getDir("phenotype_hermetic", 0), "overrides.txt");
        // Each line holds a package, a flag and a value, percent-decoded: the first line gives
        // flag one with value a,b c, and the short and empty lines are skipped.
        Files.write(overrides.toPath(), "pkg flag%20one a%2Cb c\nshort line\n\npkg other 1\n".getBytes());
        ShadowBuild.setTags("release-keys,test-keys");
        // Clearing j3_2.a before each phase makes get() read again instead of returning what it
        // kept.
        j3_2.a = null;
        // Having test-keys in the tags alone is not enough, so get() still gives r3_2.m.
        assertSame(r3_2.m, manager.get());

        j3_2.a = null;
        ShadowBuild.setType("userdebug");
        Object parsed = manager.get();
        assertEquals(Map.of("pkg", Map.of("flag one", "a,b c", "other", "1")), ((h3_2) j3_2.a.a()).map);
        assertSame(j3_2.a, parsed);
        assertTrue(overrides.delete());
        // Once read, the result stays in j3_2.a, so deleting the file changes nothing until j3_2.a
        // is cleared.
        assertSame(parsed, manager.get());

        j3_2.a = null;
        // With the file gone, the userdebug build reads nothing and gets r3_2.m again.
        assertSame(r3_2.m, manager.get());
    }

    @Test
    public void emojiLoadRunsOnItsOwnWorker() throws Exception {
        CountDownLatch loaded = new CountDownLatch(1);
        Thread[] worker = new Thread[1];
        manager.load(new LoaderCallback() {
            @Override
            public void onLoaded(Object typeface) {
                worker[0] = Thread.currentThread();
                loaded.countDown();
            }

            @Override
            public void onFailed(Throwable throwable) {
            }
        });
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        // The callback runs on the loader's own named thread, which finishes once the load is
        // done.
        assertEquals("EmojiCompatInitializer", worker[0].getName());
        worker[0].join(5000);
        assertFalse(worker[0].isAlive());
    }

    @Test
    public void createDependenciesWiresTheRuntime() {
        // Without a context the build fails with a message naming android.content.Context.
        IllegalStateException missing = assertThrows(IllegalStateException.class, () -> new UpdateManager().createDependencies());
        assertTrue(missing.getMessage().contains("android.content.Context"));

        RuntimeComponent component = manager.createDependencies();
        Object eventStore = component.eventStoreProvider;
        assertTrue(component.executorProvider instanceof CachingProvider && component.contextProvider != null
                && component.backendRegistryProvider instanceof CachingProvider && component.schemaManagerFactory != null
                && eventStore instanceof CachingProvider);
        // The runtime factory's third, fourth and fifth parts are the scheduler, uploader and
        // initializer factories.
        SwitchingFactory runtime = (SwitchingFactory) ((CachingProvider) component.runtimeProvider).factory;
        SwitchingFactory scheduler = (SwitchingFactory) runtime.third;
        UploaderFactory uploader = (UploaderFactory) runtime.fourth;
        WorkFactory initializer = (WorkFactory) runtime.fifth;
        // Every consumer holds the very same event store provider instance.
        assertSame(eventStore, scheduler.fourth);
        assertSame(eventStore, scheduler.fifth);
        assertSame(eventStore, ((WorkFactory) scheduler.third).second);
        assertTrue(eventStore == uploader.eventStore && eventStore == uploader.guard && eventStore == uploader.clientHealthMetricsStore);
        assertSame(eventStore, initializer.second);
        assertSame(eventStore, initializer.fourth);
    }
}
