/*
 * Finds files for a given root; FileCollector treats a null result as none found.
 */
package fennevio.apps.undelete.util;

import java.io.File;

public interface FileFinder {

    public File[] findFiles(final File root) throws Throwable;
}
