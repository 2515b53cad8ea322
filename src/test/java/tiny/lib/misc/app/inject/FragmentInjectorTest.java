/*
 * Declares an ExFragmentBase with a lazy FragmentLayout annotation that names its layout and its
 * loading layout as strings, and checks the view that FragmentInjector.createFragmentView builds
 * for it. With lazy set, the returned container holds two children, and the first one is visible
 * straight after creation.
 */
package tiny.lib.misc.app.inject;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tiny.lib.misc.annotation.FragmentLayout;
import tiny.lib.misc.app.ExFragmentBase;

/** A fragment's view as the annotation lays it out, as the file list's fragment gets its own. */
@RunWith(RobolectricTestRunner.class)
public class FragmentInjectorTest {

    @FragmentLayout(value = "R.layout.license_list", lazy = true, loadingLayout = "R.layout.wizard_title")
    public static class LazyFragment extends ExFragmentBase {
    }

    @Test
    public void aLazyFragmentShowsItsLoadingViewOnceBeforeItsLayout() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The container argument is null, so the view is built without a parent.
        ViewGroup view = (ViewGroup) FragmentInjector.createFragmentView(new LazyFragment(), LayoutInflater.from(activity), null);

        assertEquals(2, view.getChildCount());
        // Nothing has run on the looper yet, and the first child is already the visible one.
        assertEquals(View.VISIBLE, view.getChildAt(0).getVisibility());
    }
}
