package fennevio.apps.undelete.ui;

import a.aa;
import a.e_2;

/**
 * Adds a string item to the adapter.
 */
final class AddNameToListAdapter extends a.c.a.c<aa> implements e_2<String, aa>
{
	final TextLineAdapter adapter;
	/**
	 * Appends the string as one line and always returns aa.b.
	 */
	public @Override
	aa a(String s)
	{
		adapter.add(s);
		return aa.b;
	}
	AddNameToListAdapter(TextLineAdapter adapter)
	{
		this.adapter = adapter;
	}
}
