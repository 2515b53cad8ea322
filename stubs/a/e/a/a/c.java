// Stand-in for the Kotlin runtime's KClass, as the app bundled it under the ProGuard name a.e.a.a.c.
package a.e.a.a;

public class c {
    public final Class<?> a;

    public c(Class<?> jClass) {
        this.a = jClass;
    }
}
