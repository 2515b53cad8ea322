/*
 * Gathers files from all registered FileFinder objects into one array. register adds a finder to a
 * static set shared by every caller, and collect asks each finder in turn for files under the
 * given root, skipping null answers.
 */
package fennevio.apps.undelete.util;

import java.io.BufferedWriter;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class FileCollector {

    /**
     * A HashSet, so the same finder registered twice is kept once, and finders are visited in no
     * set order.
     */
    private static final Set<FileFinder> fileFinders = new HashSet<FileFinder>();

    public static File[] collect(final File root, final BufferedWriter writer) throws Throwable {
        final List<File> result = new ArrayList<File>();
        for (final FileFinder f : fileFinders) {
            final File[] files = f.findFiles(root);
            // A finder that found nothing may answer null (LogcatExporter does without a shell).
            if (files != null)
                result.addAll(Arrays.asList(files));
        }
        // With no finders, or only null or empty answers, the result is an empty array rather than
        // null.
        return result.toArray(new File[result.size()]);
    }

    public static void register(final FileFinder fileFinder) {
        fileFinders.add(fileFinder);
    }

    public FileCollector() {}
}
