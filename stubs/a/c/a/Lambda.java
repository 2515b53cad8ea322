// Stand-in for the Kotlin runtime's extension lambda base class under the name a.c.a.Lambda, which some of the app's code uses for a.c.a.b.
package a.c.a;

public abstract class Lambda<T, R> extends b<T, R> {
}
