/*
 * Empty helper with a private constructor; create() returns a new instance on each call.
 */
package fennevio.apps.undelete.util;

public final class UndeleteHelper {

    private UndeleteHelper() {}

    public static final UndeleteHelper create() {
        return new UndeleteHelper();
    }
}
