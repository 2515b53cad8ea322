// Stand-in for the Kotlin runtime's TypeCastException, as the app bundled it under the ProGuard name a.z.
package a;

public class z extends ClassCastException {
    public z(String message) {
        super(message);
    }
}
