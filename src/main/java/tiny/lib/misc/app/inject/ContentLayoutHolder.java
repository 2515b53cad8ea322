/*
 * Reads an activity class's ContentView annotation once, so that the layout name and the
 * setContentView method can be reused when applying it. A missing annotation leaves annotation and
 * layout null.
 */
package tiny.lib.misc.app.inject;

import android.app.Activity;

import java.lang.reflect.Method;

import tiny.lib.misc.annotations.ContentView;
import tiny.lib.misc.payload.StringUtils;

/**
 * The ContentView annotation of one activity class (null when it has none), the layout name it
 * gives, and setContentView(int) to apply it with.
 */
/*package*/ final class ContentLayoutHolder {
    final ContentView annotation;
    final String layout;
    final Method method;

    ContentLayoutHolder(Class<?> clazz) {
        this.annotation = clazz.getAnnotation(ContentView.class);
        // value wins when it is non-empty; otherwise layout is taken, which may itself be an empty
        // string.
        this.layout = this.annotation == null ? null
                : StringUtils.isEmpty(this.annotation.value()) ? this.annotation.layout() : this.annotation.value();
        try {
            // Public lookup on Activity, which always has this method; the checked exception is
            // rethrown unchecked.
            this.method = Activity.class.getMethod("setContentView", int.class);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }
}
