// Stand-in for the Kotlin runtime's ReadOnlyProperty under the name a.d.ReadOnlyProperty, which some of the app's code uses for a.d.j.
package a.d;

import a.ViewKey;

public interface ReadOnlyProperty<T, V> {
    V getValue(T thisRef, ViewKey property);
}
