/*
 * Finds storage volumes, opens them as data sources, scans them for recoverable files and copies a
 * chosen file to disk. Volume lists come from StorageServiceManager, are cached, and are filtered
 * into usable and removable sets that getUndeleterDir uses to pick an output folder.
 * openFileSystem records each opened source for CloseFileSystemsTask and clears the cancel flag
 * that scan checks. scan empties the results, the category queues and the seen-id set, then runs
 * the fast scan and then the deep scan. The static restoreFile streams a file's bytes out while
 * updating a ProgressView on the main thread.
 */
package fennevio.apps.undelete.util;

import a.d_2;
import a.e_2;

import android.os.Environment;
import android.util.SparseArray;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.FileCategory;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.storage.stream.ByteStream;
import fennevio.apps.undelete.storage.svc.StorageServiceManager;
import fennevio.apps.undelete.ui.base.FilteredSortedList;
import fennevio.apps.undelete.ui.base.ProgressView;
import fennevio.apps.undelete.ui.base.Setting;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import fennevio.apps.undelete.util.UndeletePrefs;

import tiny.lib.support.AppUtils;
import tiny.lib.dialog.AppContext;
import tiny.lib.dialog.CallbackHandler;
import tiny.lib.dialog.CallbackRegistration;
import tiny.lib.log.Log;
import tiny.lib.misc.GlobalHooks;

public final class FileScanner {

    public static final ScannerHolder holder = ScannerHolder.create();
    public static final a.e.a.a.c logger = a.e.a.a.a_2.a(FileScanner.class);
    public static String indexName = "file_index";

    /**
     * Keyed by the FileCategory constants put in the constructor; scan and FilterUpdater visit
     * every entry by index through valueAt, from 0 to size minus one.
     */
    public final SparseArray<FilteredSortedList<FileObject>> queues = new SparseArray<>();
    /**
     * Read by position in getFile and cleared at the start of each scan.
     */
    public final ArrayList<FileObject> results = new ArrayList<>();
    private List<StorageVolume> volumes = new ArrayList<>();
    private StorageVolume dataVolume;
    private List<StorageVolume> usableVolumes = new ArrayList<>();
    private List<StorageVolume> removableVolumes = new ArrayList<>();
    private final HashSet<Long> scannedIds = new HashSet<>();
    /**
     * Every source returned by openFileSystem is appended here, and CloseFileSystemsTask walks
     * this list to cancel scans and release each source.
     */
    private final ArrayList<DataSource> openedSources = new ArrayList<>();
    /**
     * Built from HandlerFactory and read in getHandler with descriptor 0; scan registers its
     * ScanCallback on this handler.
     */
    private final a.d.j<? super Object, ? extends CallbackHandler> handler$delegate
     = a.d.c.b(
        (d_2) HandlerFactory.INSTANCE);
    public final a.d.j<? super Object, ? extends CallbackRegistration<Comparator<FileObject>>>  sortDispatcher$delegate
    = a.d.c.a((d_2) new SortDispatcherFactory(this));
    /**
     * Checked by scan before each scan phase; openFileSystem sets it to false, while scan itself
     * never resets it.
     */
    public boolean cancelled;
    /**
     * Field initializers run before the constructor body, so every queue built there receives this
     * comparator taken from UndeletePrefs.
     */
    private Comparator<FileObject> sortComparator = UndeletePrefs.INSTANCE.getComparator();

    private static final a.d.j<? super Object, ? extends FileScanner> instanceProvider;
    public static final a.v[] delegatedProperties;

    static {
        instanceProvider = a.d.c.b((d_2) ScannerFactory.INSTANCE);
        // getHandler reads index 0, so the handler descriptor has to stay first in this array.
        delegatedProperties = new a.v[]{new a.w("handler"), new a.w("sortDispatcher")};
    }

    /**
     * Creates one queue per file category, each from two empty lists with room for 1000 entries
     * and the current sortComparator.
     */
    public FileScanner() {
        queues.put(FileCategory.IMAGES,
                new FilteredSortedList(new ArrayList<>(1000), new ArrayList<>(1000), sortComparator));
        queues.put(FileCategory.OTHER,
                new FilteredSortedList(new ArrayList<>(1000), new ArrayList<>(1000), sortComparator));
        queues.put(FileCategory.VIDEO,
                new FilteredSortedList(new ArrayList<>(1000), new ArrayList<>(1000), sortComparator));
        queues.put(FileCategory.DOCUMENTS,
                new FilteredSortedList(new ArrayList<>(1000), new ArrayList<>(1000), sortComparator));
        queues.put(FileCategory.AUDIO,
                new FilteredSortedList(new ArrayList<>(1000), new ArrayList<>(1000), sortComparator));
        queues.put(FileCategory.ARCHIVES,
                new FilteredSortedList(new ArrayList<>(1000), new ArrayList<>(1000), sortComparator));
    }

    /**
     * Asks StorageServiceManager only while the cached list is empty, so an empty answer is
     * requested again on the next call.
     */
    public final List<StorageVolume> getVolumes() {
        if(this.volumes.isEmpty()) {
            this.volumes = StorageServiceManager.getInstance().getVolumes();
        }
        return this.volumes;
    }

    /**
     * The filtered list is cached, but if every volume is dropped the cache stays empty and the
     * filtering reruns on each call.
     */
    public final List<StorageVolume> getUsableVolumes() {
        if(this.usableVolumes.isEmpty()) {
            Collection<StorageVolume> collection = new ArrayList<>();
            for(StorageVolume storageVolume : this.getVolumes()) {
                // secure, cache and log mounts are skipped
                String path = storageVolume.getPath();
                // A null path passes all four checks and the volume is kept; a non-null path is
                // dropped when a.m.a holds for it with any of the four mount strings.
                if(path != null && a.m.a(path, (CharSequence) "/mnt/asec")) continue;
                String path2 = storageVolume.getPath();
                if(path2 != null && a.m.a(path2, (CharSequence) "/cache")) continue;
                String path3 = storageVolume.getPath();
                if(path3 != null && a.m.a(path3, (CharSequence) "/devlog")) continue;
                String path4 = storageVolume.getPath();
                if(path4 != null && a.m.a(path4, (CharSequence) "/mnt/secure")) continue;
                collection.add(storageVolume);
            }
            this.usableVolumes = (List<StorageVolume>) a.m.c((Iterable) collection);
        }
        return this.usableVolumes;
    }

    public final CallbackHandler getHandler(){
        return (CallbackHandler) this.handler$delegate.a(this, delegatedProperties[0]);
    }

    public static StorageServiceManager getStorageService() {
        return StorageServiceManager.getInstance();
    }

    /**
     * Walks usable volumes in order and stops at the first whose path satisfies a.c.a.d.a against
     * "/data"; the match, or null when there is none, replaces dataVolume on every call.
     */
    public final StorageVolume findDataVolume() {
        Iterator<StorageVolume> iterator = this.getUsableVolumes().iterator();
        StorageVolume volume = null;
        while (iterator.hasNext()) {
            StorageVolume candidate = iterator.next();
            if (a.c.a.d.a(candidate.getPath(), "/data")) {
                volume = candidate;
                break;
            }
        }
        this.dataVolume = volume;
        if(this.dataVolume != null) {
            // Only the matched volume receives FLAG_PRIMARY, the flag getUndeleterDir later tests.
            this.dataVolume.setFlags(StorageVolume.FLAG_PRIMARY);
        }
        return this.dataVolume;
    }

    /**
     * A volume is removable when its a.m.c-normalized path satisfies a.m.b with the /mnt sdcard
     * pattern or, failing that, a.m.a with /media_rw/; a null path is never removable.
     */
    public final List<StorageVolume> getSortedVolumes() {
        if (this.removableVolumes.isEmpty()) {
            Collection<StorageVolume> collection = new ArrayList<>();
            for(StorageVolume storageVolume : this.getUsableVolumes()) {
                String path = storageVolume.getPath();
                String normalized = path != null ? a.m.c(path) : null;
                boolean removable = normalized != null && a.m.b(normalized, "/mnt.*/.*sdcard\\d*$");
                if (!removable) {
                    String path2 = storageVolume.getPath();
                    String normalized2 = path2 != null ? a.m.c(path2) : null;
                    removable = normalized2 != null && a.m.a(normalized2, (CharSequence) "/media_rw/");
                }
                if (removable) {
                    collection.add(storageVolume);
                }
            }
            for (StorageVolume storageVolume : collection) {
                // Every selected volume is flagged FLAG_REMOVABLE before sorting, so all returned
                // entries carry the flag.
                storageVolume.setFlags(StorageVolume.FLAG_REMOVABLE);
            }
            List sortedVolumes = a.m.c((Iterable) collection);
            Comparator comparator = a.m.a((a.f) new VolumePathComparator());
            Collections.sort(sortedVolumes, comparator);
            return (List<StorageVolume>) a.m.c((Iterable) sortedVolumes);
        }
        return this.removableVolumes;
    }

    /**
     * Clears cancelled first, even when opening then fails; a null result or an exception from
     * openVolume yields null, is only logged in the exception case, and adds nothing to
     * openedSources.
     */
    public final DataSource openFileSystem(StorageVolume volume) {
        DataSource dataSource;
        this.cancelled = false;
        try {
            dataSource = StorageServiceManager.getInstance().openVolume(volume);
            if (dataSource == null) {
                return null;
            }
        } catch (Exception exception) {
            Log.error("FileSystemScanner", "openFileSystem", exception);
            return null;
        }
        this.openedSources.add(dataSource);
        return dataSource;
    }

    /**
     * Any Throwable from clearing, registering or either scan phase is caught and reported as a
     * new Setting(false).
     */
    public final Setting scan(DataSource source, a.f<? super Integer, ? super String, ? extends a.aa> progress) {
        try {
            this.results.clear();
            // n is the last queue index; with no queues the clearing loop is skipped, otherwise
            // indices 0 through n are cleared.
            int n = this.queues.size() - 1;
            if(n >= 0) {
                int i = 0;
                do {
                    this.queues.valueAt(i).clear();
                    if (i == n) {
                        break;
                    }
                    ++i;
                } while (true);
            }
            this.scannedIds.clear();
            a.c.a.j setting = new a.c.a.j<>();
            setting.a = new Setting(true);
            // A cancel flag still set from earlier returns the fresh Setting(true) right after
            // clearing, without touching the source.
            if (this.cancelled) {
                return (Setting) setting.a;
            }
            // The ScanCallback for this source is registered with code 0 before scanning starts,
            // and the registration is handed to the listener.
            CallbackRegistration registration = this.getHandler().register(0, (e_2) new ScanCallback(this, source));
            // The listener gets the same holder that is returned below, so the result is whatever
            // the holder contains once runDeepScan returns.
            ScanProgressListener listener = new ScanProgressListener(this, progress, registration, setting);
            source.runFastScan(listener);
            if (this.cancelled) {
                return (Setting) setting.a;
            }
            // The deep scan runs after the fast scan, in scan mode 0: one probe per block.
            source.runDeepScan(listener, 0);
            return (Setting) setting.a;
        }
        catch (Throwable throwable) {
            return new Setting(false);
        }
    }

    /**
     * Any out-of-range position, including a negative one, returns null instead of throwing.
     */
    public final FileObject getFile(int n) {
        try {
            return this.results.get(n);
        }
        catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    /**
     * For a volume whose flags pass a.c.a.d.a against FLAG_PRIMARY, the folder goes on the first
     * writable sorted volume, else on external storage; other volumes use /mnt/sdcard/Undeleter
     * when writable, else external storage.
     */
    public final String getUndeleterDir(StorageVolume volume) {
        if (a.c.a.d.a((volume != null ? Integer.valueOf(volume.getFlags()) : null), Integer.valueOf(StorageVolume.FLAG_PRIMARY))) {
            // a writable removable volume is preferred
            if (!a.m.a((Collection) this.getSortedVolumes())) {
                a.j indices = a.m.b((Collection) this.getSortedVolumes());
                File file = null;
                // Indices run from c to d of the range built by a.m.b; for a path /mnt/sdcard1 the
                // second candidate tried is /storage/sdcard1.
                for (int n = indices.c; n <= indices.d; ++n) {
                    String path = this.getSortedVolumes().get(n).getPath();
                    if (path != null) {
                        File file2 = new File(path);
                        if (AppUtils.canWriteToPath(file2)) {
                            file = file2;
                            break;
                        }

                        File file3 = new File("/storage/" + file2.getName());
                        if (AppUtils.canWriteToPath(file3)) {
                            file = file3;
                            break;
                        }
                    }
                }

                if (file != null) {
                    String absolutePath = file.getAbsolutePath();
                    // The writable path is passed through trimPath before /Undeleter is appended.
                    return new StringBuilder().append(FileScanner.trimPath(absolutePath == null ? "/mnt/sdcard" : absolutePath)).append("/Undeleter").toString();
                }
            }

            // Reached when no sorted volume is writable or the a.m.a check on the list holds; a
            // null external directory falls back to /mnt/sdcard.
            File externalStorageDirectory = Environment.getExternalStorageDirectory();
            String absolutePath = externalStorageDirectory != null ? externalStorageDirectory.getAbsolutePath() : null;
            return new StringBuilder().append(absolutePath == null ? "/mnt/sdcard" : absolutePath).append("/Undeleter").toString();
        }
        if (AppUtils.canWriteToPath(new File("/mnt/sdcard/Undeleter"))) {
            return "/mnt/sdcard/Undeleter";
        }

        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        String absolutePath = externalStorageDirectory != null ? externalStorageDirectory.getAbsolutePath() : null;
        String path = new StringBuilder().append(absolutePath == null ? "/mnt/sdcard" : absolutePath).append("/Undeleter").toString();

        return path;
    }

    public static boolean restoreFile(FileObject fileObject, File file, AtomicBoolean atomicBoolean, ProgressView progressView) {
        return restoreFile(fileObject, file, atomicBoolean, progressView, true);
    }

    /**
     * The flag in atomicBoolean acts as a cancel signal. If it is already set, the method returns
     * true without creating the file. showEta controls whether the ETA text is touched.
     */
    public static boolean restoreFile(FileObject fileObject, File file, AtomicBoolean atomicBoolean, ProgressView progressView, boolean showEta) {
        try {
            if (atomicBoolean.get()) {
                return true;
            }

            if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.getMainThread())) {
                if (showEta) {
                    progressView.setEtaText("0%");
                }
                progressView.setStatusText(AppContext.instance.getString(R.string.restoring_file, file.getName()));
                progressView.setIndeterminate2(false);
                progressView.setProgress2(0);
                progressView.setMax2(100);
            } else {
                GlobalHooks.runOnMainThread(new ProgressSetupTask(progressView, showEta, file));
            }

            try {
                // Opening the output creates or truncates the target before any data is read, so a
                // null stream leaves an empty file and the method still returns true.
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    ByteStream stream = fileObject.openStream(fileObject.getSource());
                    long size = fileObject.getSize();
                    if (stream != null) {
                        // The callback receives the expected size, the view, the output stream,
                        // the cancel flag and the file object so it can report progress during the
                        // copy.
                        AppUtils.copyStream(stream, fos,
                                new CopyProgressCallback(size, progressView, fos, atomicBoolean, fileObject, showEta));
                    }
                }
                catch (Exception exception) {
                    // The stream is closed before the Exception is rethrown to the outer handlers,
                    // which delete the partial file.
                    try {
                        fos.close();
                    }
                    catch (Exception exception2) {
                        // the original failure is rethrown below
                    }
                    throw (Throwable) exception;
                }
                catch (Throwable throwable) {
                    // Throwables that are not Exceptions close the stream and reach the outermost
                    // catch, which rethrows them unchanged.
                    fos.close();
                    throw throwable;
                }
                fos.close();
            }
            catch (InterruptedException interruptedException) {
                // An interrupt removes the partial file but falls through to return true.
                file.delete();
            }
            catch (Exception exception3) {
                // Any other failure, including being unable to open the output, deletes the target
                // and returns false.
                file.delete();
                return false;
            }
            return true;
        }
        catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * After a.m.a on the input, the loop finds the first character that is not '/' and passes its
     * index to a.m.a; for "//sdcard" that index is 2. A string of only slashes keeps stripped as
     * "", and a null input returns "".
     */
    public static String trimPath(String path) {
        String trimmed = path != null ? a.m.a(path) : null;
        String stripped;
        if (trimmed != null) {
            stripped = "";
            int last = trimmed.length() - 1;
            if(last >= 0) {
                int i = 0;
                do {
                    if (trimmed.charAt(i) != '/') {
                        stripped = a.m.a(trimmed, i);
                        break;
                    }
                    if (i != last) {
                        ++i;
                        continue;
                    }
                    break;
                } while (true);
            }
        } else {
            stripped = null;
        }
        String result = stripped != null ? a.m.a(stripped) : null;
        return result == null ? "" : result;
    }

    public static final CallbackHandler access$getHandler(FileScanner fileScanner) {
        return fileScanner.getHandler();
    }

    /**
     * Only replaces the field; queues built earlier were given the previous comparator in the
     * constructor.
     */
    public static final void access$setSortComparator(FileScanner fileScanner, Comparator<FileObject> comparator) {
        fileScanner.sortComparator = comparator;
    }

    public static final ArrayList<DataSource> access$getOpenedSources(FileScanner fileScanner) {
        return fileScanner.openedSources;
    }

    public static final HashSet<Long> access$getScannedIds(FileScanner fileScanner) {
        return fileScanner.scannedIds;
    }

    public static final Comparator<FileObject> access$getSortComparator(FileScanner fileScanner) {
        return fileScanner.sortComparator;
    }

    public static final a.d.j<Object, FileScanner> access$getInstanceProvider$cp() {
        return (a.d.j<Object, FileScanner>) instanceProvider;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable leaves without a throws clause; the
        // RuntimeException return type lets callers write throw rethrow(x) and end the branch.
        throw (T) thrown;
    }

}
