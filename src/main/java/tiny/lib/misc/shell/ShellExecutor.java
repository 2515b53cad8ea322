/*
 * Runs shell commands through one long-lived su process: each command is written to stdin, and
 * stdout and stderr are read up to a marker line echoed after it. The constructor starts su and
 * probes it with run("id -u") on a daemon thread, waiting at most TIMEOUT. The outcome sets
 * exactly one of rooted, denied and timedOut, and a shell that is not rooted is closed at once.
 * setup and getInstance decide whether callers share one executor or each get a fresh su; run
 * holds the executor's monitor, so commands from several threads go one at a time.
 */
package tiny.lib.misc.shell;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A root shell: su, kept open for commands. The answer of su is read once, when the executor is
 * made: rooted (the shell runs as uid 0), denied (su refused or ended), or timed out (there is no
 * su, or it gave no answer within 10 s).
 */
public final class ShellExecutor {
    /**
     * While set (by setup(true)), getInstance hands out one shared executor.
     */
    public static boolean inUse;
    private static ShellExecutor shared;

    private static final long TIMEOUT = 10000L;
    /**
     * Echoed after every command so the readers know where its output ends. Output that itself
     * contains this text is cut at that point.
     */
    private static final String MARKER = "--ShellExecutor-end--";

    /**
     * volatile because close, which runs on the constructor's thread after a timeout, clears it
     * while the probe thread may be reading it in run.
     */
    private volatile Process process;
    private Writer stdin;
    private BufferedReader stdout;
    private BufferedReader stderr;
    private boolean rooted;
    private boolean denied;
    private boolean timedOut;

    private ShellExecutor() {
        try {
            this.process = new ProcessBuilder("su").start();
        } catch (IOException e) {
            // no su here
            this.timedOut = true;
            return;
        }
        this.stdin = new OutputStreamWriter(this.process.getOutputStream());
        this.stdout = new BufferedReader(new InputStreamReader(this.process.getInputStream()));
        this.stderr = new BufferedReader(new InputStreamReader(this.process.getErrorStream()));
        FutureTask<ShellResult> answer = new FutureTask<ShellResult>(new Callable<ShellResult>() {
            @Override
            public ShellResult call() {
                return run("id -u");
            }
        });
        Thread reader = new Thread(answer, "ShellExecutor");
        // A su that never answers must not keep the process alive.
        reader.setDaemon(true);
        reader.start();
        ShellResult result = null;
        try {
            result = answer.get(TIMEOUT, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            this.timedOut = true;
        } catch (Exception e) {
            // su ended without an answer
        }
        // A line equal to "0" means uid 0; List.contains compares whole lines, so a line "2000"
        // does not match. When su ends output early, run returns null, result stays null, and the
        // executor counts as denied.
        if (result != null && result.stdout.contains("0")) {
            this.rooted = true;
        } else {
            this.denied = !this.timedOut;
            close();
        }
    }

    /**
     * With share set, getInstance gives one shared executor until setup(false) closes it;
     * otherwise each call asks su anew.
     */
    public static synchronized void setup(boolean share) {
        inUse = share;
        // Callers still holding the shared executor get null from run once it is closed.
        if (!share && shared != null) {
            shared.close();
            shared = null;
        }
    }

    /**
     * Blocks until su has answered or timed out.
     */
    public static synchronized ShellExecutor getInstance() {
        // Unshared: every call starts a new su and waits for its answer. Nothing in this class
        // closes that executor later.
        if (!inUse) {
            return new ShellExecutor();
        }
        // A shared executor that was closed or never became rooted is replaced, so a refused su is
        // asked again on the next call.
        if (shared == null || !shared.isAvailable()) {
            shared = new ShellExecutor();
        }
        return shared;
    }

    public boolean isRooted() {
        return this.rooted;
    }

    public boolean isDenied() {
        return this.denied;
    }

    public boolean isTimedOut() {
        return this.timedOut;
    }

    /**
     * True while the root shell is open.
     */
    public boolean isAvailable() {
        return this.rooted && this.process != null;
    }

    /**
     * Runs one command line in the shell and waits for it. Gives null when the shell has ended.
     */
    public ShellResult run(String command) {
        // Checked outside the monitor for an early return. If a close happens after this check,
        // the write fails on the closed stdin and null comes back.
        if (this.process == null) {
            return null;
        }
        synchronized (this) {
            try {
                // Sends three lines: the command, a marker with the command's exit status on
                // stdout, and a bare marker on stderr. A command exiting with 1 ends stdout with
                // "--ShellExecutor-end-- 1".
                this.stdin.write(command + "\necho " + MARKER + " $?\necho " + MARKER + " >&2\n");
                this.stdin.flush();
                List<String> out = new ArrayList<String>();
                int exitCode = readToMarker(this.stdout, out);
                List<String> err = new ArrayList<String>();
                // stderr is read after stdout. Its marker carries no number, so the 0 returned is
                // ignored.
                readToMarker(this.stderr, err);
                return new ShellResult(exitCode, out, err);
            } catch (IOException e) {
                return null;
            }
        }
    }

    /**
     * Reads lines up to the marker line and gives the number that follows the marker, 0 if none.
     */
    private static int readToMarker(BufferedReader reader, List<String> lines) throws IOException {
        String line;
        while ((line = reader.readLine()) != null) {
            int at = line.indexOf(MARKER);
            if (at >= 0) {
                // Output without a final line break ends on the marker's line.
                if (at > 0) {
                    lines.add(line.substring(0, at));
                }
                // For the line "abc--ShellExecutor-end-- 2", "abc" is kept as an output line and 2
                // is returned.
                String code = line.substring(at + MARKER.length()).trim();
                return code.length() > 0 ? Integer.parseInt(code) : 0;
            }
            lines.add(line);
        }
        // A stream that ends before the marker throws EOFException, which run turns into null.
        throw new EOFException();
    }

    /**
     * Ends the shell. The answer of su stays readable.
     */
    public void close() {
        // Clearing the field first makes a second close do nothing and makes isAvailable false at
        // once.
        Process p = this.process;
        if (p != null) {
            this.process = null;
            try {
                this.stdin.close();
            } catch (IOException e) {
                // the shell has already ended
            }
            p.destroy();
        }
    }
}
