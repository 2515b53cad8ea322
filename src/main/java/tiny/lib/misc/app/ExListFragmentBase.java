/*
 * List fragment version of the lazy base: FragmentInjector supplies the view, and the setup splits
 * into a view step and an activity step. A non-lazy fragment runs both steps on the main thread as
 * the lifecycle calls arrive, and a lazy one starts a ListLazyCreator thread for the view step.
 * onActivityCreated always sets and signals activityCreated for any waiting thread. Unlike the
 * other bases, no container view is kept.
 */
package tiny.lib.misc.app;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.concurrent.atomic.AtomicBoolean;

import tiny.lib.misc.app.inject.FragmentInjector;

/**
 * List fragment whose view comes from its FragmentLayout annotation (the layout holds the list as
 * android.R.id.list). Annotated view fields are filled and onLazyViewCreated runs once the view
 * exists; onLazyActivityCreated follows once the activity is created. A lazy fragment does both
 * on a worker thread while its loading view shows.
 */
public class ExListFragmentBase extends ListFragment implements LazyView {
    /**
     * Set and notified once onActivityCreated has run; the lazy task waits on it.
     */
    final AtomicBoolean activityCreated = new AtomicBoolean();
    /**
     * Saved state from onActivityCreated, kept so that the activity step can run later for a lazy
     * fragment.
     */
    Bundle activityCreatedBundle;
    /**
     * The loading view.
     */
    View lazyView;
    private boolean lazy;
    private int realViewResId;

    @Override
    public void setLoadingView(View view) {
        this.lazyView = view;
    }

    @Override
    public void setRealViewResId(int resId) {
        this.realViewResId = resId;
    }

    @Override
    public void setLazy(boolean lazy) {
        this.lazy = lazy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = FragmentInjector.createFragmentView(this, inflater, container);
        // Falls back to ListFragment's own view, which holds the list, when the injector made
        // none; no cast is needed because no container is kept.
        return view != null ? view : super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.lazy) {
            // Lazy: ListLazyCreator runs the view step on a new thread, so this method returns at
            // once.
            new Thread(new ListLazyCreator(this, view, savedInstanceState)).start();
        } else {
            FragmentInjector.injectFragmentViews(this, view, ExListFragmentBase.class);
            onLazyViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activityCreatedBundle = savedInstanceState;
        // Same lock for setting and notifying, so a thread waiting on this object cannot miss the
        // change.
        synchronized (this.activityCreated) {
            this.activityCreated.set(true);
            this.activityCreated.notifyAll();
        }
        // The activity step runs here only when the fragment is not lazy.
        if (!this.lazy) {
            onLazyActivityCreated(savedInstanceState);
        }
    }

    protected void onLazyViewCreated(View view, Bundle savedInstanceState) {
    }

    protected void onLazyActivityCreated(Bundle savedInstanceState) {
    }

    /**
     * Returns an unstarted alpha animation from fromAlpha to toAlpha over durationMillis
     * milliseconds.
     */
    Animation getFadeAnimation(float fromAlpha, float toAlpha, int durationMillis) {
        Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(durationMillis);
        return animation;
    }
}
