/*
 * Builds a dialog content view by inflating a layout resource into a padded, vertical LinearLayout
 * and then passing the inflated view to a listener so the caller can fill it in.
 */
package tiny.lib.dialog;

import a.e_2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import tiny.lib.misc.layout.LayoutHelper;

public final class LayoutInflatingFunction extends a.c.a.c<LinearLayout> implements e_2<Context, LinearLayout> {
  final int layoutRes;
  final e_2 listener;

  public LayoutInflatingFunction(int layoutRes, e_2 listener) {
    super();
    this.layoutRes = layoutRes;
    this.listener = listener;
  }

  @Override
  public final LinearLayout a(Context context) {
    final LinearLayout root = new LinearLayout(context);
    // Passing root as parent with attachToRoot false gives the view layout params from root
    // without adding it yet; it is added below with those params.
    View view = LayoutInflater.from(context).inflate(layoutRes, root, false);
    // setPadding takes pixels, so this is 7 raw pixels on each side, whatever the screen density.
    int padding = 7;
    root.setPadding(padding, padding, padding, padding);
    root.setOrientation(LinearLayout.VERTICAL);
    if (view != null) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      if (layoutParams == null) {
        // The inflated view has no params of its own, use the helper's defaults
        layoutParams = LayoutHelper.params(LayoutHelper.DEFAULT_WIDTH,
            LayoutHelper.DEFAULT_HEIGHT).build();
      }
      root.addView(view, layoutParams);
      // The listener runs after the view is attached, and only if inflation returned a view.
      listener.a(view);
    }

    return root;
  }
}
