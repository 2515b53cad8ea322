// Stand-in for the Kotlin runtime's ReadOnlyProperty, as the app bundled it under the ProGuard name a.d.j.
package a.d;

import a.ViewKey;

// Also a ReadOnlyProperty, the name some of the app's code uses for the same interface.
public interface j<T, V> extends ReadOnlyProperty<T, V> {
    V a(T thisRef, a.v property);

    @Override
    default V getValue(T thisRef, ViewKey property) {
        return a(thisRef, property);
    }
}
