/*
 * Shared stateless callback that returns its argument, cast to String, unchanged.
 */
package fennevio.apps.undelete.ui;

final class StringPassthrough extends a.c.a.c<String> implements a.e_2 {
	static final StringPassthrough INSTANCE = new StringPassthrough();

	@Override
	public final Object a(Object obj) {
		return (String) obj;
	}
}
