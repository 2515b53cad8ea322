/*
 * Finds the ETA TextView for a ProgressView: ProgressView wraps this action in a lazy property,
 * and call looks up R.id.etaText in the owner's view.
 */
package fennevio.apps.undelete.ui.base;

import a.Action;
import a.CastException;
import a.c.a.Checks;
import a.c.a.NoArgLambda;

import android.view.View;
import android.widget.TextView;

import fennevio.apps.undelete.R;

final class EtaTextLookup extends NoArgLambda<TextView>  implements Action<TextView>
{
    final ProgressView owner;
    
    @Override
    public final Object call() {
        final View viewById = ((View)this.owner.view).findViewById(R.id.etaText);
        // A missing view goes to Checks.throwNpe instead of being returned as null.
        if (viewById == null) {
            Checks.throwNpe();
        }
        if (viewById == null) {
            throw new CastException("android.view.View cannot be cast to android.widget.TextView");
        }
        return (TextView)viewById;
    }
    
    EtaTextLookup(final ProgressView owner) {
        this.owner = owner;
    }
}
