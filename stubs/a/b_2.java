// Stand-in for the Kotlin runtime's extension function type with one parameter, as the app bundled it under the ProGuard name a.b_2.
package a;

public interface b_2<T, P, R> {
    R a(T receiver, P p);
}
