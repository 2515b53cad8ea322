/*
 * Lazy task for a list fragment: injects views, runs onLazyViewCreated, waits for the owner's
 * activityCreated flag, then runs onLazyActivityCreated with the saved bundle.
 */
package tiny.lib.misc.app;

import android.os.Bundle;
import android.view.View;

import tiny.lib.misc.app.inject.FragmentInjector;
import tiny.lib.misc.payload.LazyTask;

/*package*/ final class ListLazyCreator extends LazyTask {
    final ExListFragmentBase owner;
    final Bundle bundle;
    final View view;

    ListLazyCreator(ExListFragmentBase owner, View view, Bundle bundle) {
        super();
        this.owner = owner;
        this.view = view;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        FragmentInjector.injectFragmentViews(this.owner, this.view, ExFragmentBase.class);
        this.owner.onLazyViewCreated(this.view, this.bundle);
        // Unlike the dialog and fragment creators, an interrupt here skips onLazyActivityCreated,
        // and no parent check is posted afterwards.
        try {
            // checked under the lock that the notify takes, so a notify can't slip in before the wait
            synchronized (this.owner.activityCreated) {
                if (!this.owner.activityCreated.get()) {
                    // No timeout; whoever sets the flag must call notify on this same object.
                    this.owner.activityCreated.wait();
                }
            }
            this.owner.onLazyActivityCreated(this.owner.activityCreatedBundle);
        } catch (InterruptedException e) {
            //nop
        }
    }
}
