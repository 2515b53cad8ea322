/*
 * Adds nothing; its private constructor leaves only the inherited static methods.
 */
package tiny.lib.log;

/**
 * The same logger as {@link Log}, under the name some callers use.
 */
public final class Logger extends Log {
    private Logger() {
    }
}
