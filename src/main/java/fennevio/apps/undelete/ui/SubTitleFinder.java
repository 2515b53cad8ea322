/*
 * Each a() call looks up R.id.subTitle in the view given at construction and returns it, or null
 * when that id is absent.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import android.view.View;
import android.widget.TextView;

import fennevio.apps.undelete.R;

final class SubTitleFinder extends a.c.a.c<TextView> implements d_2<TextView> {

    final View view;

    @Override
    public final Object a() {
        return (TextView) view.findViewById(R.id.subTitle);
    }

    SubTitleFinder(View view) {
        super();
        this.view = view;
    }

}
