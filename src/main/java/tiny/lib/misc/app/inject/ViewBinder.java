/*
 * Lazily finds the view for a property in an Activity or a support Fragment and caches it. The id
 * comes from the name "R.id." plus name.a(), resolved through Injector.lookupId.
 */
package tiny.lib.misc.app.inject;

import a.v;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

public final class ViewBinder implements a.d.j {

    public static final a.e.a.a.c kotlinClass = a.e.a.a.a_2.a(ViewBinder.class);

    /**
     * Always null, so the id name is always derived from the property.
     */
    private final String resourceName = null;

    /** Cached view, looked up on first access */
    private View view = null;

    /** Binds resource to given property. */
    @Override
    public Object a(Object owner, v name) {

        if (view == null) {
            View view = null;
            if (owner instanceof Activity) {
                Activity activity = (Activity) owner;
                view = activity.findViewById(Injector.lookupId(resourceName != null ? resourceName :
                        "R.id." + name.a()));

                this.view = view;
            } else if (owner instanceof Fragment) {
                Fragment f = (Fragment) owner;
                // A fragment that has no view yet leaves the cache empty, so the lookup is tried
                // again on the next call.
                View fragView = f.getView();
                if (fragView != null) {
                    view = fragView.findViewById(Injector.lookupId(resourceName != null ? resourceName :
                            "R.id." + name.a()));
                }

                this.view = view;
            }
        }

        View result = view;
        if (result == null) {
            a.c.a.d.a();
        }
        return result;
    }
}
