/*
 * Serves API files from a local HTTPS server, launches MainActivity, prints each settings label
 * and then runs the update job once. It then prints whether the database arrived within ten
 * seconds. The server is stopped in finally, so the port is freed even when a step throws.
 */
package callfilter.app;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import callfilter.app.services.AutoUpdateService;
import callfilter.app.ui.settings.SettingsFragment;

import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, run as {@code mvn -q test -Dtest=Start}: the host's part, with the stand-in
 * API server on this machine in place of the app's API hosts.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        HttpsServer server = ApiServer.start(61980, Paths.get("stubs/server/api"));
        try {
            // commit writes synchronously, so the saved loopback IP is in place before
            // HostResolver falls back to it for the main API host.
            RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE).edit()
                    .putString("nsApiIp", "127.0.0.1").commit();
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
            ViewGroup controls = (ViewGroup) ((ViewGroup) fragment.binding.root).getChildAt(0);
            for (int i = 0; i < controls.getChildCount(); i++) {
                System.out.println(((TextView) controls.getChildAt(i)).getText());
            }
            // Null parameters are fine here, since the service never reads them.
            Robolectric.buildService(AutoUpdateService.class).create().get().onStartJob(null);
            File database = new File(activity.getCacheDir(), "database");
            // The download runs on another thread, so the file is polled every 100 ms.
            for (long deadline = System.currentTimeMillis() + 10_000; !database.exists() && System.currentTimeMillis() < deadline; ) {
                Thread.sleep(100);
            }
            System.out.println(database.exists() ? "database: " + database.length() + " bytes" : "database: not downloaded");
        } finally {
            server.stop(0);
        }
    }
}
