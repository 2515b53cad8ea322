// Stand-in for the Kotlin runtime's extension function type with two parameters, as the app bundled it under the ProGuard name a.c_2.
package a;

// The app's callers and implementors only ever pass the receiver and the first parameter.
public interface c_2<T, P1, P2, R> {
    R a(T receiver, P1 p1);
}
