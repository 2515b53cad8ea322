// Stand-in for the Kotlin runtime's Unit under the name a.VoidResult, which some of the app's code uses for a.aa.
package a;

public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
