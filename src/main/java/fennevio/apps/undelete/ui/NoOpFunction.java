/*
 * Ignores its argument and returns aa.b; INSTANCE holds one shared object.
 */
package fennevio.apps.undelete.ui;

import a.aa;
import a.e_2;

final class NoOpFunction extends a.c.a.c<aa> implements e_2<aa, aa>
{
	public @Override
	aa a(aa unit)
	{
		return aa.b;
	}

	
	static final NoOpFunction INSTANCE = new NoOpFunction();
}
