// Stand-in for the Kotlin runtime's ReadWriteProperty under the name runtime.properties.Property, which ScanActivity uses for a.d.k.
package runtime.properties;

import a.d.ReadOnlyProperty;

public interface Property<T, V> extends ReadOnlyProperty<T, V> {
    /**
     * Kotlin's ReadWriteProperty.setValue also takes the KProperty; this stub drops that argument.
     */
    void setValue(T thisRef, V value);
}
