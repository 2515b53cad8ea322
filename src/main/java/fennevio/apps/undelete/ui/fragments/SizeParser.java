/*
 * Parses a digit string to a long and returns 0 when parsing throws; the callers multiply the
 * result by the unit factor.
 */
package fennevio.apps.undelete.ui.fragments;

public final class SizeParser {
    public static final long parseSize(String str) {
        long v = 0L;
        try {
            v = a.m.b(str);
        }
        catch (Throwable e) {
            // unparsable input counts as zero
        }
        return v;
    }
}
