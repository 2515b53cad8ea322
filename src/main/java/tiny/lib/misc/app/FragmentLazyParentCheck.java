/*
 * Runnable that reads the parent of the lazy view of the fragment that its FragmentLazyCreator
 * belongs to; when there is no lazy view it does nothing.
 */
package tiny.lib.misc.app;

/*package*/ final class FragmentLazyParentCheck implements Runnable {
    final FragmentLazyCreator owner;

    FragmentLazyParentCheck(FragmentLazyCreator owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Only reads the lazy view's parent, as LazyViewParentCheck does for dialogs.
        if (this.owner.owner.lazyView != null) {
            // Any exception from the read is swallowed, so run() never throws.
            try {
                this.owner.owner.lazyView.getParent();
            } catch (Exception e) {
                //nop
            }
        }
    }
}
