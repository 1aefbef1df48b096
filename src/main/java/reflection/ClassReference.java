/*
 * Wraps a Java Class as a ClassSource whose equality, hash code and string form all come from that
 * class. Two references to the same class therefore compare equal and work as the same map key.
 */
package reflection;

import kotlin.jvm.internal.Intrinsics;

public final class ClassReference implements ClassSource {
    public final Class jClass;

    public ClassReference(Class cls) {
        // Throws on a null class, so jClass is never null and hashCode can call it directly.
        Intrinsics.checkNotNullParameter(cls, "jClass");
        this.jClass = cls;
    }

    @Override // reflection.ClassSource
    public final Class getJavaClass() {
        return this.jClass;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof ClassReference) && Intrinsics.areEqual(this.jClass, ((ClassReference) obj).jClass);
    }

    public final int hashCode() {
        return this.jClass.hashCode();
    }

    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
