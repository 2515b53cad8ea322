/*
 * Checks that a volume typed as squashfs, a type with no reader, is opened as raw blocks, both
 * from an image file and from the loop device that image is mounted on, and that a path that
 * cannot be read yields no handler.
 */
package fennevio.apps.undelete.storage.generic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fennevio.apps.undelete.Device;
import fennevio.apps.undelete.TestVolumes;
import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.storage.svc.StorageServiceManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A volume of a file system that the app has no reader for, opened through the root storage service:
 * plain numbered blocks.
 */
@RunWith(RobolectricTestRunner.class)
public class GenericFileSystemTest {
    /** A volume opened by path, read block by block: the blocks are the bytes of content in order. */
    private static void assertReadsAsBlocks(String path, byte[] content) throws Exception {
        DataSource volume = StorageServiceManager.getInstance().openVolume(new StorageVolume(path, "/mnt/x", "squashfs"));
        int size = volume.getBlockSize();
        // Integer division drops any partial tail block: with 4096-byte blocks, a 2048 KiB image
        // holds 512 blocks.
        long count = volume.getTotalBlocks();
        assertTrue(size >= 512);
        assertEquals(content.length / size, count);
        byte[] block = new byte[size];
        // The last block, index count - 1, must read as the matching slice of the bytes captured
        // from the image file.
        assertTrue(volume.readBlock(count - 1, block));
        assertArrayEquals(Arrays.copyOfRange(content, (int) (count - 1) * size, (int) count * size), block);
        // Index count is one past the end and must report failure rather than read.
        assertFalse(volume.readBlock(count, block));
    }

    @Test
    public void anUnknownFileSystemIsReadAsPlainBlocksFromItsDeviceOrImage() throws Exception {
        File image = TestVolumes.image("ext4", 2048, Collections.singletonMap("a.txt", "text".getBytes()));
        // Captured before mounting; only the last block is compared against it later.
        byte[] content = Files.readAllBytes(image.toPath());
        Device.start();
        assertReadsAsBlocks(image.getPath(), content);
        // The same image read through its loop device must give the same last block.
        try (TestVolumes volume = TestVolumes.mount(image, "volume")) {
            assertReadsAsBlocks(volume.device, content);
        }
    }

    @Test
    public void aVolumeThatCannotBeReadIsNotOpened() throws Exception {
        Device.start();
        // A path that does not exist makes openVolume return null instead of a handler.
        assertNull(StorageServiceManager.getInstance().openVolume(new StorageVolume("/dev/no-such-volume", "/mnt/x", "squashfs")));
    }
}
