/*
 * A serializable marker with one static instance, so identity checks against instance still hold
 * for objects read back from a stream.
 */
package reflection;

import java.io.ObjectStreamException;
import java.io.Serializable;

public final class SerializableSingleton implements Serializable {
    public static final SerializableSingleton instance = new SerializableSingleton();

    // Keeps a single instance after deserialization.
    private Object readResolve() throws ObjectStreamException {
        return instance;
    }
}
