// Stand-in for the Kotlin runtime's Ref.ObjectRef under the name a.c.a.Holder, which some of the app's code uses for a.c.a.j.
package a.c.a;

public class Holder<T> extends j<T> {
}
