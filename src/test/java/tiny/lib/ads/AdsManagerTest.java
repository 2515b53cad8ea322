/*
 * Opens WizardActivity and checks the ad banner and the interstitial against the full-version
 * purchase state. setFullPaid flips the purchase in InAppBillingService and runs the main looper,
 * so the change has taken effect before any assertion. banner searches the view tree for the
 * AdContainer, and exit leaves the wizard through its back button and confirmation dialog and
 * returns the next activity it started. Each test resets the interstitial's last-shown time first
 * and resets the purchase last.
 */
package tiny.lib.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdView;

import fennevio.apps.undelete.Device;
import fennevio.apps.undelete.R;
import fennevio.apps.undelete.ui.WizardActivity;
import fennevio.apps.undelete.ui.base.wizard.Wizard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The banner and the interstitial on the setup wizard, the app's first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    @Before
    public void start() {
        Device.start();
        // The clock starts anew with each test; an interstitial shown by an earlier test is long past.
        AdsManager.getInstance().lastShownTime = 0;
    }

    @After
    public void unbuy() {
        setFullPaid(false);
    }

    private static void setFullPaid(boolean paid) {
        InAppBillingService.setPurchased(RuntimeEnvironment.getApplication().getString(R.string.managedItemFull), paid);
        // Runs the work the purchase change posted, so callers can assert on its result right
        // away.
        ShadowLooper.idleMainLooper();
    }

    private static WizardActivity openWizard() {
        WizardActivity wizard = Robolectric.setupActivity(WizardActivity.class);
        // Idles once more after setup, so work the screen posts while starting has run before the
        // caller looks at it.
        ShadowLooper.idleMainLooper();
        return wizard;
    }

    /**
     * Depth-first search returning the first AdContainer found, or null when the tree has none;
     * that null is what the unlocked case asserts.
     */
    private static AdContainer banner(View view) {
        if (view instanceof AdContainer) {
            return (AdContainer) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdContainer found = banner(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void bannerShowsWhileLockedAndGoesOnceUnlocked() {
        WizardActivity wizard = openWizard();
        AdContainer banner = banner(wizard.findViewById(android.R.id.content));
        // While unpaid, the banner is visible and holds an AdView.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getCurrentAdView() instanceof AdView);

        setFullPaid(true);
        // Unlocking hides the banner on the screen that is already open and leaves it with no ad
        // view.
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(banner.getCurrentAdView());
        // A wizard opened after unlocking has no AdContainer at all, not merely a hidden one.
        assertNull(banner(openWizard().findViewById(android.R.id.content)));
    }

    @Test
    public void bannerComesBackOnTheOpenScreenOnceLockedAgain() {
        AdContainer banner = banner(openWizard().findViewById(android.R.id.content));
        setFullPaid(true);
        setFullPaid(false);
        // The banner from before the purchase is made visible again, holding an AdView once more.
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getCurrentAdView() instanceof AdView);
    }

    /** Exits the wizard from its first step, as the user does: Exit, then Exit in the dialog. */
    private static Intent exit(WizardActivity wizard) {
        Wizard steps = wizard.findViewById(R.id.wizard);
        steps.getBackButton().performClick();
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(wizard.isFinishing());
        // Returns null when the wizard finished without starting anything, which is what the
        // unlocked case expects.
        return shadowOf(wizard).getNextStartedActivity();
    }

    @Test
    public void interstitialShowsOnTheWizardsExit() {
        Intent started = exit(openWizard());
        // The interstitial is an AdActivity, so its start shows that the ad was shown on exit.
        assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void noInterstitialOnceUnlocked() {
        WizardActivity wizard = openWizard();
        // Paying after the wizard is open is enough; the exit then starts no activity.
        setFullPaid(true);
        assertNull(exit(wizard));
    }
}
