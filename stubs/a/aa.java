// Stand-in for the Kotlin runtime's Unit, as the app bundled it under the ProGuard name a.aa.
package a;

public final class aa {
    public static final aa b = new aa();

    private aa() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
