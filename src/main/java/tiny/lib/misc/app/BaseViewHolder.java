/*
 * Only forwards the view to ExViewHolder, so any holder built from it behaves the same as
 * ExViewHolder.
 */
package tiny.lib.misc.app;

import android.view.View;

/**
 * The view holder, {@link ExViewHolder}, under the name some holders extend.
 */
public class BaseViewHolder extends ExViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
