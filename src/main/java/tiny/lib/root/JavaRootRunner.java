/*
 * Builds one shell line that sets CLASSPATH to the app's APK and runs app_process on
 * SystemServiceRunner, passing the package name, the runner class and the caller's arguments, each
 * single-quoted. The line is sent to the ShellExecutor that getInstance gives, which may block
 * while su answers.
 */
package tiny.lib.root;

import android.content.Context;

import tiny.lib.misc.context.AppContextHolder;
import tiny.lib.misc.shell.ShellExecutor;
import tiny.lib.misc.shell.ShellResult;

/**
 * Starts a SystemServiceRunner as root: the root shell runs app_process with the app's APK as class
 * path, in the background, so the new process outlives the command.
 */
public final class JavaRootRunner
{
    private JavaRootRunner()
    {
    }


    /**
     * The root process runs SystemServiceRunner.main with the package name, the runner class and
     * args. Returns the result of the shell command, null when there is no root shell.
     */
    public static ShellResult run(Class<?> mainClass, String... args)
    {
        final Context context = AppContextHolder.getContext();

        final StringBuilder command = new StringBuilder()
            .append("CLASSPATH=").append(quote(context.getPackageCodePath()))
            .append(" app_process /system/bin ").append(SystemServiceRunner.class.getName())
            .append(' ').append(quote(context.getPackageName()))
            .append(' ').append(quote(mainClass.getName()));

        for (String arg : args)
            command.append(' ').append(quote(arg));

        // Detaching stdin, stdout and stderr and backgrounding with & makes the command return at
        // once, so the ShellResult reports the launch, not the service.
        command.append(" </dev/null >/dev/null 2>&1 &");

        return ShellExecutor.getInstance().run(command.toString());
    }


    /**
     * Example: it's becomes 'it'\''s', which the shell joins from the quoted it, an escaped quote
     * and the quoted s.
     */
    private static String quote(String value)
    {
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
