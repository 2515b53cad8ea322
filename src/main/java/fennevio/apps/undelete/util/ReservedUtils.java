/*
 * A final class with no declared members or behavior.
 */
package fennevio.apps.undelete.util;

public final class ReservedUtils {
}
