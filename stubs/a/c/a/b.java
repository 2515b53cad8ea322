// Stand-in for the Kotlin runtime's base class of compiled extension lambdas, as the app bundled it under the ProGuard name a.c.a.b.
package a.c.a;

public abstract class b<T, R> {
}
