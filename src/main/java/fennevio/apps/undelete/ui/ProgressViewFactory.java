/*
 * Each call to a() inflates the scan-progress layout and wraps the view in a new ProgressView.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import android.view.View;
import android.view.ViewGroup;

import fennevio.apps.undelete.ui.base.ProgressView;

/**
 * Constructs {@link fennevio.apps.undelete.ui.base.ProgressView} for {@link fennevio.apps.undelete.ui.PreviewActivity}.
 */
final class ProgressViewFactory extends a.c.a.c<ProgressView> implements d_2<ProgressView> {

    final PreviewActivity activity;

    @Override
    public final Object a() {
        // The growing layout only supplies layout parameters here; attachToRoot is false, so
        // PreviewSaveCallback adds the view and RemoveViewRunnable removes it.
        View view = activity.getLayoutInflater().inflate(fennevio.apps.undelete.R.layout.progress_scan_progress,
                (ViewGroup) PreviewActivity.peekGrowingLayout(activity), false);
        return new ProgressView(view);
    }

    ProgressViewFactory(PreviewActivity previewActivity) {
        super();
        activity = previewActivity;
    }

}
