/*
 * Memberless class that cannot be instantiated; only its existence is checked.
 */
package tiny.lib.misc.util;

/**
 * Marker class that the resource lookups require to be present.
 */
public final class Guard {
    private Guard() {
    }
}
