// Stand-in for the Kotlin runtime's Ref.ObjectRef, as the app bundled it under the ProGuard name a.c.a.j.
package a.c.a;

public class j<T> {
    public T a;
}
