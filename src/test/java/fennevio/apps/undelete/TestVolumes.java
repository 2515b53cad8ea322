/*
 * Builds ext or FAT image files and loop-mounts them, shelling out through run, which throws
 * IOException with the command and its merged output on any nonzero exit. image creates the file,
 * formats it, fills it through write and removes the deleted names, using a temporary mount for
 * ext and mtools for FAT. mount pairs losetup with mount and returns an instance whose close
 * undoes both in reverse order, so it belongs in try-with-resources.
 */
package fennevio.apps.undelete;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Volumes for tests (they run as root): file system images made with mke2fs or mkfs.vfat, and
 * loop-mounted so that they appear in /proc/mounts.
 */
public final class TestVolumes implements AutoCloseable {
    /** The loop device, as /proc/mounts names it. */
    public final String device;
    /** Where it is mounted. */
    public final String path;

    private TestVolumes(String device, String path) {
        this.device = device;
        this.path = path;
    }

    /**
     * Makes an image of sizeKb KiB with a file system of fsType ("ext2", "ext3", "ext4" or "vfat")
     * holding files (path in the volume to content), each written and synced, then deletes the files
     * named in deleted and syncs again. The image is deleted when the JVM ends. FAT images are
     * written with mtools, as a kernel may lack vfat.
     */
    public static File image(String fsType, int sizeKb, Map<String, byte[]> files, String... deleted) throws IOException {
        File image = File.createTempFile("volume", ".img");
        image.deleteOnExit();
        try (RandomAccessFile file = new RandomAccessFile(image, "rw")) {
            // Long multiplication keeps large sizes from overflowing int: 32768 KiB becomes
            // 33554432 bytes.
            file.setLength(sizeKb * 1024L);
        }
        // Any type that does not start with ext takes the FAT path, whatever its name.
        if (!fsType.startsWith("ext")) {
            run("mkfs.vfat", image.getPath());
            File tree = Files.createTempDirectory("volume").toFile();
            try {
                List<String> copy = new ArrayList<>(Arrays.asList("mcopy", "-s", "-i", image.getPath()));
                // Only the top-level entries of the tree are passed; mcopy -s copies the folders
                // among them recursively, and :: names the image's root.
                for (File top : write(tree, files).listFiles()) {
                    copy.add(top.getPath());
                }
                copy.add("::");
                run(copy.toArray(new String[0]));
                for (String name : deleted) {
                    run("mdel", "-i", image.getPath(), "::" + name);
                }
            } finally {
                // Runs in finally, so the temporary tree is removed even when an mtools command
                // fails.
                run("rm", "-r", tree.getPath());
            }
            return image;
        }
        run("mke2fs", "-q", "-F", "-t", fsType, image.getPath());
        // try-with-resources unmounts and detaches the loop device even if writing or deleting
        // throws.
        try (TestVolumes volume = mount(image, "volume")) {
            write(new File(volume.path), files);
            // The first sync puts the written contents on the image before the deletions, so the
            // deleted files' data really is in the image.
            run("sync");
            for (String name : deleted) {
                Files.delete(Paths.get(volume.path, name));
            }
            run("sync");
        }
        return image;
    }

    private static File write(File root, Map<String, byte[]> files) throws IOException {
        for (Map.Entry<String, byte[]> entry : files.entrySet()) {
            File file = new File(root, entry.getKey());
            // Never null, as root is always an ancestor; for DCIM/photo.jpg this creates
            // root/DCIM.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(entry.getValue());
                // Forces the file's bytes down to the device before the stream closes.
                out.getFD().sync();
            }
        }
        return root;
    }

    /**
     * Attaches image to a loop device and mounts it at /mnt/undelete-.../name; close() unmounts it
     * and detaches the device.
     */
    public static TestVolumes mount(File image, String name) throws IOException {
        // Two levels, a fresh undelete-* folder under /mnt with name inside it, so mounts never
        // share a folder and close can remove both.
        File mountPoint = new File(Files.createTempDirectory(Paths.get("/mnt"), "undelete-").toFile(), name);
        mountPoint.mkdir();
        // --show prints the chosen device with a trailing newline, which trim drops.
        String device = run("losetup", "--find", "--show", image.getPath()).trim();
        try {
            run("mount", device, mountPoint.getPath());
        } catch (IOException e) {
            // A failed mount undoes the loop attachment and removes both folders before
            // rethrowing, so nothing is left attached.
            run("losetup", "-d", device);
            mountPoint.delete();
            mountPoint.getParentFile().delete();
            throw e;
        }
        return new TestVolumes(device, mountPoint.getPath());
    }

    @Override
    public void close() throws IOException {
        // Unmounts before detaching, the reverse of mount; File.delete removes only empty folders,
        // which both are once unmounted.
        run("umount", path);
        run("losetup", "-d", device);
        File mountPoint = new File(path);
        mountPoint.delete();
        mountPoint.getParentFile().delete();
    }

    private static String run(String... command) throws IOException {
        // Merging stderr into stdout lets one read drain everything, so the process cannot stall
        // on a full error pipe; reading to the end comes before waitFor.
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException(String.join(" ", command) + ": " + output);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return output;
    }
}
