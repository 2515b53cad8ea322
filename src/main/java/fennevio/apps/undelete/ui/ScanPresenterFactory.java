/*
 * Logger-holding class whose only way to get an instance is create(), which returns a new one each
 * call.
 */
package fennevio.apps.undelete.ui;

public final class ScanPresenterFactory {
	public static final a.e.a.a.c log = a.e.a.a.a_2.a(ScanPresenterFactory.class);

	private ScanPresenterFactory() {
	}

	public static final ScanPresenterFactory create() {
		return new ScanPresenterFactory();
	}
}
