/*
 * Supplies the current Configuration for a ToastMessage. Each call to a() reads it fresh from the
 * Resources of the toast's context; ToastMessage builds its configuration provider from this
 * class.
 */
package fennevio.apps.undelete.ui.base;

import a.d_2;

import android.content.res.Configuration;
import android.content.res.Resources;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
final class ConfigurationProvider extends a.c.a.c<Configuration> implements d_2<Configuration> {
    final ToastMessage owner;
    
    @Override
    public final Configuration a() {
        Resources it = this.owner.context.getResources();
        if (it == null) {
            a.c.a.d.a();
        }
        return it.getConfiguration();
    }
    
    ConfigurationProvider(ToastMessage outer) {
        super();
        this.owner = outer;
    }
}
