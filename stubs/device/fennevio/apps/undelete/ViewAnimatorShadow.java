// The device's own ViewAnimator: Robolectric's stock shadow keeps a second child index that TextSwitcher.setText never reads, so it is replaced by one that lets the framework's code run.
package fennevio.apps.undelete;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(ViewAnimator.class)
public class ViewAnimatorShadow extends ShadowViewGroup {
}
