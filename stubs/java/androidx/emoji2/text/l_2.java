// Stand-in for androidx.emoji2's metadata loader.
package androidx.emoji2.text;

import emoji.LoaderCallback;

public interface l_2 {
    void load(LoaderCallback callback);
}
