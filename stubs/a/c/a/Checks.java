// Stand-in for the Kotlin runtime's Intrinsics under the name a.c.a.Checks, which some of the app's code uses for a.c.a.d.
package a.c.a;

public final class Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return d.a(first, second);
    }

    public static void throwNpe() {
        d.a();
    }
}
