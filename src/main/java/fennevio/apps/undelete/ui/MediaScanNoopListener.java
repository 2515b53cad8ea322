/*
 * Shared stateless listener for MediaScannerConnection.scanFile that ignores each completed scan,
 * so callers get no per-file result.
 */
package fennevio.apps.undelete.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanNoopListener implements MediaScannerConnection.OnScanCompletedListener {
	static final MediaScanNoopListener INSTANCE = new MediaScanNoopListener();

	@Override
	public final void onScanCompleted(String str, Uri uri) {
	}
}
