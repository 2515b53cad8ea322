/*
 * Runnable posted after DialogLazyCreator finishes; it reads the lazy view's parent, ignoring any
 * exception, and keeps no result.
 */
package tiny.lib.misc.app;

/*package*/ final class LazyViewParentCheck implements Runnable {
    final DialogLazyCreator owner;

    LazyViewParentCheck(DialogLazyCreator owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (this.owner.owner.lazyView != null) {
            try {
                this.owner.owner.lazyView.getParent();
            } catch (Exception e) {
                //nop
            }
        }
    }
}
