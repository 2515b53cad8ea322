/*
 * Lets the injectors reach views that a view supplies beyond its own.
 */
package tiny.lib.misc.app;

import android.view.View;

/**
 * A view whose child views the injectors also fill into annotated fields.
 */
public interface ChildrenProvider {
    Iterable<View> children();
}
