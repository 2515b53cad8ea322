// Stand-in for the Kotlin runtime's Function1, as the app bundled it under the ProGuard name a.e_2.
package a;

public interface e_2<P, R> {
    R a(P p);
}
