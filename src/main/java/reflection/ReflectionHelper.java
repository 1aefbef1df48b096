package reflection;

import kotlin.jvm.internal.ReflectionFactory;

public abstract class ReflectionHelper {
    public static final ReflectionFactory impl;

    // Falls back to the basic factory when full Kotlin reflection is not on the classpath.
    static {
        ReflectionFactory factory;
        try {
            factory = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {
            factory = null;
        }
        impl = factory == null ? new ReflectionFactory() : factory;
    }

    public static ClassReference getKotlinClass(Class cls) {
        // Always returns a plain ClassReference, whichever factory was loaded.
        return new ClassReference(cls);
    }
}
