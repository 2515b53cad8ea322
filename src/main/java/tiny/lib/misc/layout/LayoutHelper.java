/*
 * Factory for FrameLayout params with chainable changes. Each factory call makes a new helper and
 * a new params object. fill() changes that object in place and returns the helper, and build()
 * hands out the same object, so calling fill() after build() also changes params that were already
 * returned.
 */
package tiny.lib.misc.layout;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Builds layout params. The factories differ only in their default size; params and layoutParams
 * are the same object, and build() returns it.
 */
public class LayoutHelper {
    public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * The default size: as wide as the parent, as high as the content.
     */
    public static final int WIDTH = MATCH_PARENT;
    public static final int HEIGHT = WRAP_CONTENT;
    /**
     * Aliases of WIDTH and HEIGHT.
     */
    public static final int WIDTH_MODE = WIDTH;
    public static final int HEIGHT_MODE = HEIGHT;
    public static final int DEFAULT_WIDTH = WIDTH;
    public static final int DEFAULT_HEIGHT = HEIGHT;

    public final FrameLayout.LayoutParams params;
    public final FrameLayout.LayoutParams layoutParams;

    /**
     * Protected, so instances come only from the factories or from subclasses.
     */
    protected LayoutHelper(int width, int height) {
        this.params = new FrameLayout.LayoutParams(width, height);
        this.layoutParams = this.params;
    }

    /**
     * A new helper each call, with params that fill the parent.
     */
    public static LayoutHelper getInstance() {
        // Unlike create(), this fills both ways: MATCH_PARENT by MATCH_PARENT.
        return new LayoutHelper(MATCH_PARENT, MATCH_PARENT);
    }

    public static LayoutHelper defaults() {
        return getInstance();
    }

    public static LayoutHelper create() {
        // MATCH_PARENT wide and WRAP_CONTENT high.
        return new LayoutHelper(WIDTH, HEIGHT);
    }

    /**
     * create, sized, of and params all build the same thing from the width and height given.
     */
    public static LayoutHelper create(int width, int height) {
        return new LayoutHelper(width, height);
    }

    public static LayoutHelper sized(int width, int height) {
        return new LayoutHelper(width, height);
    }

    public static LayoutHelper of(int width, int height) {
        return new LayoutHelper(width, height);
    }

    public static LayoutHelper params(int width, int height) {
        return new LayoutHelper(width, height);
    }

    public final LayoutHelper fill() {
        // Mutates params in place, so a helper built with create(100, 50) ends up filling its
        // parent.
        this.params.width = MATCH_PARENT;
        this.params.height = MATCH_PARENT;
        return this;
    }

    public final FrameLayout.LayoutParams build() {
        return this.params;
    }
}
