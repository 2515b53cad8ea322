/*
 * Runs logcat once to dump the main log buffer at every priority with timestamps, then saves the
 * command's standard output and standard error lines into two files in the given directory and
 * returns them in that order. findFiles calls setup before the run and again in a finally, so the
 * second call happens even if the run throws.
 */
package fennevio.apps.undelete;

import stdlib.TextIo;

import stdlib.io.StreamHelper;

import fennevio.apps.undelete.util.FileFinder;

import tiny.lib.misc.shell.ShellExecutor;
import tiny.lib.misc.shell.ShellResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Writer;
import java.nio.charset.Charset;

final class LogcatExporter implements FileFinder {
    static final LogcatExporter instance = new LogcatExporter();

    public @Override File[] findFiles(File dir) throws Throwable {
        ShellExecutor.setup(true);

        try {
            final ShellExecutor shell = ShellExecutor.getInstance();
            // Returns null and writes nothing when the shell reports it is unavailable.
            return shell.isAvailable() ? readAndWriteToFiles(dir, shell.run("logcat -d -v time -b main *:V")) : null;
        } finally {
            ShellExecutor.setup(ShellExecutor.inUse == false);
        }
    }

    private File[] readAndWriteToFiles(File dir, ShellResult result) throws Throwable {
        File stdOut = new File(dir, "slogcat.out.log");
        // FileOutputStream truncates any earlier dump, and each writer is closed before the next
        // file is opened.
        try (Writer writer = StreamHelper.writer(StreamHelper.buffered(new FileOutputStream(stdOut)), Charset.defaultCharset())) {
            for (String line : result.stdout) {
                TextIo.appendLine(writer, line);
            }
        }
        File stdErr = new File(dir, "slogcat.err.log");
        try (Writer writer = StreamHelper.writer(StreamHelper.buffered(new FileOutputStream(stdErr)), Charset.defaultCharset())) {
            for (String line : result.stderr) {
                TextIo.appendLine(writer, line);
            }
        }
        return new File[] {stdOut, stdErr};
    }
}
