// Stand-in for the Kotlin runtime's Delegates under the name a.d.Lazies, which some of the app's code uses for a.d.c.
package a.d;

import a.Action;
import a.d_2;

public final class Lazies {
    public static final Lazies DEFAULT = new Lazies();

    private Lazies() {
    }

    // lazy(initializer)
    public static <T> ReadOnlyProperty<Object, T> create(final Action<?> initializer) {
        return c.a(new d_2<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public T a() {
                return (T) initializer.call();
            }
        });
    }
}
