// Stand-in for the Kotlin runtime's Function2, as the app bundled it under the ProGuard name a.f.
package a;

public interface f<P1, P2, R> {
    R a(P1 p1, P2 p2);
}
