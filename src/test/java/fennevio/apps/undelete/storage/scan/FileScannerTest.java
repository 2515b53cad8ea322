/*
 * Each test writes known contents into a fresh volume image, deletes some of them, opens the image
 * through ServiceWrapper and StorageServiceStub, and runs a fast or deep scan with a Listener.
 * Listener rebuilds each file's extent map from the parts the scan sends and records the file once
 * the map is full; assertFound then checks count, size, type and the bytes read back through
 * openStream. Every opened DataSource is kept in opened and released after the test. Contents come
 * from a seeded Random, and pictures, an MP3 and a ZIP are built here, so the signatures the deep
 * scan meets are real.
 */
package fennevio.apps.undelete.storage.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.TestVolumes;
import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.DeepScanFileObject;
import fennevio.apps.undelete.storage.ExtentMap;
import fennevio.apps.undelete.storage.FastScanFileObject;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.IScanListener;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.storage.analyzers.FlacDetector;
import fennevio.apps.undelete.storage.analyzers.Mp4Analyzer;
import fennevio.apps.undelete.storage.ext.ExtVolumeHandler;
import fennevio.apps.undelete.storage.fat.FatVolumeHandler;
import fennevio.apps.undelete.storage.generic.GenericVolumeHandler;
import fennevio.apps.undelete.storage.stream.ByteStream;
import fennevio.apps.undelete.storage.svc.ServiceWrapper;
import fennevio.apps.undelete.storage.svc.StorageServiceStub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Scans volume images made here (as root: mke2fs and a loop mount, mkfs.vfat and mtools) through
 * the root storage service's own classes, in process, as the service runs them.
 */
@RunWith(RobolectricTestRunner.class)
public class FileScannerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Seeded, so every run writes the same pseudo-random contents; JUnit makes a new instance per
     * test, so each test starts the sequence afresh.
     */
    private final Random random = new Random(7);
    /**
     * Every source that open returns is added here, so that closeVolumes can release it.
     */
    private final List<DataSource> opened = new ArrayList<>();
    private Context context;

    @Before
    public void loadNatives() {
        // Loaded before each test, ahead of opening any volume.
        System.loadLibrary("diskio");
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void closeVolumes() throws Exception {
        // @After runs even when the test fails, so every source opened gets onDeadObject.
        for (DataSource source : opened)
            source.onDeadObject();
    }

    /** Collects what the service sends, joining a block list sent in parts as the app does. */
    static class Listener implements IScanListener {
        /**
         * Keyed by bare file name, so a later file of the same name replaces an earlier one; found
         * keeps every report in order, and its size is what assertFound counts.
         */
        final Map<String, FileObject> files = new HashMap<>();
        final List<FileObject> found = new ArrayList<>();
        final List<String> messages = new ArrayList<>();
        /**
         * Counts calls to onMoreFileBlocks, the first part from onFileBlocks included, so a file
         * sent in one call adds one.
         */
        int parts;

        @Override
        public void onMessage(int type, String message) {
            // Stored as the type, a colon and the text, the form that volumeWithoutJournalSaysSo
            // compares.
            messages.add(type + ":" + message);
        }

        @Override
        public void onProgress(int percent, String message) {}

        @Override
        public void onFileFound(FileObject file) {
            found.add(file);
            files.put(file.name, file);
        }

        @Override
        public void onFileBlocks(FileObject file, int extentLen, long[] blocks, int blocksLen) {
            ((FastScanFileObject) file).extents = new ExtentMap(extentLen);
            // The map is sized for the whole list first, and the first part is placed at index 0.
            onMoreFileBlocks(file, 0, blocks, blocksLen);
        }

        @Override
        public void onMoreFileBlocks(FileObject file, int extentIndex, long[] blocks, int blocksLen) {
            // Example: 10500 blocks sent as 10000 at index 0, then 500 at index 10000, make parts
            // 2, and only the second call reaches 10500, the end of map.blocks, so the file is
            // recorded once.
            parts++;
            ExtentMap map = ((FastScanFileObject) file).extents;
            System.arraycopy(blocks, 0, map.blocks, extentIndex, blocksLen);
            // A file whose parts never reach the end of map.blocks is never recorded as found.
            if (extentIndex + blocksLen == map.blocks.length)
                onFileFound(file);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The scan calls the listener in process, so no binder is needed.
            return null;
        }
    }

    private static void sh(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // A nonzero exit fails the test, with the command and its merged output as the message.
        assertEquals(String.join(" ", command) + ": " + output, 0, process.waitFor());
    }

    private DataSource open(File image, String fsType) throws Exception {
        // Goes through the service's binder and stub, as the app does, rather than building a
        // handler directly; a null source fails the test at once.
        DataSource source = StorageServiceStub.asInterface(new ServiceWrapper(context, context).onBind(null))
                .openVolume(new StorageVolume(image.getPath(), "/mnt/volume", fsType));
        assertNotNull(source);
        opened.add(source);
        return source;
    }

    private static byte[] read(FileObject file, DataSource source) throws Exception {
        ByteStream stream = file.openStream(source);
        return stream.readAllBytes();
    }

    private byte[] bytes(int size) {
        byte[] data = new byte[size];
        random.nextBytes(data);
        return data;
    }

    /**
     * An ext image of 32 MiB with the files written through a loop mount, synced, and then the
     * deleted ones removed; the journal keeps the inodes as they were.
     */
    private static File extImage(String type, Map<String, byte[]> deleted, Map<String, byte[]> kept) throws Exception {
        // Insertion order puts the deleted files before the kept ones; a kept file with the same
        // path would replace a deleted one.
        Map<String, byte[]> files = new LinkedHashMap<>(deleted);
        files.putAll(kept);
        return TestVolumes.image(type, 32768, files, deleted.keySet().toArray(new String[0]));
    }

    private static void assertFound(Listener listener, DataSource source, Map<String, byte[]> deleted) throws Exception {
        // Equal counts mean that nothing else, such as a kept file, was reported.
        assertEquals(deleted.size(), listener.found.size());
        for (Map.Entry<String, byte[]> file : deleted.entrySet()) {
            // Lookup is by base name: DCIM/photo.jpg is looked up as photo.jpg.
            String name = new File(file.getKey()).getName();
            FileObject found = listener.files.get(name);
            assertNotNull(name + " in " + listener.files.keySet(), found);
            assertEquals(file.getValue().length, found.size);
            assertEquals(FileType.fromFileName(name), found.type);
            // Reading the file back from the volume shows that its blocks, not just its entry,
            // were recovered.
            assertArrayEquals(name, file.getValue(), read(found, source));
        }
    }

    @Test
    public void fastScanFindsDeletedFilesOnExt4() throws Exception {
        Map<String, byte[]> deleted = Map.of("DCIM/photo.jpg", bytes(30000), "notes.txt", bytes(5000));
        File image = extImage("ext4", deleted, Map.of("kept.bin", bytes(20000)));

        DataSource source = open(image, "ext4");
        assertTrue(source instanceof ExtVolumeHandler);
        Listener listener = new Listener();
        source.runFastScan(listener);

        assertFound(listener, source, deleted);
        // The path is the containing folder, with a leading slash.
        assertEquals("/DCIM", listener.files.get("photo.jpg").path);
    }

    /** A FAT image made with mkfs.vfat, with an empty folder DCIM. */
    private File fatImage(String bits, String size) throws Exception {
        File image = new File(tmp.getRoot(), "fat" + bits + ".img");
        // truncate sets the size; mkfs.vfat -F picks FAT12, FAT16 or FAT32 from bits.
        sh("truncate", "-s", size, image.getPath());
        sh("mkfs.vfat", "-F", bits, image.getPath());
        // DCIM is made here because mcopy into ::/DCIM/... needs the folder to exist.
        sh("mmd", "-i", image.getPath(), "::/DCIM");
        return image;
    }

    /** Writes files into a FAT image with mtools (this kernel has no vfat to mount). */
    private void put(File image, Map<String, byte[]> files) throws Exception {
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            // Each file gets its own new temp folder, so files sharing a base name cannot
            // overwrite each other's local copy.
            File local = new File(tmp.newFolder(), new File(file.getKey()).getName());
            Files.write(local.toPath(), file.getValue());
            sh("mcopy", "-i", image.getPath(), local.getPath(), "::/" + file.getKey());
        }
    }

    private static void delete(File image, Map<String, byte[]> files) throws Exception {
        // mdel works on the image file itself, without a mount.
        for (String name : files.keySet())
            sh("mdel", "-i", image.getPath(), "::/" + name);
    }

    /** A listener that cancels after each file it is sent, as a user does while the scan runs. */
    private static Listener cancelling(Runnable cancel) {
        // Cancels right after the first file is delivered, while the scan is still running, and
        // again after each later one.
        return new Listener() {
            @Override
            public void onFileFound(FileObject file) {
                super.onFileFound(file);
                cancel.run();
            }
        };
    }

    @Test
    public void aScanCancelledWhileItRunsLeavesTheNextOneToRun() throws Exception {
        // The photo is a real JPEG, so the deep scan below has a signature to find.
        Map<String, byte[]> deleted = Map.of("DCIM/photo.jpg", image("jpg"), "notes.txt", bytes(5000));
        DataSource source = open(extImage("ext4", deleted, Map.of()), "ext4");
        FileScanner scanner = (FileScanner) source;

        // The first scan is cancelled mid-run; the second, with a fresh listener, must still find
        // every deleted file, so a cancel does not carry over to the next scan.
        source.runFastScan(cancelling(scanner::cancelFastScan));
        Listener fast = new Listener();
        source.runFastScan(fast);
        assertFound(fast, source, deleted);

        // The same for the deep scan, where only a nonempty result is checked.
        source.runDeepScan(cancelling(scanner::cancelDeepScan), 0);
        Listener deep = new Listener();
        source.runDeepScan(deep, 0);
        assertFalse(deep.found.isEmpty());
    }

    @Test
    public void detectorsLookForTheirSignatureAtTheOffsetTheyAreGiven() {
        byte[] block = new byte[4096];
        System.arraycopy(new byte[]{'f', 'L', 'a', 'C'}, 0, block, 512, 4);
        // ftyp sits 4 bytes past the offset given, after the box's 4-byte size, as MP4 boxes are
        // laid out; FLAC's magic sits at the offset itself.
        System.arraycopy(new byte[]{'f', 't', 'y', 'p'}, 0, block, 1024 + 4, 4);
        // One file object is reused; each successful match overwrites its type.
        DeepScanFileObject file = new DeepScanFileObject((byte) 0);

        assertTrue(new FlacDetector().matches(file, block, 512));
        assertEquals(FileType.FLAC, file.type);
        assertTrue(new Mp4Analyzer().matches(file, block, 1024));
        assertEquals(FileType.MP4, file.type);
        // At offset 0 the block holds only zeros, so the FLAC check fails.
        assertFalse(new FlacDetector().matches(file, block, 0));
    }

    @Test
    public void fastScanFindsDeletedEntriesOnFat12Fat16AndFat32() throws Exception {
        // Each width gets its own image, fat12.img and so on; the random sequence carries on, so
        // the contents differ per width.
        for (String bits : new String[]{"12", "16", "32"}) {
            File image = fatImage(bits, bits.equals("32") ? "40M" : "16M");
            Map<String, byte[]> deleted = Map.of("DCIM/holiday-photo.jpg", bytes(30000), "notes-from-today.txt", bytes(5000));
            // The kept file is written first, then the files to delete, which are removed
            // afterwards.
            put(image, Map.of("kept.bin", bytes(20000)));
            put(image, deleted);
            delete(image, deleted);

            DataSource source = open(image, "vfat");
            assertTrue(source instanceof FatVolumeHandler);
            Listener listener = new Listener();
            source.runFastScan(listener);

            assertFound(listener, source, deleted);
            assertEquals("/DCIM", listener.files.get("holiday-photo.jpg").path);
        }
    }

    @Test
    public void fatFileWhoseClustersWereTakenAgainIsNotOffered() throws Exception {
        File image = fatImage("16", "16M");
        Map<String, byte[]> photo = Map.of("DCIM/old-photo.jpg", bytes(30000));
        Map<String, byte[]> notes = Map.of("DCIM/old-notes.txt", bytes(5000));
        put(image, photo);
        put(image, notes);
        delete(image, photo);
        delete(image, notes);
        // takes the first free clusters, those of old-photo.jpg
        put(image, Map.of("new-file.bin", bytes(30000)));

        DataSource source = open(image, "vfat");
        Listener listener = new Listener();
        source.runFastScan(listener);

        // Only old-notes.txt must be offered; the count check in assertFound also shows that
        // old-photo.jpg, whose clusters now hold new-file.bin, is left out.
        assertFound(listener, source, notes);
    }

    private static byte[] image(String format) throws Exception {
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        // A gradient, not a flat colour: at x 10, y 3 the pixel has red 40, green 15 and blue 10 ^
        // 3 = 9. Each channel stays below 256 (at most 252, 235 and 63), so none spills into the
        // next.
        for (int y = 0; y < 48; y++)
            for (int x = 0; x < 64; x++)
                picture.setRGB(x, y, x * 4 << 16 | y * 5 << 8 | (x ^ y));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // ImageIO.write returns false when it has no writer for the format, so a missing writer
        // fails here rather than later.
        assertTrue(ImageIO.write(picture, format, out));
        return out.toByteArray();
    }

    /**
     * An ID3v2.3 tag with a title, then MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, 417 bytes)
     * of noise (blocks of zeros would be left out of the image as holes).
     */
    private byte[] mp3() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] title = "\0Deleted song".getBytes(StandardCharsets.ISO_8859_1);
        // The tag's size byte, 23 for the 13-byte title, covers the TIT2 frame's 10-byte header
        // and its text.
        out.writeBytes(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, (byte) (10 + title.length)});
        out.writeBytes(new byte[]{'T', 'I', 'T', '2', 0, 0, 0, (byte) title.length, 0, 0});
        out.writeBytes(title);
        // 40 frames of 417 bytes give 16680 bytes, 16713 with the 33 bytes of tag before them.
        for (int i = 0; i < 40; i++) {
            byte[] frame = bytes(417);
            // The first four bytes of each random frame are overwritten with the same header
            // bytes.
            frame[0] = (byte) 0xff;
            frame[1] = (byte) 0xfb;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x44;
            out.writeBytes(frame);
        }
        return out.toByteArray();
    }

    private static byte[] zip() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the ZipOutputStream writes the central directory, so the bytes are complete only
        // after the try block.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : new String[]{"a.txt", "b/c.txt"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(("contents of " + name + "\n").repeat(200).getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    @Test
    public void deepScanRecognisesFilesBySignature() throws Exception {
        Map<FileType, byte[]> samples = new HashMap<>();
        samples.put(FileType.JPG, image("jpg"));
        samples.put(FileType.PNG, image("png"));
        samples.put(FileType.ZIP, zip());
        samples.put(FileType.MP3, mp3());
        // 39 bytes a line, 80 times: 3120 bytes of text.
        samples.put(FileType.TXT, "A line of plain text that was deleted.\n".repeat(80).getBytes(StandardCharsets.UTF_8));
        File dir = tmp.newFolder();
        for (Map.Entry<FileType, byte[]> sample : samples.entrySet())
            Files.write(new File(dir, "sample." + sample.getKey().name().toLowerCase()).toPath(), sample.getValue());
        File image = new File(tmp.getRoot(), "deep.img");
        sh("truncate", "-s", "4M", image.getPath());
        // -d fills the new file system from dir without a mount, -b 4096 fixes the block size and
        // ^has_journal leaves out the journal; the files stay live, and the deep scan must
        // recognise them by content alone.
        sh("mke2fs", "-q", "-t", "ext4", "-b", "4096", "-O", "^has_journal", "-d", dir.getPath(), image.getPath());

        DataSource source = open(image, "ext4");
        Listener listener = new Listener();
        source.runDeepScan(listener, 0);

        for (Map.Entry<FileType, byte[]> sample : samples.entrySet()) {
            FileObject found = null;
            // A match needs both the type and the exact size; if several match, the last one wins.
            for (FileObject file : listener.found)
                if (file.type == sample.getKey() && file.size == sample.getValue().length)
                    found = file;
            StringBuilder all = new StringBuilder();
            // Lists everything found, as type:size@offset, for the failure message.
            for (FileObject file : listener.found)
                all.append(file.type).append(':').append(file.size).append('@').append(file.offset).append(' ');
            assertNotNull(sample.getKey() + " of " + sample.getValue().length + " bytes in " + all, found);
            assertArrayEquals(sample.getValue(), read(found, source));
        }
    }

    @Test
    public void genericVolumeHasNoFastScan() throws Exception {
        File image = new File(tmp.getRoot(), "raw.img");
        // 1 MiB of random bytes, with no file system in it.
        Files.write(image.toPath(), bytes(1 << 20));

        // Typed iso9660, a type with no reader, it must open as GenericVolumeHandler.
        DataSource source = open(image, "iso9660");
        assertTrue(source instanceof GenericVolumeHandler);
        Listener listener = new Listener();
        source.runFastScan(listener);

        assertTrue(listener.found.isEmpty());
        // Unlike ext2 without a journal, a generic volume reports no message at all from a fast
        // scan.
        assertTrue(listener.messages.isEmpty());
    }

    @Test
    public void largeFileComesInPartsAndReadsBack() throws Exception {
        // 10500 blocks of 1 KiB, more than the 10000 that one call carries
        Map<String, byte[]> deleted = Map.of("video.mp4", bytes(10500 * 1024));
        File image = extImage("ext4", deleted, Map.of());

        DataSource source = open(image, "ext4");
        Listener listener = new Listener();
        source.runFastScan(listener);

        // 10000 blocks in the first call and 500 in the second make exactly two parts.
        assertEquals(2, listener.parts);
        assertFound(listener, source, deleted);
    }

    @Test
    public void volumeWithoutJournalSaysSo() throws Exception {
        // ext2 has no journal, and extImage deletes notes.txt after writing it.
        File image = extImage("ext2", Map.of("notes.txt", bytes(5000)), Map.of());

        DataSource source = open(image, "ext2");
        Listener listener = new Listener();
        source.runFastScan(listener);

        // Exactly one message, of type 2, carrying the journal failure string, and no file is
        // found.
        assertEquals(List.of("2:" + context.getString(R.string.message_fs_failed_read_journal)), listener.messages);
        assertTrue(listener.found.isEmpty());
    }
}
