/*
 * Checks that LicenseHelper.isLicensed stays false without a key package and also once a package
 * named after the app plus ".key" is installed with a signature different from the app's own. It
 * also checks that UndeletePrefs then does not report the app unlocked.
 */
package tiny.lib.misc.licensing;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import fennevio.apps.undelete.util.UndeletePrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseHelperTest {
    @Test
    public void aKeyPackageOfAnotherSignerDoesNotLicense() throws Exception {
        assertFalse(LicenseHelper.isLicensed());

        Application app = RuntimeEnvironment.getApplication();
        // Gives the app's own package a signature in the package manager, so the key's signature
        // has something to be compared with.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0a0b")};
        PackageInfo key = new PackageInfo();
        // The name a key package would have, but signed differently from the app, so only the
        // signature comparison can refuse it.
        key.packageName = app.getPackageName() + ".key";
        key.signatures = new Signature[] {new Signature("0c0d")};
        shadowOf(app.getPackageManager()).installPackage(key);
        assertFalse(LicenseHelper.isLicensed());
        // The refusal also leaves the stored unlocked state off.
        assertFalse(UndeletePrefs.INSTANCE.isUnlocked());
    }
}
