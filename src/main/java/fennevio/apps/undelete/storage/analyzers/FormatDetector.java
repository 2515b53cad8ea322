/*
 * Defines the two-step detector contract. matches checks signature bytes in a buffer and records
 * the type and a size estimate; parse confirms the data and sets the file size.
 */
package fennevio.apps.undelete.storage.analyzers;

import com.mpatric.mp3agic.InvalidDataException;
import com.mpatric.mp3agic.UnsupportedTagException;

import fennevio.apps.undelete.storage.FileObject;

import java.io.IOException;

abstract public class FormatDetector
{
    public abstract boolean matches(final FileObject file, final byte[] buffer, final int offset);

    public abstract boolean parse(final FileObject file, final byte[] buffer, final int offset) throws InvalidDataException, UnsupportedTagException, IOException;

    protected static boolean matchesAt(final byte[] type, final byte[] buffer, final int offset)
    {
        // A signature that would run past the end of the buffer counts as no match rather than
        // causing an index error.
        if (buffer.length < type.length + offset)
            return false;

        for (int i = 0; i < type.length; i++)
            if (type[i] != buffer[i + offset]) return false;

        return true;
    }
}
