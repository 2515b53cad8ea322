/*
 * Every overload ends in write, which drops lines below the level and formats only when arguments
 * are present. It then adds the source prefix and the stack trace, and prints at the matching
 * android priority. The overloads differ only in level and in which of message, throwable and
 * arguments they pass. level starts at 0, so every line is printed until setLevel raises it.
 */
package tiny.lib.log;

import java.util.Arrays;

/**
 * Static logger over android.util.Log. Every line goes out under {@link #tag}, prefixed with the
 * caller's own tag. Levels are 10 debug, 20 info, 30 warn and 40 error; lines below the level set
 * by setLevel are dropped.
 */
public class Log {
    /**
     * The android.util.Log tag of every line.
     */
    public static String tag = "TinyLib";

    private static final int DEBUG = 10;
    private static final int INFO = 20;
    private static final int WARN = 30;
    private static final int ERROR = 40;

    /**
     * Example: setLevel(30) drops debug (10) and info (20) lines and keeps warn and error.
     */
    private static int level = 0;

    /**
     * Package-private so that Logger can extend it.
     */
    Log() {
    }

    public static void setLevel(int level) {
        Log.level = level;
    }

    public static void d(String format, Object... args) {
        // No source is passed, so the line has no prefix.
        write(DEBUG, null, format, null, args);
    }

    public static void debug(String source, String message) {
        // args is null, so the message is printed as it is, even if it contains % signs.
        write(DEBUG, source, message, null, null);
    }

    public static void debug(String source, String format, Object... args) {
        write(DEBUG, source, format, null, args);
    }

    public static void debug(String source, String message, Throwable t) {
        write(DEBUG, source, message, t, null);
    }

    public static void debugFormat(String source, String format, Object... args) {
        write(DEBUG, source, format, null, args);
    }

    public static void log(String source, String message) {
        write(DEBUG, source, message, null, null);
    }

    public static void log(String source, String message, Throwable t) {
        write(DEBUG, source, message, t, null);
    }

    public static void print(String source, String message) {
        write(DEBUG, source, message, null, null);
    }

    public static void printf(String source, String format, Object... args) {
        write(DEBUG, source, format, null, args);
    }

    public static void info(String source, String message) {
        write(INFO, source, message, null, null);
    }

    public static void info(String source, Throwable t) {
        // With an empty message, the line is the source prefix, then a newline and the stack
        // trace.
        write(INFO, source, "", t, null);
    }

    public static void warn(String source, String message) {
        write(WARN, source, message, null, null);
    }

    public static void warn(String source, Throwable t) {
        write(WARN, source, "", t, null);
    }

    public static void warnFormat(String source, String format, Object... args) {
        write(WARN, source, format, null, args);
    }

    public static void error(String source, Throwable t) {
        write(ERROR, source, "", t, null);
    }

    /**
     * The arguments, if any, are appended to the line.
     */
    public static void error(String source, Throwable t, Object... args) {
        // The arguments are rendered by Arrays.toString, for example [a, 1], and passed as the
        // message with null args, so no formatting runs.
        write(ERROR, source, args.length > 0 ? Arrays.toString(args) : "", t, null);
    }

    public static void error(String source, String message) {
        write(ERROR, source, message, null, null);
    }

    public static void error(String source, String message, Throwable t) {
        write(ERROR, source, message, t, null);
    }

    public static void error(String source, String format, Object... args) {
        // String.format throws IllegalFormatException when the format and the arguments do not
        // match.
        write(ERROR, source, format, null, args);
    }

    public static void error(String source, String format, Throwable t, Object... args) {
        write(ERROR, source, format, t, args);
    }

    public static void e(String source, String message, Throwable t) {
        write(ERROR, source, message, t, null);
    }

    public static void exception(String source, Throwable t, Object... args) {
        error(source, t, args);
    }

    public static void errorMessage(String source, String message, Throwable t) {
        write(ERROR, source, message, t, null);
    }

    /**
     * The message is formatted with String.format only when there are arguments.
     */
    private static void write(int lineLevel, String source, String message, Throwable t, Object[] args) {
        // Checked before any string work, so dropped lines cost no formatting.
        if (lineLevel < level) {
            return;
        }
        String line = (args != null && args.length > 0) ? String.format(message, args) : message;
        if (source != null) {
            line = source + ": " + line;
        }
        if (t != null) {
            line = line + '\n' + android.util.Log.getStackTraceString(t);
        }
        // 10, 20 and 30 map to DEBUG, INFO and WARN; any other level, here only 40, prints at
        // ERROR.
        int priority = lineLevel == DEBUG ? android.util.Log.DEBUG : lineLevel == INFO ? android.util.Log.INFO
                : lineLevel == WARN ? android.util.Log.WARN : android.util.Log.ERROR;
        // println writes the whole line, stack trace included, as one entry under tag.
        android.util.Log.println(priority, tag, line);
    }
}
