// Stand-in for the device's emoji font provider, which can't be had here: hands the default
// typeface to the callback, or what went wrong, then shuts the executor down.
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.util.concurrent.ThreadPoolExecutor;

import emoji.LoaderCallback;

public final class n_2 implements Runnable {
    private final l_2 loader;
    private final LoaderCallback callback;
    private final ThreadPoolExecutor executor;
    private final int which;

    public n_2(l_2 loader, LoaderCallback callback, ThreadPoolExecutor executor, int which) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
        this.which = which;
    }

    @Override
    public void run() {
        try {
            callback.onLoaded(Typeface.DEFAULT);
        } catch (Throwable throwable) {
            callback.onFailed(throwable);
        } finally {
            executor.shutdown();
        }
    }
}
