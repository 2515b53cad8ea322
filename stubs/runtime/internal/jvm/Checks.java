// Stand-in for the Kotlin runtime's Intrinsics under the name runtime.internal.jvm.Checks, which ScanActivity uses for a.c.a.d.
package runtime.internal.jvm;

public final class Checks {
    private Checks() {
    }

    // areEqual(first, second)
    public static boolean equal(Object first, Object second) {
        return a.c.a.d.a(first, second);
    }
}
