/*
 * Final fields holding what ShellExecutor.run collected for one command: the echoed exit status
 * and the lines read from stdout and stderr.
 */
package tiny.lib.misc.shell;

import java.util.List;

/**
 * What one shell command gave: its exit code and its output lines.
 */
public final class ShellResult {
    public final int exitCode;
    public final List<String> stdout;
    public final List<String> stderr;

    ShellResult(int exitCode, List<String> stdout, List<String> stderr) {
        this.exitCode = exitCode;
        this.stdout = stdout;
        this.stderr = stderr;
    }
}
