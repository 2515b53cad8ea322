package tiny.lib.misc.app;

import android.os.Bundle;
import android.view.View;

import tiny.lib.misc.GlobalHooks;
import tiny.lib.misc.app.inject.FragmentInjector;
import tiny.lib.misc.payload.LazyTask;

/*package*/ final class DialogLazyCreator extends LazyTask {
    final ExDialogFragmentBase owner;
    final Bundle bundle;
    final View view;

    DialogLazyCreator(ExDialogFragmentBase owner, View view, Bundle bundle) {
        super();
        this.owner = owner;
        this.view = view;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        // Views are injected before onLazyViewCreated so that the callback sees filled fields.
        FragmentInjector.injectFragmentViews(this.owner, this.view, ExDialogFragmentBase.class);
        this.owner.onLazyViewCreated(this.view, this.bundle);
        // This blocks until activityCreated is notified, with no timeout. The flag is checked
        // under the lock that the notify takes, so a notify can't slip in before the wait. An
        // interrupt ends the wait and proceeds to onLazyActivityCreated anyway.
        synchronized (this.owner.activityCreated) {
            if (!this.owner.activityCreated.get()) {
                try {
                    this.owner.activityCreated.wait();
                } catch (InterruptedException e) {
                    //nop
                }
            }
        }
        this.owner.onLazyActivityCreated(this.owner.activityCreatedBundle);
        // The parent check is posted through GlobalHooks instead of running inline here.
        GlobalHooks.post(new LazyViewParentCheck(this));
    }
}
