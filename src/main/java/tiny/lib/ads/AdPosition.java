/*
 * Int constants BOTTOM (1) and TOP (2); VALUES lists both in that order.
 */
package tiny.lib.ads;

public final class AdPosition {
    protected AdPosition() {}

    public static final int BOTTOM = 1;
    public static final int TOP = 2;
    private static final int VALUES[] = {
        BOTTOM, TOP
    };
}
