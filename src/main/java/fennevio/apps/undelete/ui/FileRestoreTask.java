/*
 * Copies recovered files into a target folder while driving the activity's progress panel, then
 * passes the target paths to the media scanner and reports the result through finishRestore. Each
 * UI step runs directly when the caller is on the main thread and is otherwise posted through
 * GlobalHooks as a small Runnable. Once restoring starts, every exit clears the activity's stop
 * flag and calls onScanEnded, whether the copy finishes, fails or is stopped.
 */
package fennevio.apps.undelete.ui;

import android.content.Context;
import android.media.MediaScannerConnection;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.util.FileScanner;

import tiny.lib.log.Log;
import tiny.lib.misc.GlobalHooks;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

final class FileRestoreTask extends a.c.a.c<a.aa> implements a.d_2<a.aa> {
	final ScanActivity activity;
	final List paths;
	final File directory;
	// Cleared when restoreFile reports that a file could not be written.
	boolean restored = true;

	FileRestoreTask(ScanActivity activity, List list, File file) {
		this.activity = activity;
		this.paths = list;
		this.directory = file;
	}

	@Override
	public final Object a() {
		// With a null list nothing is shown or copied; only the final onScanEnded runs.
		if (paths != null) {
			boolean sameAsMain;
			if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.getMainThread())) {
				sameAsMain = true;
			} else {
				sameAsMain = false;
			}
			if (sameAsMain) {
				ScanActivity.progressLayout(activity).addView(ScanActivity.progressPanel(activity).view);
				ScanActivity.progressPanel(activity).setStatusResId(R.string.message_initializing);
				ScanActivity.progressPanel(activity).setEtaText(activity.getString(R.string.restore_files_progress, new Object[]{Integer.valueOf(0), Integer.valueOf(a.m.c((Collection) paths))}));
				ScanActivity.progressPanel(activity).setProgress2(0);
			} else {
				GlobalHooks.post((Runnable) new ShowProgressRunnable(this));
			}
			// each exit path runs its own copy of the cleanup below
			restore: {
				try {
					try {
						File file = directory;
						file.mkdirs();
						ArrayList _restoredPaths = new ArrayList();
						// Each element of a.m.b on paths serves both as the index into paths and
						// as the done-count in the progress text, so the item at index 2 is shown
						// as 2 files done before it is copied.
						for (Object number : (Iterable) a.m.b((Collection) paths)) {
							int intValue = ((Number) number).intValue();
							FileObject fileObject = (FileObject) paths.get(intValue);
							// Null entries are skipped with no progress update and no path
							// recorded.
							if (fileObject != null) {
								boolean progressOnMain;
								if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.getMainThread())) {
									progressOnMain = true;
								} else {
									progressOnMain = false;
								}
								if (progressOnMain) {
									ScanActivity.progressPanel(activity).setEtaText(activity.getString(R.string.restore_files_progress, new Object[]{Integer.valueOf(intValue), Integer.valueOf(a.m.c((Collection) this.paths))}));
								} else {
									GlobalHooks.post((Runnable) new RestoreProgressRunnable(intValue, this, _restoredPaths));
								}
								File file2 = new File(file, fileObject.getFileName());
								ArrayList arrayList = _restoredPaths;
								String absolutePath = file2.getAbsolutePath();
								if (absolutePath == null) {
									absolutePath = "";
								}
								// The path is recorded before copying, so files that fail to
								// restore are still handed to the media scanner.
								arrayList.add(absolutePath);
								FileScanner.getStorageService();
								// restoreFile receives the stop flag and the progress panel, so it
								// can end early and report its own progress. A failure only clears
								// restored, and the loop goes on to the next file.
								if (!FileScanner.restoreFile(fileObject, file2, ScanActivity.getStopRequested(activity), ScanActivity.progressPanel(activity), false)) {
									restored = false;
								}
							}
						}
						Context context = (Context) activity;
						Collection collection = (Collection) _restoredPaths;
						// Reached only when the loop ends without an exception; the listener
						// ignores scan results.
						MediaScannerConnection.scanFile(context, (String[]) collection.toArray(new String[collection.size()]), null, MediaScanNoopListener.INSTANCE);
					} catch (Exception e) {
						Log.error(ScanActivity.TAG, "Restore", (Throwable) e);
						// On the main thread the failure is reported at once; otherwise
						// DismissProgressRunnable is posted. Either way, control jumps to the
						// shared cleanup after this block.
						if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.getMainThread())) {
							activity.finishRestore(false, directory);
							break restore;
						}
						GlobalHooks.post((Runnable) new DismissProgressRunnable(this));
						break restore;
					}
				} catch (Throwable th) {
					// Anything that escapes the Exception branch, such as an Error, gets the
					// normal finish and cleanup and is then rethrown.
					boolean stopped = ScanActivity.getStopRequested(activity).get();
					if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.getMainThread())) {
						if (!stopped) {
							activity.finishRestore(restored, directory);
						}
						ScanActivity.progressLayout(activity).removeView(ScanActivity.progressPanel(activity).view);
					} else {
						GlobalHooks.post((Runnable) new ToggleProgressRunnableAlt(this, stopped));
					}
					ScanActivity.getStopRequested(activity).set(false);
					ScanActivity.onScanEnded(activity);
					throw th;
				}
				// On normal completion, the result is reported only if no stop was requested.
				boolean stopped = ScanActivity.getStopRequested(activity).get();
				if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.getMainThread())) {
					if (!stopped) {
						activity.finishRestore(restored, directory);
					}
					ScanActivity.progressLayout(activity).removeView(ScanActivity.progressPanel(activity).view);
				} else {
					GlobalHooks.post((Runnable) new HideProgressRunnable2(this, stopped));
				}
				// The flag is reset only after it has been read, so the next restore starts
				// unstopped.
				ScanActivity.getStopRequested(activity).set(false);
				ScanActivity.onScanEnded(activity);
				ScanActivity.onScanEnded(activity);
				return a.aa.b;
			}
			// Reached only after a handled Exception, whose failure is already reported, so only the
			// panel is removed here.
			if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.getMainThread())) {
				ScanActivity.progressLayout(activity).removeView(ScanActivity.progressPanel(activity).view);
			} else {
				GlobalHooks.post((Runnable) new ToggleProgressRunnable(this, true));
			}
			ScanActivity.getStopRequested(activity).set(false);
			ScanActivity.onScanEnded(activity);
		}
		ScanActivity.onScanEnded(activity);
		return a.aa.b;
	}
}
