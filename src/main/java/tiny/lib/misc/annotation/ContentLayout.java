/*
 * Runtime field annotation whose type chooses which part of an activity's content fills the field;
 * when type is not given it is ContentView.
 */
package tiny.lib.misc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An activity field to fill with a part of its content: the content view itself, or the first
 * ActionBarView in it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ContentLayout {
    Type type() default Type.ContentView;

    enum Type {
        ContentView,
        ExActionBar
    }
}
