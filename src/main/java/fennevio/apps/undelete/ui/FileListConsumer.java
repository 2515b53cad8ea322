/*
 * Callback that receives a FilteredSortedList and stores the result of a.m.c on it as the
 * CountSpannable's count. It then invalidates the activity's page view so the changed count is
 * drawn.
 */
package fennevio.apps.undelete.ui;

import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.ui.base.CountSpannable;
import fennevio.apps.undelete.ui.base.FilteredSortedList;

import java.util.Collection;

final class FileListConsumer extends a.c.a.c<a.aa> implements a.e_2 {
	final ScanActivity activity;
	final CountSpannable countSpannable;
	
	FileListConsumer(ScanActivity scanActivity, CountSpannable countSpannable) {
		activity = scanActivity;
		this.countSpannable = countSpannable;
	}

	@Override
	public final Object a(Object obj) {
		countSpannable.setCount(a.m.c((Collection) (FilteredSortedList) obj));
		ScanActivity.getPageView(activity).invalidate();
		return a.aa.b;
	}
}
