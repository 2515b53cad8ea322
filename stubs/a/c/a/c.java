// Stand-in for the Kotlin runtime's base class of compiled lambdas, as the app bundled it under the ProGuard name a.c.a.c.
package a.c.a;

public abstract class c<R> {
}
