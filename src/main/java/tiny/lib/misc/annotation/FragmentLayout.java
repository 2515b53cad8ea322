/*
 * Runtime class annotation on fragments, read while creating their view; when lazy is not given,
 * the fragment is set up on the main thread.
 */
package tiny.lib.misc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The layout of a fragment, by name ("R.layout.name"). A lazy fragment shows loadingLayout while
 * its views are set up off the main thread.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FragmentLayout {
    String value();

    boolean lazy() default false;

    String loadingLayout() default "";

    String extra() default "";
}
