/*
 * Checks two helpers of the program. ReflectionHelper.getKotlinClass must give class references
 * that compare, hash and print by the Java class they wrap, and must refuse null.
 * SerializableSingleton.instance must come back as the very same object after a round trip through
 * Java serialization.
 */
package reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

public class ReflectionTest {

    @Test
    public void kotlinClassesAreEqualByClass() {
        ClassReference string = ReflectionHelper.getKotlinClass(String.class);
        // Two separate lookups of String must be equal, and the hash must be String.class's own,
        // so equality and hashing follow the wrapped class.
        assertEquals(string, ReflectionHelper.getKotlinClass(String.class));
        assertEquals(String.class.hashCode(), string.hashCode());
        // The expected text is the class's own toString plus a fixed suffix, which is what the
        // reference prints here.
        assertEquals("class java.lang.String (Kotlin reflection is not available)", string.toString());
        assertNotEquals(string, ReflectionHelper.getKotlinClass(Integer.class));
        // A null class gives a NullPointerException, not a reference.
        assertThrows(NullPointerException.class, () -> ReflectionHelper.getKotlinClass(null));
    }

    @Test
    public void singletonStaysOneInstanceThroughSerialization() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(SerializableSingleton.instance);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // assertSame rather than assertEquals: reading the bytes back must give the existing
            // instance, not a second copy.
            assertSame(SerializableSingleton.instance, in.readObject());
        }
    }
}
