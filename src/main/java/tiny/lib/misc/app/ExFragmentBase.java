/*
 * Support fragment that takes its view from FragmentInjector and runs a view step and an activity
 * step on top of the lifecycle. Non-lazy fragments run both steps on the main thread, directly
 * from onViewCreated and onActivityCreated. Lazy fragments start a FragmentLazyCreator thread for
 * the view step. onActivityCreated always sets and signals activityCreated, so that a thread can
 * wait for it. The LazyView setters must be called before onCreateView to take effect.
 */
package tiny.lib.misc.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.concurrent.atomic.AtomicBoolean;

import tiny.lib.misc.app.inject.FragmentInjector;

/**
 * Fragment whose view comes from its FragmentLayout annotation. Annotated view fields are filled
 * and onLazyViewCreated runs once the view exists; onLazyActivityCreated follows once the
 * activity is created. A lazy fragment does both on a worker thread while its loading view shows.
 */
public class ExFragmentBase extends Fragment implements LazyView {
    /**
     * Set and notified once onActivityCreated has run; the lazy task waits on it.
     */
    final AtomicBoolean activityCreated = new AtomicBoolean();
    /**
     * Saved state from onActivityCreated, kept so that a lazy fragment can run its activity step
     * later with it.
     */
    Bundle activityCreatedBundle;
    /**
     * The loading view, and the frame that holds it beside the real layout.
     */
    View lazyView;
    ViewGroup containerView;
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
        // With no injected view, Fragment's own onCreateView is used instead.
        if (view == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // The injected root is kept as the container, so it must be a ViewGroup or the cast throws
        // ClassCastException.
        this.containerView = (ViewGroup) view;
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (this.lazy) {
            // Lazy: the worker does the injection and onLazyViewCreated off the main thread, and
            // onViewCreated returns immediately.
            new Thread(new FragmentLazyCreator(this, view, savedInstanceState)).start();
        } else {
            FragmentInjector.injectFragmentViews(this, view, ExFragmentBase.class);
            onLazyViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.activityCreatedBundle = savedInstanceState;
        // Setting the flag and notifying under one lock means a waiter that tests the flag under
        // the same lock either sees true or is woken.
        synchronized (this.activityCreated) {
            this.activityCreated.set(true);
            this.activityCreated.notifyAll();
        }
        // Only non-lazy fragments get the activity step from here.
        if (!this.lazy) {
            onLazyActivityCreated(savedInstanceState);
        }
    }

    protected void onLazyViewCreated(View view, Bundle savedInstanceState) {
    }

    protected void onLazyActivityCreated(Bundle savedInstanceState) {
    }

    /**
     * Creates an AlphaAnimation from fromAlpha to toAlpha lasting durationMillis milliseconds; the
     * caller starts it on a view.
     */
    Animation getFadeAnimation(float fromAlpha, float toAlpha, int durationMillis) {
        Animation animation = new AlphaAnimation(fromAlpha, toAlpha);
        animation.setDuration(durationMillis);
        return animation;
    }
}
