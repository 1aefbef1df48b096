// Stand-in for androidx.emoji2's loader callback.
package emoji;

public interface LoaderCallback {
    void onLoaded(Object typeface);

    void onFailed(Throwable throwable);
}
