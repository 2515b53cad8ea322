/*
 * Finds the ProgressBar for a ProgressView: ProgressView wraps this action in a lazy property, and
 * call looks up R.id.statusProgress in the owner's view.
 */
package fennevio.apps.undelete.ui.base;

import a.Action;
import a.CastException;
import a.c.a.Checks;
import a.c.a.NoArgLambda;

import android.view.View;
import android.widget.ProgressBar;

import fennevio.apps.undelete.R;

final class ProgressBarLookup extends NoArgLambda<ProgressBar>  implements Action<ProgressBar>
{
    final ProgressView owner;
    
    @Override
    public final Object call() {
        final View viewById = ((View)this.owner.view).findViewById(R.id.statusProgress);
        // A missing view goes to Checks.throwNpe instead of being returned as null.
        if (viewById == null) {
            Checks.throwNpe();
        }
        if (viewById == null) {
            throw new CastException("android.view.View cannot be cast to android.widget.ProgressBar");
        }
        return (ProgressBar)viewById;
    }
    
    ProgressBarLookup(final ProgressView owner) {
        this.owner = owner;
    }
}
