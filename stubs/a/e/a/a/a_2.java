// Stand-in for the Kotlin runtime's Reflection factory, as the app bundled it under the ProGuard name a.e.a.a.a_2.
package a.e.a.a;

public final class a_2 {
    private a_2() {
    }

    // getOrCreateKotlinClass(jClass)
    public static c a(Class<?> jClass) {
        return new c(jClass);
    }

    // getOrCreateKotlinPackage(jClass)
    public static e b(Class<?> jClass) {
        return new e(jClass);
    }
}
