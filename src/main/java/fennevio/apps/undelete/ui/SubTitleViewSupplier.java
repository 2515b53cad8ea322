/*
 * Looks up the R.id.subTitle view under the held view on every call, without caching, and returns
 * it cast to TextView.
 */
package fennevio.apps.undelete.ui;

import a.c.a.c;
import a.c.a.d;
import a.d_2;

import android.view.View;
import android.widget.TextView;

import fennevio.apps.undelete.R;

final class SubTitleViewSupplier extends c<TextView> implements d_2<TextView> {
    final View view;

    SubTitleViewSupplier(View view) {
        super();
        this.view = view;
    }

    @Override
    public TextView a() {
        View found = this.view.findViewById(R.id.subTitle);
        if (found == null)
            d.a();
        // The cast throws ClassCastException if the found view is not a TextView.
        return (TextView) found;
    }
}
