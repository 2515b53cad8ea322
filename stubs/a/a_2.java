// Stand-in for the Kotlin runtime's one-receiver extension function type, as the app bundled it under the ProGuard name a.a_2.
package a;

public interface a_2<T, R> {
    R a(T receiver);
}
