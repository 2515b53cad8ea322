/*
 * Runtime field annotation. value defaults to an empty string and id to 0, so an annotation
 * normally sets the one that its reader uses.
 */
package tiny.lib.misc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A view field to fill: Injector finds the view by the name in value ("R.id.name"), ExViewHolder
 * by the id in id.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
    String value() default "";

    int id() default 0;

    /**
     * Whether the view gets the injection target as its click listener (Buttons always do).
     */
    boolean clickable() default false;
}
