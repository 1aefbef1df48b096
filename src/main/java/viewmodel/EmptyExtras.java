/*
 * One shared Extras with no entries, and the private constructor allows no other instances.
 */
package viewmodel;

public final class EmptyExtras extends Extras {
    public static final EmptyExtras instance = new EmptyExtras();

    private EmptyExtras() {
    }
}
