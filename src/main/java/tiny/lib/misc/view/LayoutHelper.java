/*
 * Subclass of tiny.lib.misc.layout.LayoutHelper with a private constructor, so code outside it
 * cannot instantiate it and uses its static members.
 */
package tiny.lib.misc.view;

/**
 * The layout helper under the name some callers use.
 */
public final class LayoutHelper extends tiny.lib.misc.layout.LayoutHelper {
    /**
     * A size that wraps the content.
     */
    public static final int DEFAULT_SIZE = WRAP_CONTENT;

    private LayoutHelper() {
        super(DEFAULT_SIZE, DEFAULT_SIZE);
    }
}
