/*
 * Pairs a reflected field with its annotation for later filling.
 */
package tiny.lib.misc.app.inject;

/**
 * A field to fill, with the annotation that says what goes into it.
 */
/*package*/ final class FieldBinding<F, A> {
    final F field;
    final A annotation;

    FieldBinding(F field, A annotation) {
        this.field = field;
        this.annotation = annotation;
    }
}
