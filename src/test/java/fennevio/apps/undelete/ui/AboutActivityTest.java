/*
 * Drives the About wizard as a user reaches it, from the scan screen's About menu item, and checks
 * its pages: the about text with the version and a tappable privacy address, the app license, the
 * third-party license list with one license file, and how Back moves through them. Every test
 * starts with startAbout, which stores the activity and its wizard in fields. The step, title and
 * text helpers then read whichever page the wizard shows at that moment. Because of that, each
 * page change must be followed by showsPage or another wait before anything is read.
 */
package fennevio.apps.undelete.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.base.wizard.Wizard;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Native graphics mode gives text views real layouts, which the privacy tap needs to turn a
 * character offset into screen coordinates.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AboutActivityTest {
    /**
     * The address that the About page and the license page must both contain, and the exact URI
     * the tap must open.
     */
    private static final String PRIVACY = "https://fennevio.example/privacy";

    /**
     * Set by startAbout; the helpers below depend on it and on the wizard field.
     */
    private AboutActivity activity;
    private Wizard wizard;

    /**
     * Starts the About screen with the intent that the scan screen's About menu item sends. The scan
     * screen gets no volume here, so it finishes at once; only its menu is used.
     */
    private void startAbout() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        shadowOf(scan).clickMenuItem(R.id.menu_item_about);
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        activity = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        wizard = activity.findViewById(R.id.wizard);
        showsPage(0);
    }

    /** Waits until the wizard shows the page and its text or list has loaded. */
    private void showsPage(int page) throws Exception {
        // Each condition covers a different moment of a page change: the position, the progress
        // bar leaving its indeterminate state, the content animation ending, and the loading
        // string being replaced. Reading earlier could return the previous page or the
        // placeholder.
        WizardActivityTest.waitFor(() -> wizard.getPos() == page && !wizard.getProgressBar().isIndeterminate()
                && !wizard.getContentPresenter().getIsAnimating() && !text().equals(activity.getString(R.string.loading)));
    }

    private WizardController step() {
        // The controller of the page now shown; title and text read its views.
        return wizard.getSteps().get(wizard.getPos());
    }

    private String title() {
        return ((TextView) step().getTitleView().getCurrentView()).getText().toString();
    }

    private String text() {
        return ((TextView) step().getTextView().getCurrentView()).getText().toString();
    }

    private String asset(String path) throws Exception {
        // Reads the whole asset as UTF-8 so a license page can be compared character for character
        // with the file it shows.
        try (InputStream in = activity.getAssets().open(path)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aboutMenuItemOfTheScanScreenOpensTheAboutPage() throws Exception {
        startAbout();
        assertEquals("About Undeleter", title());
        // On the first page the Back button leads to the third-party list and Next leads to the
        // app license, hence these labels.
        assertEquals("Third-party licenses", wizard.getBackButton().getText().toString());
        assertEquals("License", wizard.getNextButton().getText().toString());
    }

    @Test
    public void aboutPageShowsTheVersionAndAClickablePrivacyAddress() throws Exception {
        startAbout();
        assertTrue(text(), text().contains("Undeleter 1.0 (1)"));
        assertTrue(text(), text().contains("Fennevio"));
        // A percent sign left in the text would mean a format placeholder in the about string was
        // not filled.
        assertFalse(text(), text().contains("%"));
        // A tap on the privacy address opens it.
        TextView view = (TextView) step().getTextView().getCurrentView();
        // Runs pending main-thread work so the text view has a layout before its offsets are
        // measured.
        ShadowLooper.idleMainLooper();
        // Three characters into the address puts the tap inside the link rather than on its
        // boundary.
        int offset = text().indexOf(PRIVACY) + 3;
        Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
        // The vertical middle of the link's line in view coordinates; for example, a line from 40
        // to 60 pixels with 8 pixels of top padding gives y = 58.
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // The link's click shows up as an activity started by the About activity.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(PRIVACY), open.getData());
    }

    @Test
    public void licenseButtonShowsTheAppLicence() throws Exception {
        startAbout();
        wizard.getNextButton().performClick();
        showsPage(1);
        assertEquals("Undeleter license", title());
        assertTrue(text(), text().startsWith("Undeleter © Fennevio."));
        assertTrue(text(), text().contains(PRIVACY));
    }

    @Test
    public void thirdPartyListShowsTheLicenceFilesAndATapShowsOne() throws Exception {
        startAbout();
        // On the first page, the Back button opens the third-party list instead of leaving.
        wizard.getBackButton().performClick();
        ListView list = activity.findViewById(R.id.licenseList);
        WizardActivityTest.waitFor(() -> list.getAdapter() != null && !wizard.getProgressBar().isIndeterminate());
        assertEquals("Third-party licenses", title());
        assertEquals(3, list.getCount());
        TextView row = list.getAdapter().getView(2, null, list).findViewById(R.id.title);
        assertEquals("MIT", row.getText().toString());
        // License pages follow the list page, which is at position 2, so list entry n opens page 3
        // + n; entry 2, MIT, opens page 5.
        list.performItemClick(row, 2, 2);
        showsPage(5);
        assertEquals("MIT", title());
        assertEquals(asset("licenses/MIT.txt"), text());
    }

    @Test
    public void backWalksBackThroughThePagesAndThenCloses() throws Exception {
        startAbout();
        wizard.getNextButton().performClick();
        showsPage(1);
        activity.onBackPressed();
        showsPage(0);
        wizard.getBackButton().performClick();
        ListView list = activity.findViewById(R.id.licenseList);
        WizardActivityTest.waitFor(() -> list.getAdapter() != null && !wizard.getProgressBar().isIndeterminate());
        list.performItemClick(null, 0, 0);
        showsPage(3);
        activity.onBackPressed();
        // Waits only on position and animation here, leaving out the text and progress checks that
        // showsPage makes.
        WizardActivityTest.waitFor(() -> wizard.getPos() == 2 && !wizard.getContentPresenter().getIsAnimating());
        // Back from the list returns to the About page it was opened from; only a Back pressed
        // there finishes the activity.
        activity.onBackPressed();
        showsPage(0);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
