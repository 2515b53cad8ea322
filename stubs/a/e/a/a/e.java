// Stand-in for the Kotlin runtime's KPackage of a file facade, as the app bundled it under the ProGuard name a.e.a.a.e.
package a.e.a.a;

public final class e {
    public final Class<?> a;

    public e(Class<?> jClass) {
        this.a = jClass;
    }
}
