/*
 * The values map is public and keeps insertion order, as LinkedHashMap does.
 */
package viewmodel;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra values handed to a view model initializer.
 */
public abstract class Extras {
    public final Map values = new LinkedHashMap();
}
