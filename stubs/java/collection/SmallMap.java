// Stand-in for androidx.collection's small map: a HashMap.
package collection;

import java.util.HashMap;

public final class SmallMap<K, V> extends HashMap<K, V> {
}
