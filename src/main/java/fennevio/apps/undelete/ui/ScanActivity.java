/*
 * Scans a storage volume handed in through the intent extras or saved state, lists the files it
 * finds in category tabs, and restores chosen files to a local folder, Dropbox or Drive. onCreate
 * clears the shared FileScanner's results and queues, builds six tabs whose counters listen to
 * those queues, prepares the scan and restore progress views and an ongoing notification, then
 * submits a scan task with a retry count of 3 to a single-thread executor. The scanning,
 * restoring, paused and cancelled flags are shared with helper classes through the static
 * accessors at the end. Lifecycle callbacks and perform(String) pause or resume the DataSource and
 * switch notification id 2 between a pause action and a resume action. Cloud uploads take one file
 * per call from a PushbackIterator and pass the iterator and callbacks to a setup object; once the
 * iterator is empty or cancelled is set, onComplete receives the outcome.
 */
package fennevio.apps.undelete.ui;

import runtime.PropertyRef;
import runtime.PropertyRefImpl;
import a.VoidResult;
import runtime.internal.jvm.Checks;
import a.e.a.a.Logger;
import a.e.a.a.LoggerFactory;
import runtime.properties.Delegates;
import runtime.properties.Property;
import a.d.ReadOnlyProperty;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.FileCategory;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.ui.base.BaseActivity;
import fennevio.apps.undelete.ui.base.CountSpannable;
import fennevio.apps.undelete.ui.base.FilteredSortedList;
import fennevio.apps.undelete.ui.base.ProgressView;
import fennevio.apps.undelete.ui.base.Tagged;
import fennevio.apps.undelete.ui.base.Setting;
import fennevio.apps.undelete.ui.base.ToastManager;
import fennevio.apps.undelete.ui.base.UnlockDialogs;
import fennevio.apps.undelete.ui.base.SaveFileDialog;
import fennevio.apps.undelete.ui.base.WizardCallback;
import fennevio.apps.undelete.ui.fragments.FileListFragment;
import fennevio.apps.undelete.ui.fragments.FiltersFragment;
import fennevio.apps.undelete.ui.widgets.GrowingLayout;
import fennevio.apps.undelete.ui.widgets.SmartUpdateFrame;
import fennevio.apps.undelete.util.CloseFileSystemsTask;
import fennevio.apps.undelete.util.DriveFileSyncCallback;
import fennevio.apps.undelete.util.ProgressListener;
import fennevio.apps.undelete.util.StreamCloser;
import fennevio.apps.undelete.util.StreamSource;
import fennevio.apps.undelete.util.SyncSettings;
import fennevio.apps.undelete.util.FileScanner;
import fennevio.apps.undelete.util.SyncTaskLauncher;
import fennevio.apps.undelete.util.UndeletePrefs;
import fennevio.apps.undelete.util.UndeleteService;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import tiny.lib.ads.AdsKeys;
import tiny.lib.support.AppUtils;
import tiny.lib.dialog.AlertDialogBuilder;
import tiny.lib.dialog.AppContext;
import tiny.lib.dialog.ListDialogBuilder;
import tiny.lib.compat.view.pager.TitlePageIndicator;
import tiny.lib.log.Log;
import tiny.lib.misc.GlobalHooks;
import tiny.lib.misc.annotations.ContentView;
import tiny.lib.misc.app.TabPagerAdapter;
import tiny.lib.misc.content.AppContextHolder;
import tiny.lib.misc.payload.Events;
import tiny.lib.misc.payload.PayloadOwner;
import tiny.lib.sync.DriveService;
import tiny.lib.sync.DropboxManager;

/**
 * Activity bound to the scan_activity layout; it serves as wizard callback, tagged screen and
 * payload owner, so it receives the broadcast actions handled by perform(String).
 */
@ContentView("R.layout.scan_activity")
public final class ScanActivity extends BaseActivity implements WizardCallback, Tagged, PayloadOwner {

    public static final Logger log = LoggerFactory.getLogger(ScanActivity.class);

    public static final ScanPresenterFactory scanHelper = ScanPresenterFactory.create();

    public static String TAG = "ScanActivity";
    /**
     * One key serves both the launch intent's extras and the saved instance state, so the same
     * lookup in onCreate works for a first start and for a recreation.
     */
    public static String extraVolume = "extra_volume";

    public static String eventSortChanged = "EVENT_SORT_CHANGED";

    /**
     * Each private getter reads its delegate with the key at a fixed index: 0 progress, 1
     * mainFrame, 2 pagerHeader, 3 pager, 4 pagerAdapter, 5 volume, 6 scanProgress, 7
     * restoreProgress, 8 notifyAction, 9 wakeLock, 10 notificationManager, 11 notifyIntent, 12
     * notificationBuilder. Reordering this array without updating the getters hands a delegate the
     * wrong key.
     */
    private static final PropertyRef[] PROPERTY_KEYS = {
            new PropertyRefImpl("progress"),
            new PropertyRefImpl("mainFrame"),
            new PropertyRefImpl("pagerHeader"),
            new PropertyRefImpl("pager"),
            new PropertyRefImpl("pagerAdapter"),
            new PropertyRefImpl("volume"),
            new PropertyRefImpl("scanProgress"),
            new PropertyRefImpl("restoreProgress"),
            new PropertyRefImpl("notifyAction"),
            new PropertyRefImpl("wakeLock"),
            new PropertyRefImpl("notificationManager"),
            new PropertyRefImpl("notifyIntent"),
            new PropertyRefImpl("notificationBuilder")
    };

    /**
     * Read-only view delegates for the progress area, main frame, pager header and pager, read
     * through keys 0 to 3.
     */
    private final ReadOnlyProperty<? super ScanActivity, ? extends GrowingLayout> progressProperty = AppContext.createPrimaryHandler();

    private final ReadOnlyProperty<? super ScanActivity, ? extends SmartUpdateFrame> mainFrameProperty = AppContext.createPrimaryHandler();

    private final ReadOnlyProperty<? super ScanActivity, ? extends TitlePageIndicator> pagerHeaderProperty = AppContext.createPrimaryHandler();

    private final ReadOnlyProperty<? super ScanActivity, ? extends ViewPager> pagerProperty = AppContext.createPrimaryHandler();

    /**
     * The adapter, volume and progress views are assigned in onCreate only when a volume was
     * supplied, so reading them is only meaningful after that branch has run.
     */
    private final Property<? super Object, TabPagerAdapter> pagerAdapterProperty = Delegates.notNull();

    /**
     * Tab title spannables, kept in the order addTab received them.
     */
    private final List<CountSpannable> tabs = new ArrayList<>();

    /**
     * One worker thread, so scan tasks run one at a time in submission order; onDestroy shuts it
     * down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Set from outside through setScanning; confirmLeave, onDestroy and onUserLeaveHint read it to
     * decide on dialogs, aborting and pausing.
     */
    private boolean scanning = false;

    /**
     * True from the start of any restore until onScanEnded clears it; while set,
     * startSupportActionMode returns null and leaving asks to abort the restore.
     */
    boolean restoring = false;

    /**
     * Reset to false when each restore starts and checked before every upload step; atomic because
     * it is read through getStopRequested and the upload chain.
     */
    final AtomicBoolean cancelled = new AtomicBoolean(false);

    private ActionMode actionMode = null;

    private final Property<? super Object, StorageVolume> volumeProperty = Delegates.notNull();

    /**
     * elapsedRealtime of the last back press that showed the exit toast; 0 until the first one.
     */
    private long lastBackPress = 0L;

    private final Property<? super Object, ProgressView> scanProgressProperty = Delegates.notNull();

    private final Property<? super Object, ProgressView> restoreProgressProperty = Delegates.notNull();

    /**
     * Null until setDataSource assigns it, so every use below checks for null first.
     */
    private DataSource dataSource = null;

    /**
     * The notification action, wake lock, manager, pending intent and builder are built lazily on
     * first access, so nothing is created for an activity that finishes without a volume.
     */
    private final ReadOnlyProperty<? super Object, ? extends NotificationCompat.Action> notifyActionProperty = Delegates.lazy(new ResumeActionProvider(this));

    private final ReadOnlyProperty<? super Object, ? extends PowerManager.WakeLock> wakeLockProperty = Delegates.lazy(new WakeLockSupplier(this));

    private final ReadOnlyProperty<? super Object, ? extends NotificationManager> notificationManagerProperty = Delegates.lazy(new NotificationManagerProvider(this));

    /**
     * Set when the user leaves during a scan and cleared in onResume and abortScan; the
     * show...Notification methods post only while it is true.
     */
    private boolean paused = false;

    private final ReadOnlyProperty<? super Object, ? extends PendingIntent> notifyIntentProperty = Delegates.lazy(new ScanPendingIntentProvider(this));

    private final ReadOnlyProperty<? super Object, ? extends NotificationCompat.Builder> notificationBuilderProperty = Delegates.lazy(new NotificationBuilderProvider(this));

    /**
     * Copied from the prefs in onCreate and set to true once a resume action is handled in
     * perform.
     */
    private boolean unlocked = false;

    private TitlePageIndicator getPagerHeader() {
        return pagerHeaderProperty.getValue(this, PROPERTY_KEYS[2]);
    }

    private ViewPager getPager() {
        return pagerProperty.getValue(this, PROPERTY_KEYS[3]);
    }

    private TabPagerAdapter getPagerAdapter() {
        return pagerAdapterProperty.getValue(this, PROPERTY_KEYS[4]);
    }

    private StorageVolume getVolume() {
        return volumeProperty.getValue(this, PROPERTY_KEYS[5]);
    }

    private ProgressView getScanProgress() {
        return scanProgressProperty.getValue(this, PROPERTY_KEYS[6]);
    }

    private NotificationCompat.Action getNotifyAction() {
        return notifyActionProperty.getValue(this, PROPERTY_KEYS[8]);
    }

    private PowerManager.WakeLock getWakeLock() {
        return wakeLockProperty.getValue(this, PROPERTY_KEYS[9]);
    }

    private NotificationManager getNotificationManager() {
        return notificationManagerProperty.getValue(this, PROPERTY_KEYS[10]);
    }

    private PendingIntent getNotifyIntent() {
        return notifyIntentProperty.getValue(this, PROPERTY_KEYS[11]);
    }

    private NotificationCompat.Builder getNotificationBuilder() {
        return notificationBuilderProperty.getValue(this, PROPERTY_KEYS[12]);
    }

    GrowingLayout getProgressLayout() {
        return progressProperty.getValue(this, PROPERTY_KEYS[0]);
    }

    ProgressView getRestoreProgress() {
        return restoreProgressProperty.getValue(this, PROPERTY_KEYS[7]);
    }

    /**
     * Sets up everything only when a volume can be found; otherwise the activity finishes straight
     * away.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getProgressLayout().setNeighbourView(mainFrameProperty.getValue(this, PROPERTY_KEYS[1]));

        unlocked = UndeletePrefs.INSTANCE.isUnlocked();

        // Saved state takes priority, so after a recreation the volume stored by
        // onSaveInstanceState is used even though the intent is still present.
        Bundle b = savedInstanceState;
        if (b == null) {
            final Intent intent = getIntent();
            if (intent != null) b = intent.getExtras();
        }
        StorageVolume volume = null;
        if (b != null) volume = b.getParcelable(extraVolume);

        if (volume != null) {
            // Registers for the same three actions that perform(String) distinguishes: the ads
            // action, resume scan and pause scan.
            Events.register(this, AdsKeys.ACTION, new String[]{UndeleteService.resumeScanAction, UndeleteService.pauseScanAction});

            UndeletePrefs.INSTANCE.saveFolder = null;

            volumeProperty.setValue(this, volume);

            // ---------------------------------------------------
            final ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setTitle(R.string.app_name_ab);
                ab.setSubtitle(volume.getPath());
                ab.setDisplayHomeAsUpEnabled(true);
            }

            // ---------------------------------------------------
            pagerAdapterProperty.setValue(this, new TabPagerAdapter(this, getPager()));
            // The adapter must be stored before the addTab calls below, because each addTab reads
            // it through getPagerAdapter.
            getPager().setAdapter(getPagerAdapter());

            // Drop what a previous scan left in the shared scanner
            final FileScanner scanner = FileScanner.holder.getScanner();
            // The scanner is shared, so results and queue contents from an earlier scan are
            // cleared before the new tabs attach their listeners.
            scanner.results.clear();
            for (int index = 0; index < scanner.queues.size(); index++) {
                scanner.queues.valueAt(index).clear();
            }
            // Second pass over the same queues that also empties each queue's displayList.
            final FileScanner scanner2 = FileScanner.holder.getScanner();
            for (int index = 0; index < scanner2.queues.size(); index++) {
                scanner2.queues.valueAt(index).displayList.clear();
            }

            final int color = getResources().getColor(R.color.action_bar_color);
            // Six tabs in a fixed order, each keyed by its FileCategory constant, which addTab
            // uses both to find the queue and as the fragment's category argument.
            addTab(FileCategory.ALL, new CountSpannable(this, getString(R.string.tab_all), color));
            addTab(FileCategory.IMAGES, new CountSpannable(this, getString(R.string.tab_images), color));
            addTab(FileCategory.VIDEO, new CountSpannable(this, getString(R.string.tab_video), color));
            addTab(FileCategory.AUDIO, new CountSpannable(this, getString(R.string.tab_audio), color));
            addTab(FileCategory.ARCHIVES, new CountSpannable(this, getString(R.string.tab_archives), color));
            addTab(FileCategory.DOCUMENTS, new CountSpannable(this, getString(R.string.tab_documents), color));

            // Keeps up to three pages on each side of the current one alive; for example, on tab
            // 0, pages 0 to 3 stay created.
            getPager().setOffscreenPageLimit(3);

            getPagerHeader().setViewPager(getPager());
            getPagerHeader().setOnPageChangeListener(new PageSelectListener(this));

            // ---------------------------------------------------
            scanProgressProperty.setValue(this, new ProgressView(getLayoutInflater().inflate(R.layout.progress_scan_progress, getProgressLayout(), false)));
            // Both progress views inflate the same layout without attaching it; the restore view
            // is added to the progress layout only when a restore starts.
            restoreProgressProperty.setValue(this, new ProgressView(getLayoutInflater().inflate(R.layout.progress_scan_progress, getProgressLayout(), false)));

            // ---------------------------------------------------
            final StorageVolume volume2 = getVolume();
            // The builder starts with the paused title, an ongoing flag, a tap intent and the
            // lazily built action; later calls only change its title and action before posting id
            // 2.
            getNotificationBuilder()
                    .setContentTitle(getString(R.string.scan_paused))
                    .setSmallIcon(AppContext.lookupCode("R.drawable.ic_app_notify"))
                    .setOngoing(true)
                    .setContentIntent(getNotifyIntent())
                    .addAction(getNotifyAction());
            // The scan runs on the single-thread executor wrapped by startTask, with 3 as its
            // retry count.
            startTask(executor, 3, new ScanTask(this, volume2));
        } else {
            finish();
        }
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the volume under the same key that onCreate reads back after a recreation.
        outState.putParcelable(extraVolume, getVolume());
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        final String action = intent != null ? intent.getAction() : null;
        // Reached when a locked user taps the resume action, whose intent targets this activity
        // with resumeScanAction; an unlock prompt is shown instead of resuming.
        if (Checks.equal(action, UndeleteService.resumeScanAction)) {
            UnlockDialogs.showUnlockPrompt(this);
        }
    }

    /**
     * Wraps the task in a ScanRetryTask that carries the retry count and the executor and submits
     * it to that executor.
     */
    public final void startTask(ExecutorService executor, int retryCount, a.d_2<? extends Setting> task) {
        executor.submit(new ScanRetryTask(this, retryCount, task, executor));
    }

    /**
     * Adds a tab for one category: if the scanner has a queue for that index, a FileListConsumer
     * tied to the tab's spannable is registered on it; the tab and its fragment are added either
     * way.
     */
    private void addTab(final int index, final CountSpannable tab) {
        tabs.add(tab);

        final FilteredSortedList q = FileScanner.holder.getScanner().queues.get(index);
        if (q != null) {
            q.addListener(new FileListConsumer(this, tab));
        }

        final TabPagerAdapter adapter = getPagerAdapter();
        final Bundle bundle = new Bundle();
        // The fragment gets the category index and the volume through its arguments bundle.
        bundle.putInt(FileListFragment.categoryKey, index);
        bundle.putParcelable(extraVolume, getVolume());
        adapter.addFragment(FileListFragment.class, bundle, tab);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up finishes the activity only when no scan or restore is running; otherwise confirmLeave
        // has shown a dialog and the event is reported as not handled.
        if (confirmLeave()) {
            finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final ActionMode startSupportActionMode(final ActionMode.Callback callback) {
        // While a restore runs, no action mode can start; otherwise the caller's callback is
        // wrapped before the normal start.
        return restoring ? null : super.startSupportActionMode(new ActionModeCallbackWrapper(this, callback));
    }

    @Override
    protected final void onDestroy() {
        // Unsubscribes first so no action arrives while the rest is being torn down.
        Events.unsubscribe(this);

        // -----------------------------------------------------------------------------------------
        try {
            // Aborts a running scan; any exception is swallowed so the wake lock release below
            // still runs.
            if (scanning) {
                abortScan();
            }
            if (dataSource != null) dataSource.onDeadObject();
        } catch (Exception e) {
            // teardown errors are ignored
        }

        // -----------------------------------------------------------------------------------------
        try {
            // This block runs even when the first one threw.
            if (dataSource != null) dataSource.onDeadObject();

            // The lock is released only when it is held, since releasing a counted wake lock that
            // is not held throws.
            final PowerManager.WakeLock wakeLock = getWakeLock();
            final boolean held = wakeLock != null && wakeLock.isHeld();
            if (held) wakeLock.release();
        } catch (Exception e) {
            // teardown errors are ignored
        }
        // Tasks already queued still run; the worker thread ends after them.
        executor.shutdown();

        super.onDestroy();
    }

    /**
     * Shows the aborting status, clears the paused and scanning flags, removes notification id 2,
     * marks the shared scanner cancelled and closes its file systems on the shared app executor.
     */
    public final void abortScan() {
        getScanProgress().setStatusResId(R.string.message_aborting);
        paused = false;
        scanning = false;
        getNotificationManager().cancel(2);

        final FileScanner scanner = FileScanner.holder.getScanner();
        scanner.cancelled = true;
        AppContext.INSTANCE.executors.submit(new CloseFileSystemsTask(scanner));
    }

    /**
     * Returns true only when neither a restore nor a scan is running; otherwise it shows an abort
     * dialog and returns false. A restore is checked first, so when both flags are set the restore
     * dialog is shown.
     */
    private boolean confirmLeave() {
        if (restoring) {
            final AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setTitle(R.string.confirmAbort);
            builder.setMessage(R.string.abortRestore);
            builder.setPositiveButton(R.string.abort, new AbortScanDialogHandler(this));
            builder.setNegativeLabel(R.string.no);
            builder.create().show();
            return false;
        } else if (scanning) {
            final AlertDialogBuilder builder = new AlertDialogBuilder();
            builder.setTitle(R.string.confirmAbort);
            builder.setMessage(R.string.abortScan);
            builder.setPositiveButton(R.string.abort, new ScanDialogHandler(this));
            builder.setNegativeLabel(R.string.no);
            builder.create().show();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void onBackPressed() {
        if (confirmLeave()) {
            // Leaving needs two presses within the default timeout. For example, with a 2000 ms
            // timeout, a press at 50000 ms shows the toast and records that time, and a press at
            // 51500 ms gives 1500, which is not greater, so the activity exits.
            if (SystemClock.elapsedRealtime() - lastBackPress > AppUtils.getDefaultTimeout()) {
                lastBackPress = SystemClock.elapsedRealtime();
                Toast.makeText(this, R.string.back_prompt, Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected final void onUserLeaveHint() {
        // When the user leaves during a scan: an unlocked user keeps scanning and sees a pause
        // action, while a locked user's data source is paused, the pause start is recorded and a
        // resume action is shown.
        if (scanning) {
            paused = true;
            if (unlocked) {
                showScanningNotification();
            } else {
                getScanProgress().pauseStart = SystemClock.elapsedRealtime();
                showResumeNotification();
                if (dataSource != null) dataSource.pause();
            }
        }
        super.onUserLeaveHint();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // Returning to the screen clears paused and removes the notification; a paused data source
        // is resumed and its progress timing restarted. Any throwable is only logged.
        paused = false;
        getNotificationManager().cancel(2);
        try {
            if (dataSource != null && dataSource.isPaused()) {
                getScanProgress().resumeTiming();
                if (dataSource != null) dataSource.resume();
            }
        } catch (Throwable e) {
            Log.error(TAG, "onResume()", e);
        }
    }

    public final void requestRestore(final List<? extends FileObject> items) {
        // The save dialog must open on the main thread, so calls from other threads post the same
        // request there.
        if (Checks.equal(Thread.currentThread(), GlobalHooks.getMainThread())) {
            SaveFileDialog.saveToVolume(getVolume(), new RestorePathHandler(this, items));
        } else {
            GlobalHooks.post(new ScanStartRunnable(this, items));
        }
    }

    /**
     * Uploads one file per call to Drive. An empty iterator reports success unless cancelled; a
     * set cancelled flag reports false without taking another file.
     */
    public final void uploadToDrive(final PushbackIterator files, final String folderName, final a.e_2<? super FileObject, ? extends a.aa> onFileCopied, final a.e_2<? super Boolean, ? extends a.aa> onComplete) {
        if (!files.hasNext()) {
            onComplete.a(!cancelled.get());
        } else if (cancelled.get()) {
            onComplete.a(false);
        } else {
            final FileObject file = (FileObject) files.next();
            final DriveService drive = DriveService.getInstance();
            final String fileName = file.getFileName();
            final a.a_2 setup = new FileRestoreWizardSetup(this, onComplete, files, onFileCopied, file, folderName);
            final StreamSource request = new StreamSource();
            // The setup object fills the request's callbacks before the request goes to the Drive
            // listing callback.
            setup.a(request);
            try {
                drive.listFiles(folderName, new DriveFileSyncCallback(drive, folderName, fileName, request));
            } catch (Exception e) {
                // A failure while starting the listing is reported through the request's error
                // callback with Drive's default error.
                request.errorCallback.a(DriveService.DEFAULT_ERROR);
            }
        }
    }

    /**
     * Null or empty lists are ignored. Otherwise the cancel flag is reset, restoring is set, and
     * the restore progress shows "0 of n" files on the main thread, either directly or through a
     * posted runnable.
     */
    public final void restoreToDropbox(List<? extends FileObject> items) {
        if (items != null && !items.isEmpty()) {
            cancelled.set(false);
            restoring = true;
            if (Checks.equal(Thread.currentThread(), GlobalHooks.getMainThread())) {
                if (actionMode != null) actionMode.finish();
                getRestoreProgress().setIndeterminate2(true);
                getRestoreProgress().setStatusResId(R.string.message_initializing);
                getRestoreProgress().setEtaText(getString(R.string.restore_files_progress, 0, items.size()));
                getRestoreProgress().setProgress2(0);
                getProgressLayout().addView(getRestoreProgress().view);
            } else {
                GlobalHooks.post(new RestoreProgressStarter(this, items));
            }
            // Backslashes and slashes in the device model become spaces so the model stays one
            // path segment; a model "A/B" with volume name "sdcard" gives "A B/sdcard".
            final String folderName = Build.MODEL.replaceAll("[\\\\//]", " ") + "/" + getVolume().getName();

            final ProgressView progress = getRestoreProgress();
            // The upload walks a copy, so later changes to the caller's list do not affect the
            // iteration.
            final List<FileObject> snapshot = new ArrayList<FileObject>(items);
            final Iterator<FileObject> files = snapshot.iterator();
            // The counter starts at 0 and the holder at null; both go to UploadProgressCallback
            // together with the progress view and the snapshot.
            final a.c.a.h counter = new a.c.a.h();
            counter.a = 0;
            final a.c.a.j holder = new a.c.a.j();
            holder.a = null;
            uploadToDropbox(new PushbackIterator(files), folderName,
                    new UploadProgressCallback(this, progress, snapshot, holder, counter),
                    new SingleRestoreDoneCallback(this, folderName));
        }
    }

    /**
     * Uploads one file per call to Dropbox under folderName/fileName, with the same empty and
     * cancelled checks as uploadToDrive.
     */
    public final void uploadToDropbox(final PushbackIterator files, final String folderName, final a.e_2<? super FileObject, ? extends a.aa> onFileCopied, final a.e_2<? super Boolean, ? extends a.aa> onComplete) {
        if (!files.hasNext()) {
            onComplete.a(!cancelled.get());
        } else if (cancelled.get()) {
            onComplete.a(false);
        } else {
            final FileObject file = (FileObject) files.next();
            final DropboxManager dropbox = DropboxManager.getInstance();
            final String path = folderName + "/" + file.getFileName();
            final a.a_2 setup = new FileRestoreSetup(this, files, file, folderName, onComplete, onFileCopied);
            final SyncSettings request = new SyncSettings();
            setup.a(request);
            // The stream and size come from the suppliers the setup object placed in the request;
            // StreamCloser and ProgressListener are given that request.
            final InputStream stream = (InputStream) request.streamSupplier.a();
            try {
                dropbox.enqueueUpload(stream, ((Number) request.sizeSupplier.a()).longValue(), path,
                        new StreamCloser(request, stream),
                        new ProgressListener(request));
            } catch (Exception e) {
                // If enqueueing throws, the error callback gets Dropbox's default error and the
                // stream is closed here; a failure to close is only logged.
                request.errorCallback.a(DropboxManager.DEFAULT_ERROR);
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (Exception closeError) {
                    Log.warn("safeCall", closeError);
                }
            }
        }
    }

    /**
     * Same start as restoreToDropbox, but the target folder is prefixed with "Undeleter/" and the
     * folder path is synced on Drive before RestoreSetupCallback receives the items.
     */
    public final void restoreToDrive(List<? extends FileObject> items) {
        if (items != null && !items.isEmpty()) {
            cancelled.set(false);
            restoring = true;
            if (Checks.equal(Thread.currentThread(), GlobalHooks.getMainThread())) {
                if (actionMode != null) actionMode.finish();
                getRestoreProgress().setIndeterminate2(true);
                getRestoreProgress().setStatusResId(R.string.message_initializing);
                getRestoreProgress().setEtaText(getString(R.string.restore_files_progress, 0, items.size()));
                getRestoreProgress().setProgress2(0);
                getProgressLayout().addView(getRestoreProgress().view);
            } else {
                GlobalHooks.post(new RestoreProgressStarter(this, items));
            }
            final String folderName = "Undeleter/" + Build.MODEL.replaceAll("[\\\\//]", " ") + "/" + getVolume().getName();
            SyncTaskLauncher.syncPath(DriveService.getInstance(), folderName, new RestoreSetupCallback(this, folderName, items));
        }
    }

    /**
     * Unlike the cloud restores, no empty check or progress setup happens here; the copy runs as a
     * FileRestoreTask on the shared app executor.
     */
    public final void restoreToFolder(final File folder, final List<? extends FileObject> items) {
        cancelled.set(false);
        restoring = true;
        AppContext.INSTANCE.executors.submit(new FileRestoreTask(this, items, folder));
    }

    /**
     * Shows a long toast naming success or failure whose task gets the outcome and the folder
     * path; from a background thread the same toast is posted to the main thread.
     */
    public final void finishRestore(final boolean successful, final File folder) {
        final String folderPath = folder.getAbsolutePath();

        if (Checks.equal(Thread.currentThread(), GlobalHooks.getMainThread())) {
            ToastManager.make(this,
                    successful ? R.string.toast_text_restore_success_multiple : R.string.toast_text_restore_error_multiple,
                    Toast.LENGTH_LONG,
                    new OpenFolderOnToastTask(this, successful, folderPath))
                    .show();
        } else {
            GlobalHooks.post(new RestoreResultToast(this, successful, folderPath));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.scan_activity, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            final MenuItem item = menu.findItem(R.id.menu_item_purchase);
            // The purchase item is visible only while the app is locked; invalidateOptionsMenu on
            // the ads action makes this run again.
            if (item != null) item.setVisible(!UndeletePrefs.INSTANCE.isUnlocked());
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // A null item gives a null id, which matches no case and falls through to the superclass.
        final Integer id = item != null ? item.getItemId() : null;
        if (Checks.equal(id, R.id.menu_item_purchase)) {
            UndeletePrefs.INSTANCE.purchase(R.string.managedItemFull);
        } else if (Checks.equal(id, R.id.menu_item_about)) {
            startActivity(AppUtils.createIntent(AboutActivity.class));
        } else if (Checks.equal(id, R.id.menu_item_sort)) {
            final ListDialogBuilder builder = new ListDialogBuilder();
            builder.setTitle(R.string.title_sort);
            // Sort options sit at positions 0 by scan, 1 by size and 2 by type, and the stored
            // sortKey selects the initial position.
            builder.items.add(AppContextHolder.getString(R.string.sort_item_by_scan));
            for (int resId : new int[]{R.string.sort_item_by_size, R.string.sort_item_by_type}) {
                builder.items.add(AppContextHolder.getString(resId));
            }
            builder.defaultIndex = UndeletePrefs.INSTANCE.sortKey;
            AlertDialogBuilder.setToggleButtons(builder, R.string.descending, R.string.ascending, new SortOptionListener(builder));
            builder.create().show();
        } else if (Checks.equal(id, R.id.menu_item_filters)) {
            final FragmentManager fm = getSupportFragmentManager();
            final FragmentTransaction ft = (fm != null ? fm.beginTransaction() : null);
            if (ft != null) {
                final FragmentManager fm2 = getSupportFragmentManager();
                // Any earlier filters dialog with the same tag is removed in the same transaction
                // before the new one is shown on the back stack.
                Fragment prev = fm2 != null ? fm2.findFragmentByTag(FiltersFragment.fragmentTag) : null;
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                final FiltersFragment dialogFragment = new FiltersFragment();
                dialogFragment.show(ft, FiltersFragment.fragmentTag);
            }
        } else {
            // Unknown ids go to the superclass; every handled id returns true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Switches the action to play. Unlocked users get a service intent that resumes directly;
     * locked users get an activity intent with request code 3 that arrives in onNewIntent and
     * shows the unlock prompt.
     */
    private void showResumeNotification() {
        getNotifyAction().icon = AppContext.lookupCode("R.drawable.ic_action_av_play");
        getNotifyAction().actionIntent = UndeletePrefs.INSTANCE.isUnlocked() ?
                AppUtils.getServicePendingIntent(AppUtils.createActionIntent(UndeleteService.class, UndeleteService.resumeScanAction)) :
                AppUtils.getActivityPendingIntent(
                        AppUtils.createActionIntent(ScanActivity.class, UndeleteService.resumeScanAction).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                        this, 3
                );
        getNotifyAction().title = getString(R.string.resume_in_background);
        getNotificationBuilder().setContentTitle(getString(R.string.scan_paused));
        // Posts only while paused, so these calls can update the action without showing a
        // notification during foreground use.
        if (paused) getNotificationManager().notify(2, getNotificationBuilder().build());
    }

    private void showScanningNotification() {
        getNotifyAction().icon = AppContext.lookupCode("R.drawable.ic_action_av_pause");
        // The pause action always targets the service, whatever the unlock state.
        getNotifyAction().actionIntent = AppUtils.getServicePendingIntent(AppUtils.createActionIntent(UndeleteService.class, UndeleteService.pauseScanAction));
        getNotifyAction().title = getString(R.string.pause_scan);
        getNotificationBuilder().setContentTitle(getString(R.string.message_scanning_for_files));
        if (paused) getNotificationManager().notify(2, getNotificationBuilder().build());
    }

    @Override
    public final void perform(final String action) {
        // The ads action only refreshes the menu; resume acts only on a paused data source and
        // also marks the app unlocked; pause acts only on a running one and records the pause
        // start.
        if (Checks.equal(action, AdsKeys.ACTION)) {
            invalidateOptionsMenu();
        } else if (Checks.equal(action, UndeleteService.resumeScanAction)) {
            if (dataSource != null && dataSource.isPaused()) {
                if (dataSource != null) dataSource.resume();
                showScanningNotification();
                getScanProgress().resumeTiming();
                unlocked = true;
            }
        } else if (Checks.equal(action, UndeleteService.pauseScanAction)) {
            if (dataSource != null && !dataSource.isPaused()) {
                if (dataSource != null) dataSource.pause();
                showResumeNotification();
                getScanProgress().pauseStart = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Static accessors through which helper classes read and change this activity's private state.
     */
    public static final AtomicBoolean getStopRequested(ScanActivity activity) {
        return activity.cancelled;
    }

    public static final void setActionMode(ScanActivity activity, ActionMode actionMode) {
        activity.actionMode = actionMode;
    }

    public static final void setDataSource(ScanActivity activity, DataSource dataSource) {
        activity.dataSource = dataSource;
    }

    public static final void setScanning(ScanActivity activity, boolean scanning) {
        activity.scanning = scanning;
    }

    public static final TitlePageIndicator getPageView(ScanActivity activity) {
        return activity.getPagerHeader();
    }

    public static final NotificationManager getNotificationManager(ScanActivity activity) {
        return activity.getNotificationManager();
    }

    public static final boolean isScanning(ScanActivity activity) {
        return activity.scanning;
    }

    /**
     * Clears only the restoring flag; scanning is left unchanged.
     */
    public static final void onScanEnded(ScanActivity activity) {
        activity.restoring = false;
    }

    /**
     * Turns the action into a show-results entry with no icon that opens this activity; the
     * notification itself is not posted here.
     */
    public static final void refreshNotification(ScanActivity activity) {
        activity.getNotifyAction().icon = 0;
        activity.getNotifyAction().actionIntent = activity.getNotifyIntent();
        activity.getNotifyAction().title = activity.getString(R.string.show_results);
    }

    public static final NotificationCompat.Builder getNotificationBuilder(ScanActivity activity) {
        return activity.getNotificationBuilder();
    }

    public static final DataSource getDataSource(ScanActivity activity) {
        return activity.dataSource;
    }

    public static final PowerManager.WakeLock getWakeLock(ScanActivity activity) {
        return activity.getWakeLock();
    }

    public static final ProgressView getProgress(ScanActivity activity) {
        return activity.getScanProgress();
    }

    public static final ActionMode getActionMode(ScanActivity activity) {
        return activity.actionMode;
    }

    public static final StorageVolume getStorageVolume(ScanActivity activity) {
        return activity.getVolume();
    }

    public static final ProgressView progressPanel(ScanActivity activity) {
        return activity.getRestoreProgress();
    }

    /**
     * Reports paused, the same condition under which the notification methods post id 2.
     */
    public static final boolean shouldNotify(ScanActivity activity) {
        return activity.paused;
    }

    public static final GrowingLayout progressLayout(ScanActivity activity) {
        return activity.getProgressLayout();
    }

    /**
     * Runs the task through the unlock flow, passing false as its first argument.
     */
    @Override
    public final void perform(a.d_2<? extends a.aa> task) {
        UnlockDialogs.unlockThen(false, task);
    }
}
