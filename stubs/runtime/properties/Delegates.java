// Stand-in for the Kotlin runtime's Delegates under the name runtime.properties.Delegates, which ScanActivity uses for a.d.c.
package runtime.properties;

import a.ViewKey;
import a.d_2;
import a.d.ReadOnlyProperty;
import a.d.c;
import a.d.k;

public final class Delegates {
    private Delegates() {
    }

    public static <T> Property<Object, T> notNull() {
        final k<Object, T> delegate = c.a();
        return new Property<Object, T>() {
            @Override
            public T getValue(Object thisRef, ViewKey property) {
                return delegate.a(thisRef, property);
            }

            @Override
            public void setValue(Object thisRef, T value) {
                delegate.a(thisRef, value);
            }
        };
    }

    /**
     * Kotlin's Delegates object has no lazy; kotlin.lazy returns a Lazy, not a ReadOnlyProperty.
     */
    public static <T> ReadOnlyProperty<Object, T> lazy(d_2<? extends T> initializer) {
        return c.a(initializer);
    }
}
