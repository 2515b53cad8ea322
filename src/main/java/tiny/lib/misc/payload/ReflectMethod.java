/*
 * Wraps a Method that may be absent; callers check exists before calling invoke.
 */
package tiny.lib.misc.payload;

import java.lang.reflect.Method;

/**
 * A method found by Reflect. When it was not found, exists is false and method is null.
 */
public final class ReflectMethod {
    public final boolean exists;
    public final Method method;

    ReflectMethod(Method method) {
        this.method = method;
        this.exists = method != null;
    }

    /**
     * Any failure, including the method's own exception, is rethrown unchecked.
     */
    public Object invoke(Object receiver, Object... args) {
        // An exception thrown by the method itself arrives wrapped twice: a RuntimeException
        // around an InvocationTargetException around it. With method null, the
        // NullPointerException is wrapped as well.
        try {
            return this.method.invoke(receiver, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
