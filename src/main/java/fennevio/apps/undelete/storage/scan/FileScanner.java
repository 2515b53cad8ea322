/*
 * Runs two kinds of recovery scan over a BlockReader and reports results to an IScanListener. The
 * fast scan reads the journal, collects file nodes through NodeCollector, and gathers and sorts
 * each successful node's blocks. It sends these whole, or in 10000-entry chunks when large. The
 * deep scan reads every block, probes positions inside it against an ordered list of format
 * detectors, and sends a copy of each file a detector parses. Both scans initialize once through
 * the subclass, stop on their own cancel flag, and release the reader once when the listener's
 * process dies; only the deep scan honours pause.
 */
package fennevio.apps.undelete.storage.scan;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Pair;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.BinderProxies;
import fennevio.apps.undelete.storage.DeepScanFileObject;
import fennevio.apps.undelete.storage.ExtentMap;
import fennevio.apps.undelete.storage.FastScanFileObject;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.IScanListener;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.storage.analyzers.AmrDetector;
import fennevio.apps.undelete.storage.analyzers.BinaryAnalyzer;
import fennevio.apps.undelete.storage.analyzers.BmpDetector;
import fennevio.apps.undelete.storage.analyzers.FlacDetector;
import fennevio.apps.undelete.storage.analyzers.FormatDetector;
import fennevio.apps.undelete.storage.analyzers.GifDetector;
import fennevio.apps.undelete.storage.analyzers.JpegAnalyzer;
import fennevio.apps.undelete.storage.analyzers.MkvAnalyzer;
import fennevio.apps.undelete.storage.analyzers.Mp3Analyzer;
import fennevio.apps.undelete.storage.analyzers.Mp4Analyzer;
import fennevio.apps.undelete.storage.analyzers.OggAnalyzer;
import fennevio.apps.undelete.storage.analyzers.TextAnalyzer;
import fennevio.apps.undelete.storage.analyzers.VideoAnalyzer;
import fennevio.apps.undelete.storage.analyzers.ZipAnalyzer;

import tiny.lib.log.Log;
import tiny.lib.misc.collections.list.ArrayListEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class FileScanner extends BinderProxies {
    protected final Context context;
    /**
     * The source of every block, journal and allocation read; onDeadObject closes it.
     */
    public final BlockReader reader;
    private final StorageVolume volume;

    /**
     * Set only after initialize succeeds, and read and written under ensureInitialized's lock.
     */
    private boolean initialized;
    /**
     * A flag set before a run starts makes that run return at once, and the run clears the flag as
     * it does so.
     */
    private final AtomicBoolean fastCancelled = new AtomicBoolean(false);
    private final AtomicBoolean deepCancelled = new AtomicBoolean(false);
    /**
     * Non-null while paused. The deep scan waits on whatever latch it finds here before each
     * block, and pause and resume release the latch they replace.
     */
    private final AtomicReference<CountDownLatch> latch = new AtomicReference<CountDownLatch>();

    /**
     * The log tag, taken from the runtime subclass's simple name; NodeCollector logs with it too.
     */
    protected String tag;

    public FileScanner(Context context, BlockReader reader, StorageVolume volume) {
        tag = getClass().getSimpleName();
        this.reader = reader;
        this.context = context;
        this.volume = volume;
    }

    public final Context getContext() {
        return context;
    }

    /**
     * Returning false leaves the scanner uninitialized, so the next scan call tries again.
     */
    protected abstract boolean initialize(IScanListener listener);

    @Override
    public void runFastScan(IScanListener listener) throws RemoteException {
        try {
            // getAndSet both consumes a cancel made before the run and clears it.
            if (fastCancelled.getAndSet(false)) {
                return;
            }

            if (!ensureInitialized(listener)) {
                return;
            }

            // These checks between steps let a cancel during setup or during the journal read end
            // the run early.
            if (fastCancelled.get()) {
                return;
            }

            // When the journal cannot be read, the listener gets message type 2 and the run ends.
            if (!reader.readJournal()) {
                listener.onMessage(2, context.getString(R.string.message_fs_failed_read_journal));
                return;
            }

            if (fastCancelled.get()) {
                return;
            }

            final long blockSize = reader.getBlockSize();
            Log.debug(tag, "performFastScan(): block size: %s", new Object[]{blockSize});
            // -1 is sent while the node count is still unknown; the values sent later run from 0
            // to 10000.
            listener.onProgress(-1, context.getString(R.string.message_scanning_for_files));
            final ArrayList<FileObject> nodes = new ArrayList<FileObject>();
            // NodeCollector appends each node the journal scan reports to nodes.
            reader.scanJournal(new NodeCollector(this, nodes), new ProgressReporter(this, listener));

            listener.onProgress(0, context.getString(R.string.message_reading_blocks));
            int totalFiles = nodes.size();

            int i = 0;
            for (FileObject file : nodes) {
                if (fastCancelled.get()) {
                    break;
                }

                // The cast holds because nodes is filled only by NodeCollector, which adds
                // FastScanFileObject instances.
                final FastScanFileObject node = (FastScanFileObject) file;
                // Nodes with any other status send nothing, but they still count toward progress.
                if (node.status == ScanStatus.Success) {
                    final ArrayListEx<Pair<Long, Long>> blocks = new ArrayListEx<Pair<Long, Long>>();
                    // offset holds the int node index set by NodeCollector, so the cast loses
                    // nothing. Only the first value of each collected pair is used below.
                    reader.enumBlocks((int) node.offset, node.size, new BlockCollector(this, blocks));
                    Collections.sort(blocks, new BlockComparator(this));
                    if (blocks.size() > 0 && node.size != 0) {
                        // the recorded size cannot exceed the space of the blocks found
                        if ((node.size) > (blocks.size() * blockSize)) {
                            // For example, 3 blocks of 4096 bytes give 12288, so a recorded size
                            // of 20000 becomes 12288.
                            node.size = blocks.size() * blockSize;
                        }

                        // The extent map holds the block numbers in their sorted order.
                        node.extents = new ExtentMap(blocks.size());
                        for (int index = 0, len = blocks.size(); index < len; index++) {
                            node.extents.blocks[index] = blocks.get(index).first;
                        }

                        node.type = FileType.fromFileName(node.name);
                        sendFileBlocks(listener, node);
                    } else {
                        Log.debug(tag, "performFastScan(): no blocks for: %s", new Object[]{node.name});
                    }
                }

                // Progress is in hundredths of a percent: file 1 of 3 gives round(1/3 × 10000) =
                // 3333, and the last file gives 10000.
                listener.onProgress(Math.round((float) ++i / totalFiles * 100f * 100f),
                        context.getString(R.string.message_reading_blocks));
            }
        } catch (DeadObjectException ex) {
            // The listener's process is gone, so the reader is released; the finally still clears
            // the cancel flag.
            onDeadObject();
        } finally {
            // A cancel that came while this run went on ends with it.
            fastCancelled.set(false);
        }

        Log.debug(tag, "performFastScan(): done.");
    }

    // Large block lists are sent in chunks of 10000 entries.
    private static void sendFileBlocks(IScanListener listener, FastScanFileObject object) {
        // A node without an extent map has nothing to send.
        if (object.extents == null) {
            return;
        }

        // One buffer is reused for every chunk, so later chunks overwrite it and blocksLen says
        // how many entries are current.
        long[] array = new long[10000];
        // A map of exactly 10000 blocks is not split and goes whole through onFileFound.
        if (object.extents.blocks.length > 10000) {
            final ExtentMap map = object.extents;
            // extents is cleared before sending, so the object parceled with each chunk no longer
            // carries the full map.
            object.extents = null;
            int remaining = map.blocks.length - 10000;
            System.arraycopy(map.blocks, 0, array, 0, 10000);
            listener.onFileBlocks(object, map.blocks.length, array, 10000);
            // For 25000 blocks, the first 10000 go out with extentLen 25000. The loop then sends a
            // chunk of 10000 entries starting at 10000 and a chunk of 5000 starting at 20000,
            // which brings remaining to 0.
            while (remaining > 0) {
                final int blocks = Math.min(10000, remaining);
                System.arraycopy(map.blocks, map.blocks.length - remaining, array, 0, blocks);
                listener.onMoreFileBlocks(object, map.blocks.length - remaining, array, blocks);
                remaining -= blocks;
            }
        } else {
            listener.onFileFound(object);
        }
    }

    @Override
    public final void runDeepScan(IScanListener listener, int scanMode) throws RemoteException {
        // As in the fast scan, a cancel left over from before the run is consumed here.
        if (deepCancelled.getAndSet(false)) {
            return;
        }

        if (!ensureInitialized(listener)) {
            return;
        }

        // One buffer of one block's size is reused for every block read.
        final byte[] block = new byte[this.getBlockSize()];
        final int blockSize = (int) reader.getBlockSize();
        final long totalBlocks = reader.getBlocksCount();

        // At each position the detectors are tried in this order, and the first that both matches
        // and parses wins. The order therefore decides the result when more than one could parse
        // the same bytes.
        final ArrayList<FormatDetector> detectors = new ArrayList<FormatDetector>();
        detectors.add(new AmrDetector());
        detectors.add(new BmpDetector());
        detectors.add(new FlacDetector());
        detectors.add(new JpegAnalyzer());
        detectors.add(new Mp3Analyzer());
        detectors.add(new Mp4Analyzer());
        detectors.add(new OggAnalyzer());
        detectors.add(new TextAnalyzer());
        detectors.add(new VideoAnalyzer());
        detectors.add(new ZipAnalyzer());
        detectors.add(new BinaryAnalyzer());
        detectors.add(new GifDetector());
        detectors.add(new MkvAnalyzer());

        // a non-positive step means one probe per block
        if (scanMode == 0 || scanMode < 0) {
            scanMode = blockSize;
        }

        // One scratch object is reused for every probe. Its fields are reset at each position and
        // a copy is sent on a hit, so later probes do not change what the listener already
        // received.
        final DeepScanFileObject file = new DeepScanFileObject((byte) 0);
        file.source = this;
        Log.debug(tag, "performDeepScan(): total blocks: %s", new Object[]{totalBlocks});
        int lastProgress = -1;
        long lastTimestamp = 0;
        CountDownLatch countdown;

        // Cancel is checked only between blocks, so a block already started is finished.
        for (long blockNum = 0L; blockNum < totalBlocks && !deepCancelled.get(); blockNum++) {
            countdown = latch.get();

            try {
                // A paused scan blocks here until resume or a later pause counts this latch down.
                // After a second pause, the loop finishes one more block and then waits on the new
                // latch.
                if (countdown != null) {
                    countdown.await();
                }
            } catch (InterruptedException ex) {
                Log.error(tag, "performDeepScan()", ex, new Object[0]);
                return;
            }

            // The allocation value that hasData tests is also each found file's timestamp.
            final long timestamp = reader.getBlockAllocation(blockNum);
            // An unreadable block is skipped, and no progress update is sent for it.
            if (!readBlock(blockNum, block)) continue;
            // With 4096-byte blocks and scanMode 512, positions 0, 512, … 3584 give 8 probes per
            // block; the default step gives only position 0.
            for (int position = 0; position < blockSize; position += scanMode) {
                // offset holds the block number and positionInBlock holds the byte position within the
                // block.
                file.offset = blockNum;
                file.positionInBlock = position;
                file.name = null;
                file.estimatedSize = 0;
                file.size = 0;
                file.path = null;
                if (file.attributes != null) {
                    file.attributes.clear();
                }
                file.timestamp = timestamp;

                for (int j = 0; j < detectors.size(); j++) {
                    try {
                        // lets the DeadObjectException handler below compile; the listener call does not declare it
                        if (false) {
                            throw (DeadObjectException) null;
                        }
                        final FormatDetector detector = detectors.get(j);
                        // matches only recognises a format's structure; parse must also succeed,
                        // or the next detector is tried.
                        if (detector.matches(file, block, position)) {
                            Log.debug(tag, "performDeepScan(): Found '%s' structure at %s:%s",
                                    new Object[]{file.type, blockNum, position});
                            if (detector.parse(file, block, position)) {
                                Log.debug(tag, "performDeepScan(): Found '%s' valid data at %s:%s, with size of %s bytes",
                                        new Object[]{file.type, blockNum, position, file.size});
                                listener.onFileFound(new DeepScanFileObject(file));
                                break;
                            }
                        }
                    } catch (DeadObjectException ex) {
                        // The listener's process is gone, so the reader is released and the scan
                        // ends.
                        onDeadObject();
                        return;
                    } catch (OutOfMemoryError ex) {
                        Log.error(tag, "performDeepScan(): Fatal Error on analyzer!", ex, new Object[0]);
                    } catch (Exception ex) {
                        Log.error(tag, "performDeepScan(): Error on analyzer!", ex, new Object[0]);
                    }
                }
            }

            // Progress is in hundredths of a percent, so block 500 of 1000 gives 5000. An update
            // goes out only when that value changes and more than 60 ms have passed since the last
            // one.
            int progress = Math.round((float) blockNum / totalBlocks * 100f * 100f);
            final long now = SystemClock.elapsedRealtime();
            if (lastProgress != progress && (now - lastTimestamp) > 60) {
                try {
                    listener.onProgress(progress, context.getString(R.string.message_scanning_for_files));
                } catch (DeadObjectException ex) {
                    onDeadObject();
                    return;
                }
                lastProgress = progress;
                lastTimestamp = now;
            }
        }
        // A cancel that came while this run went on ends with it.
        deepCancelled.set(false);

        Log.debug(tag, "performDeepScan(): Done");
    }

    /**
     * Synchronized, so a fast and a deep scan starting together run initialize only once. If the
     * listener has died, the reader is released and false is returned without initializing.
     */
    private synchronized boolean ensureInitialized(IScanListener listener) throws RemoteException {
        if (!initialized) {
            try {
                listener.onProgress(-1, context.getString(R.string.message_initializing));
            } catch (DeadObjectException ex) {
                onDeadObject();
                return false;
            }
            if (initialize(listener)) {
                initialized = true;
            }
        }
        return initialized;
    }

    /**
     * Releases the reader once: the app's teardown and a dead listener may both ask.
     */
    @Override
    public final void onDeadObject() {
        if (!released.getAndSet(true)) {
            reader.close();
        }
    }

    /**
     * Set by the first onDeadObject call, so later calls skip close.
     */
    private final AtomicBoolean released = new AtomicBoolean();

    /**
     * Only sets the flag; the running scan sees it at its next check.
     */
    @Override
    public final void cancelFastScan() {
        fastCancelled.set(true);
    }

    @Override
    public final void cancelDeepScan() {
        deepCancelled.set(true);
    }

    @Override
    public final boolean readBlock(long blockNum, byte[] block) {
        return reader.readBlock(blockNum, block);
    }

    @Override
    public final boolean hasData(long blockNum) {
        // Any positive allocation value counts as holding data.
        return reader.getBlockAllocation(blockNum) > 0;
    }

    @Override
    public final long getTotalBlocks() {
        return reader.getBlocksCount();
    }

    @Override
    public final int getBlockSize() {
        return (int) reader.getBlockSize();
    }

    @Override
    public final StorageVolume getVolume() {
        return volume;
    }

    @Override
    public final void pause() {
        // Installs a fresh latch and releases any earlier one, so a scan already waiting moves on
        // to its next check instead of waiting on a latch that nothing will release.
        CountDownLatch old = latch.getAndSet(new CountDownLatch(1));
        if (old != null) {
            old.countDown();
        }
    }

    @Override
    public final void resume() {
        // The latch is cleared before it is counted down, so the released scan finds no latch at
        // its next block and keeps running.
        CountDownLatch old = latch.getAndSet(null);
        if (old != null) {
            old.countDown();
        }
    }

    @Override
    public final boolean isPaused() {
        // The scanner counts as paused exactly while a latch is installed; the fast scan never
        // waits on it.
        return latch.get() != null;
    }
}
