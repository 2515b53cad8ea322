/*
 * Runs the wizard's volume step against the volumes of the machine running the tests, comparing
 * the rows shown with rows the test derives itself from /proc/mounts. Two small images, ext4 and
 * ext2, are built once per JVM and loop-mounted as each test needs; every mount is recorded so the
 * After method unmounts it. Device.start runs the service the list is read through; without it the
 * wizard reaches step 6 after waiting. The expected rows follow rules restated here: /data and
 * card paths make a short list ending in More, and the other volumes show only after More.
 */
package fennevio.apps.undelete.ui;

import static fennevio.apps.undelete.ui.ScanScreen.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import fennevio.apps.undelete.Device;
import fennevio.apps.undelete.R;
import fennevio.apps.undelete.TestVolumes;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.ui.base.wizard.Wizard;
import fennevio.apps.undelete.util.UndeletePrefs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import tiny.lib.root.ServiceManagerHelper;

/**
 * Step 5 of the wizard: the volumes of this machine (its mounted block devices and loop-mounted
 * images) listed through the root storage service.
 */
@RunWith(RobolectricTestRunner.class)
public class VolumeListTest {
    /**
     * Static, so the images survive across test instances.
     */
    private static File image;
    private static File otherImage;
    private final List<TestVolumes> mounted = new ArrayList<>();

    @Before
    public void rootRequested() throws Exception {
        UndeletePrefs.INSTANCE.setRootRequested(true);
        // otherImage is assigned last, so a null value means neither image has been built yet.
        if (otherImage == null) {
            image = TestVolumes.image("ext4", 2048, Collections.singletonMap("a.txt", "text".getBytes()));
            otherImage = TestVolumes.image("ext2", 1024, Collections.singletonMap("b.txt", "text".getBytes()));
        }
    }

    @After
    public void unmount() throws Exception {
        for (TestVolumes volume : mounted) {
            volume.close();
        }
    }

    /**
     * Every mount is recorded, so unmount closes it even when the test fails after mounting.
     */
    private TestVolumes mount(File image, String name) throws Exception {
        TestVolumes volume = TestVolumes.mount(image, name);
        mounted.add(volume);
        return volume;
    }

    private static Wizard wizardOf(WizardActivity activity) throws InterruptedException {
        Wizard wizard = activity.findViewById(R.id.wizard);
        // Polls with 100 ms looper steps until the wizard is at step 5.
        waitFor(() -> wizard.getPos() == 5, 100);
        return wizard;
    }

    private static ListView listOf(WizardActivity activity) throws InterruptedException {
        wizardOf(activity);
        ListView list = activity.findViewById(R.id.volumeList);
        // The adapter is set only once the volumes arrive, so this waits for it.
        waitFor(() -> list.getAdapter() != null, 100);
        return list;
    }

    /** Each row as shown: title, then the subtitle when it shows. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built afresh from the adapter with no recycled view, so it shows what
            // the adapter binds.
            View row = adapter.getView(i, null, list);
            TextView subTitle = row.findViewById(R.id.subTitle);
            rows.add(((TextView) row.findViewById(R.id.title)).getText()
                    + (subTitle.getVisibility() == View.VISIBLE ? " | " + subTitle.getText() : ""));
        }
        return rows;
    }

    /** This machine's mounted block devices that the app may scan, as /proc/mounts gives them: device, path. */
    private static List<String[]> usableVolumes() throws Exception {
        List<String[]> volumes = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("/proc/mounts"))) {
            // /proc/mounts fields are separated by whitespace: device first, then mount path.
            String[] mount = line.split("\\s");
            Path device = Paths.get(mount[0]);
            // unix:mode holds the st_mode bits; masking with 0170000 keeps the file type, and
            // 0060000 is the block-device type, so entries such as proc or tmpfs drop out.
            boolean block = Files.exists(device) && ((Integer) Files.getAttribute(device, "unix:mode") & 0170000) == 0060000;
            // Mounts whose paths contain any of these system areas are left out of the expected
            // rows.
            if (block && !mount[1].matches(".*(/mnt/asec|/cache|/devlog|/mnt/secure).*")) {
                volumes.add(mount);
            }
        }
        return volumes;
    }

    private static boolean isShortListed(String[] volume) {
        // Matches the whole path: "/mnt/sdcard1" passes, as does "/mnt/media/sdcard", while
        // "/mnt/disk" does not.
        return volume[1].equals("/data") || volume[1].matches("/mnt.*/.*sdcard\\d*$")
                || volume[1].contains("/media_rw/");
    }

    /** The short list: the /data volume, then the SD cards by path. */
    private static List<String> shortList() throws Exception {
        List<String> data = new ArrayList<>();
        List<String> cards = new ArrayList<>();
        for (String[] volume : usableVolumes()) {
            if (!volume[1].equals("/data") && isShortListed(volume)) {
                cards.add("External storage | " + volume[1]);
            } else if (volume[1].equals("/data") && data.isEmpty()) {
                data.add("Internal storage | /data");
            }
        }
        // Every card row shares the same prefix, so sorting the rows sorts them by path.
        Collections.sort(cards);
        data.addAll(cards);
        return data;
    }

    @Test
    public void stepFiveListsTheShortListOfThisMachinesVolumes() throws Exception {
        // Mounted under a name ending in sdcard1, which isShortListed matches.
        TestVolumes card = mount(image, "sdcard1");
        Device.start();
        ListView list = listOf(Robolectric.setupActivity(WizardActivity.class));
        List<String> expected = shortList();
        // The More row always ends the collapsed list.
        expected.add("More...");
        assertEquals(expected, rows(list));
        assertTrue(rows(list).contains("External storage | " + card.path));
    }

    @Test
    public void everyUsableVolumeShowsWhenTheShortListIsEmpty() throws Exception {
        // A precondition on the machine: with /data or a card mounted, the list would not fall
        // back to every volume.
        assertTrue(shortList().isEmpty());
        TestVolumes disk = mount(otherImage, "disk");
        Device.start();
        ListView list = listOf(Robolectric.setupActivity(WizardActivity.class));
        List<String> expected = new ArrayList<>();
        for (String[] volume : usableVolumes()) {
            // Here rows show the path, then the device, in /proc/mounts order with no sorting.
            expected.add(volume[1] + " | " + volume[0]);
        }
        assertEquals(expected, rows(list));
        assertTrue(rows(list).contains(disk.path + " | " + disk.device));
    }

    @Test
    public void moreAppendsTheOtherVolumesByPathAndBackCollapses() throws Exception {
        mount(image, "sdcard1");
        TestVolumes disk = mount(otherImage, "disk");
        Device.start();
        WizardActivity activity = Robolectric.setupActivity(WizardActivity.class);
        ListView list = listOf(activity);
        Wizard wizard = wizardOf(activity);
        List<String> collapsed = rows(list);
        assertEquals("Exit", wizard.getBackButton().getText().toString());

        // The last row is More.
        list.performItemClick(null, collapsed.size() - 1, 0);
        ShadowLooper.idleMainLooper();
        List<String> expected = shortList();
        List<String[]> others = usableVolumes();
        // The other volumes follow the short list, sorted by path, with no More row.
        others.removeIf(VolumeListTest::isShortListed);
        others.sort((one, two) -> one[1].compareTo(two[1]));
        for (String[] volume : others) {
            expected.add(volume[1] + " | " + volume[0]);
        }
        assertEquals(expected, rows(list));
        // The disk shows among the appended rows, past where the collapsed list ended.
        assertTrue(expected.indexOf(disk.path + " | " + disk.device) > collapsed.size() - 1);
        assertEquals("Back", wizard.getBackButton().getText().toString());

        // Back collapses the list and stays on step 5 instead of leaving.
        wizard.getBackButton().performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(collapsed, rows(list));
        assertEquals("Exit", wizard.getBackButton().getText().toString());
        assertEquals(5, wizard.getPos());
    }

    @Test
    public void tappingAVolumeOpensTheScanForIt() throws Exception {
        TestVolumes card = mount(image, "sdcard1");
        Device.start();
        WizardActivity activity = Robolectric.setupActivity(WizardActivity.class);
        ListView list = listOf(activity);
        int row = rows(list).indexOf("External storage | " + card.path);

        list.performItemClick(null, row, row);
        Intent scan = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        StorageVolume volume = scan.getParcelableExtra(ScanActivity.extraVolume);
        assertEquals(card.path, volume.getPath());
        assertEquals(card.device, volume.getLabel());
        assertTrue(volume.isExt());
    }

    @Test
    public void anUnreachableServiceShowsStepSixAndTryAgainReturnsToStepFive() throws Exception {
        // no device runs the service: the app waits for it until its 40 s are up
        WizardActivity activity = Robolectric.setupActivity(WizardActivity.class);
        Wizard wizard = wizardOf(activity);
        // uptimeMillis follows the emulated clock, which waitFor advances 1000 ms per round, so
        // this measures looper time rather than real time.
        long shown = SystemClock.uptimeMillis();
        waitFor(() -> wizard.getPos() == 6, 1000);
        assertTrue(SystemClock.uptimeMillis() - shown >= 39000);
        assertEquals("Try again", wizard.getNextButton().getText().toString());

        // Try again sends the wizard back to step 5.
        wizard.getNextButton().performClick();
        waitFor(() -> wizard.getPos() == 5, 100);
        // once the device runs it, the service answers the waiting app
        Device.start();
        // listOf waits until the adapter arrives, which needs the service's answer.
        assertNotNull(listOf(activity).getAdapter());
    }

    @Test
    public void leavingTheWizardShutsTheServiceDownAndTheNextVisitStartsItAgain() throws Exception {
        Device.start();
        ActivityController<WizardActivity> first = Robolectric.buildActivity(WizardActivity.class).setup();
        listOf(first.get());
        // Destroying the wizard is what shuts the service down.
        first.pause().stop().destroy();
        // Polls the service manager until the service name is no longer registered.
        waitFor(() -> ServiceManagerHelper.getService("undel_storage_svc") == null, 100);

        // the app starts it through su and app_process
        ListView list = listOf(Robolectric.setupActivity(WizardActivity.class));
        // Rows show, so the second visit reached a running service.
        assertFalse(rows(list).isEmpty());
        assertNotNull(ServiceManagerHelper.getService("undel_storage_svc"));
    }
}
