/*
 * Finds classes, methods and fields by name through reflection. Lookup failures become null, or a
 * ReflectMethod whose exists is false, instead of exceptions; found methods and fields are made
 * accessible.
 */
package tiny.lib.misc.payload;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Lookups of hidden classes and members. Missing classes and fields give null; members are made
 * accessible and searched up the class hierarchy.
 */
public final class Reflect {
    private Reflect() {
    }

    public static Class<?> forName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static Class<?> findClass(String packageName, String simpleName) {
        return forName(packageName + "." + simpleName);
    }

    /**
     * Walks clazz and its superclasses for a declared method with exactly these parameter types,
     * so private and protected members are found; a method taking Object is not found with
     * String.class. clazz must not be null, since getMethod would then throw NullPointerException.
     */
    public static ReflectMethod findMethod(Class<?> clazz, String name, Class<?>... parameterTypes) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return new ReflectMethod(method);
            } catch (NoSuchMethodException e) {
                // try the superclass
            }
        }
        // Interfaces declare their methods only for getMethod.
        try {
            return new ReflectMethod(clazz.getMethod(name, parameterTypes));
        } catch (NoSuchMethodException e) {
            return new ReflectMethod(null);
        }
    }

    /**
     * Same superclass walk as findMethod but without the interface fallback; gives null when no
     * class in the chain declares name.
     */
    public static Field findField(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        return null;
    }
}
