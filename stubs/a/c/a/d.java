// Stand-in for the Kotlin runtime's Intrinsics, as the app bundled it under the ProGuard name a.c.a.d.
package a.c.a;

public final class d {
    private d() {
    }

    // throwNpe()
    public static void a() {
        throw new NullPointerException();
    }

    // areEqual(first, second)
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    // compare(first, second)
    public static int a(int first, int second) {
        return first < second ? -1 : (first == second ? 0 : 1);
    }

    // compare(first, second)
    public static int a(long first, long second) {
        return first < second ? -1 : (first == second ? 0 : 1);
    }
}
