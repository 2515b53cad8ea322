/*
 * String checks that accept null; none of them throws on null.
 */
package tiny.lib.misc.payload;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /**
     * True when s holds at least one character that is not white space.
     */
    public static boolean hasText(String s) {
        // trim drops every character up to U+0020, so " \t\n" gives false.
        return s != null && s.trim().length() > 0;
    }
}
