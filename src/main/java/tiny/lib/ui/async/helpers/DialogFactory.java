package tiny.lib.ui.async.helpers;

/**
 * The type some callers give AppContext.dialogs, the placeholder read before a dialog is built.
 * EmptyHolder is the one implementation.
 */
public interface DialogFactory {
}
