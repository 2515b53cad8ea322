/*
 * Builds and caches ext4 images that hold deleted files. It mounts one, starts the device,
 * launches ScanActivity on its volume and records what the progress panel shows. The private
 * constructor registers lifecycle callbacks only while the controller's setup runs, so they see
 * the screen's creation and first resume. On creation they hook the progress panel and, when a
 * callback is given, start a daemon thread that waits for both the data source and the resume
 * before handing the activity over. Static helpers poll the main looper until a condition holds
 * and work the file-list tabs and their selection bar. close must run to destroy the activity and
 * unmount the image.
 */
package fennevio.apps.undelete.ui;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import fennevio.apps.undelete.R;

import fennevio.apps.undelete.Device;
import fennevio.apps.undelete.TestVolumes;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.ui.fragments.FileListFragment;
import fennevio.apps.undelete.util.UndeletePrefs;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import javax.imageio.ImageIO;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

/**
 * For tests of the scan screen: an ext4 image with deleted files of several types, loop-mounted,
 * the device started, and ScanActivity launched for it as the wizard launches it.
 */
public final class ScanScreen implements AutoCloseable {
    /** The deleted files: name to size. */
    public static final Map<String, Integer> DELETED = new LinkedHashMap<>();
    static {
        // The LinkedHashMap keeps this order, so content() and the image builder see the files in
        // it.
        DELETED.put("photo.jpg", 30000);
        DELETED.put("notes.txt", 5000);
        DELETED.put("song.mp3", 12000);
        DELETED.put("clip.mp4", 20000);
    }
    /**
     * Built images keyed by size in KiB, reused by every later call in the same JVM.
     */
    private static final Map<Integer, File> images = new java.util.HashMap<>();

    public final TestVolumes mounted;
    public final ActivityController<ScanActivity> controller;
    public final ScanActivity activity;

    /**
     * controller.setup runs create, start and resume before returning, so the callbacks below have
     * seen creation and resume by the time activity is assigned.
     */
    private ScanScreen(TestVolumes mounted, StorageVolume volume, Consumer<ScanActivity> whenOpened) {
        this.mounted = mounted;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class);
        intent.putExtra(ScanActivity.extraVolume, volume);
        Application app = RuntimeEnvironment.getApplication();
        // An array, so the callback and the waiting thread share the flag.
        boolean[] resumed = {false};
        Application.ActivityLifecycleCallbacks watch = new EmptyCallbacks() {
            @Override
            public void onActivityPostResumed(Activity activity) {
                resumed[0] = true;
            }

            @Override
            public void onActivityPostCreated(Activity created, Bundle state) {
                // Hooked just after creation, so the panel's first child, added when the scan
                // starts, is recorded.
                watchProgressPanel(created.findViewById(R.id.progress));
                if (whenOpened != null) {
                    ScanActivity scan = (ScanActivity) created;
                    Thread thread = new Thread(() -> {
                        // Spins until the activity has a data source and has resumed, so
                        // whenOpened never gets a screen without an open volume.
                        while (ScanActivity.getDataSource(scan) == null || !resumed[0]) {
                            Thread.yield();
                        }
                        whenOpened.accept(scan);
                    });
                    // A daemon thread, so a callback that never ends cannot keep the JVM alive.
                    thread.setDaemon(true);
                    thread.start();
                }
            }
        };
        // Removed in finally, so no later activity, such as another test's screen, is watched even
        // if setup throws.
        app.registerActivityLifecycleCallbacks(watch);
        try {
            controller = Robolectric.buildActivity(ScanActivity.class, intent).setup();
        } finally {
            app.unregisterActivityLifecycleCallbacks(watch);
        }
        activity = controller.get();
    }

    /** Each status and time estimate shown in the progress panel, as "status | eta". */
    public final List<String> progressShown = Collections.synchronizedList(new ArrayList<>());
    /** How many views the progress panel held, after each change. */
    public final List<Integer> panelSizes = Collections.synchronizedList(new ArrayList<>());

    /**
     * Each added child gets a watcher on its eta text; the status is read when the eta changes, so
     * a status change alone adds no entry.
     */
    private void watchProgressPanel(ViewGroup panel) {
        panel.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                panelSizes.add(panel.getChildCount());
                TextView status = child.findViewById(R.id.statusText);
                TextView eta = child.findViewById(R.id.etaText);
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {}

                    @Override
                    public void afterTextChanged(Editable s) {
                        progressShown.add(status.getText() + " | " + eta.getText());
                    }
                };
                eta.addTextChangedListener(watcher);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                panelSizes.add(panel.getChildCount());
            }
        });
    }

    /**
     * Gives empty bodies to the callbacks the watch ignores; the two post callbacks it overrides
     * have default bodies in the interface.
     */
    private static class EmptyCallbacks implements Application.ActivityLifecycleCallbacks {
        public void onActivityCreated(Activity activity, Bundle state) {}
        public void onActivityStarted(Activity activity) {}
        public void onActivityResumed(Activity activity) {}
        public void onActivityPaused(Activity activity) {}
        public void onActivityStopped(Activity activity) {}
        public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        public void onActivityDestroyed(Activity activity) {}
    }

    /** The deleted files' bytes: random bytes of each file's size, the photo a picture. */
    public static Map<String, byte[]> content() throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        // A fixed seed, so every call yields the same bytes and every build of an image holds the
        // same content.
        Random random = new Random(3);
        for (Map.Entry<String, Integer> file : DELETED.entrySet()) {
            byte[] data = new byte[file.getValue()];
            random.nextBytes(data);
            files.put(file.getKey(), data);
        }
        // A blank 64 by 48 picture encoded as JPEG; copyOf pads it with zeros or cuts it to the
        // listed 30000 bytes, so the file keeps its size and starts with a JPEG header.
        BufferedImage picture = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(picture, "jpg", jpeg);
        files.put("photo.jpg", Arrays.copyOf(jpeg.toByteArray(), DELETED.get("photo.jpg")));
        return files;
    }

    /** Opens the scan screen on a 4 MiB image's volume; the scan is done or near its end. */
    public static ScanScreen open() throws Exception {
        return open(4096, null);
    }

    /**
     * Opens the scan screen on an image of sizeKb KiB; whenOpened, if given, runs in a thread of
     * its own once the screen has resumed and opened the volume (while its first layout passes run).
     */
    public static ScanScreen open(int sizeKb, Consumer<ScanActivity> whenOpened) throws Exception {
        // The cache is keyed only by size, so calls with the same size share one image.
        File image = images.get(sizeKb);
        if (image == null) {
            Map<String, byte[]> files = new LinkedHashMap<>(content());
            // kept.txt is written but left out of the deletion list, so the volume keeps one live
            // file beside the four deleted ones.
            files.put("kept.txt", "kept".getBytes());
            image = TestVolumes.image("ext4", sizeKb, files, DELETED.keySet().toArray(new String[0]));
            images.put(sizeKb, image);
        }
        return open(image, whenOpened);
    }

    /** Opens the scan screen on the volume of an ext4 image; whenOpened as above. */
    public static ScanScreen open(File image, Consumer<ScanActivity> whenOpened) throws Exception {
        // Root is marked as requested and the device started before the image is mounted and the
        // screen opened.
        UndeletePrefs.INSTANCE.setRootRequested(true);
        Device.start();
        TestVolumes mounted = TestVolumes.mount(image, "card");
        return new ScanScreen(mounted, new StorageVolume(mounted.device, mounted.path, "ext4"), whenOpened);
    }

    /** Opens the scan screen on a volume whose device cannot be opened. */
    public static ScanScreen openBroken() {
        UndeletePrefs.INSTANCE.setRootRequested(true);
        Device.start();
        // mounted is null here, so close skips the unmount.
        return new ScanScreen(null, new StorageVolume("/dev/no-such-device", "/mnt/no-such", "ext4"), null);
    }

    /** Runs the main looper (advancing its clock by step ms each time) until condition holds. */
    public static void waitFor(BooleanSupplier condition, long step) throws InterruptedException {
        // A 30 s limit in real time, separate from the looper's emulated clock, which moves by
        // step each round.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Advancing the emulated clock lets delayed posts run; with a 50 ms step, a post
            // delayed 1 s runs after 20 rounds.
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            // The short real sleep gives background threads time to post.
            Thread.sleep(5);
        }
    }

    /** The activity's result tab of category, once it is there. */
    public static FileListFragment tab(ScanActivity activity, int category) throws InterruptedException {
        // A one-element array, so the lambda can store what it finds; if several fragments match,
        // the last one wins.
        FileListFragment[] tab = new FileListFragment[1];
        waitFor(() -> {
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof FileListFragment && fragment.getArguments().getInt(FileListFragment.categoryKey) == category) {
                    tab[0] = (FileListFragment) fragment;
                }
            }
            return tab[0] != null;
        }, 50);
        return tab[0];
    }

    /** Long-presses the first of the tab's rows, which opens its selection bar, and taps the others. */
    public static void select(FileListFragment tab, int... rows) {
        ListView list = tab.getListView();
        // The row index is passed as both position and id, and the view is null.
        list.getOnItemLongClickListener().onItemLongClick(list, null, rows[0], rows[0]);
        for (int i = 1; i < rows.length; i++) {
            list.performItemClick(null, rows[i], rows[i]);
        }
    }

    /** Taps an item of the tab's open selection bar. */
    public static void tap(FileListFragment tab, int item) {
        // Calls the selection bar's callback directly, with a menu item carrying only the given
        // id.
        FileListFragment.getActionModeCallback(tab).onActionItemClicked(FileListFragment.getActionMode(tab),
                new RoboMenuItem(item));
    }

    public void waitUntilScanned() throws InterruptedException {
        // The data-source check keeps this from returning before the volume has been opened.
        waitFor(() -> !ScanActivity.isScanning(activity) && ScanActivity.getDataSource(activity) != null, 50);
        // what the scan posted last
        ShadowLooper.idleMainLooper();
    }

    @Override
    public void close() throws Exception {
        // The activity is taken down first, then the image is unmounted.
        controller.pause().stop().destroy();
        if (mounted != null) {
            mounted.close();
        }
    }
}
