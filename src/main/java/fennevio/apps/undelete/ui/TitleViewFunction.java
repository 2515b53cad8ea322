package fennevio.apps.undelete.ui;

import android.view.View;
import android.widget.TextView;

import a.d_2;

import fennevio.apps.undelete.IdResources;

final class TitleViewFunction extends a.c.a.c<TextView> implements d_2<TextView>
{
	final View view;
	public @Override
	TextView a()
	{
		// The cast fails if the title view is not a TextView.
		View title = view.findViewById(IdResources.title);
		if(title == null) a.c.a.d.a();
		return (TextView)title;
	}


	TitleViewFunction(View view)
	{
		this.view = view;
	}
}
