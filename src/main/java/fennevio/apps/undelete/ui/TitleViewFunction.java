/*
 * On each call to a(), looks up the R.id.title child of the given view and returns it cast to
 * TextView.
 */
package fennevio.apps.undelete.ui;

import android.view.View;
import android.widget.TextView;

import a.d_2;

import fennevio.apps.undelete.R;

final class TitleViewFunction extends a.c.a.c<TextView> implements d_2<TextView>
{
	final View view;
	public @Override
	TextView a()
	{
		View title = view.findViewById(R.id.title);
		if(title == null) a.c.a.d.a();
		return (TextView)title;
	}


	TitleViewFunction(View view)
	{
		this.view = view;
	}
}
