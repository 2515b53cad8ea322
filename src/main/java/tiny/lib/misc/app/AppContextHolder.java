/*
 * Another name for the shared context holder; it cannot be instantiated.
 */
package tiny.lib.misc.app;

/**
 * The application context holder under the name some callers use.
 */
public final class AppContextHolder extends tiny.lib.misc.context.AppContextHolder {
    private AppContextHolder() {
    }
}
