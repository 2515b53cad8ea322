/*
 * Pager listener that finishes the activity's open action mode, if there is one, whenever
 * onPageSelected fires. Its scroll-position and scroll-state callbacks do nothing.
 */
package fennevio.apps.undelete.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.view.ActionMode;

public final class PageSelectListener implements ViewPager.OnPageChangeListener {
	public static final a.e.a.a.c log = a.e.a.a.a_2.a(PageSelectListener.class);
	final ScanActivity activity;

	@Override
	public final void onPageScrollStateChanged(int i) {
	}

	@Override
	public final void onPageScrolled(int i, float f, int scroll) {
	}

	@Override
	public final void onPageSelected(int pos) {
		ActionMode actionMode = ScanActivity.getActionMode(activity);
		if (actionMode != null) {
			actionMode.finish();
		}
	}

	PageSelectListener(ScanActivity scanActivity) {
		activity = scanActivity;
	}
}
