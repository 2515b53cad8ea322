package tiny.lib.misc.app;

import android.view.View;

/**
 * Setters for a loading view, a real view resource id and lazy mode.
 */
public interface LazyView {

    public void setLoadingView(View view);

    public void setRealViewResId(int view);

    public void setLazy(boolean lazy);
}
