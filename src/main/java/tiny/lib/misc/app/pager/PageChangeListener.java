package tiny.lib.misc.app.pager;

/**
 * Listener of page changes that TabPagerAdapter can hold.
 */
public interface PageChangeListener {
}
