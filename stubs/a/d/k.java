// Stand-in for the Kotlin runtime's ReadWriteProperty, as the app bundled it under the ProGuard name a.d.k.
package a.d;

// The app's code calls the setter with the owner and the value only.
public interface k<T, V> {
    V a(T thisRef, a.v property);

    void a(T thisRef, V value);
}
