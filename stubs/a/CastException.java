// Stand-in for the Kotlin runtime's TypeCastException under the name a.CastException, which some of the app's code uses for a.z.
package a;

public class CastException extends z {
    public CastException(String message) {
        super(message);
    }
}
