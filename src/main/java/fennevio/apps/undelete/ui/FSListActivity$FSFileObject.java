package fennevio.apps.undelete.ui;

import android.os.Parcel;

import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileTypes;
import fennevio.apps.undelete.storage.io.ByteStream;

import java.io.File;
import java.io.RandomAccessFile;

import tiny.lib.log.Log;

public final class FSListActivity$FSFileObject extends FileObject implements Comparable
{
    public final static a.e.a.a.c kotlinClass = a.e.a.a.a_2.a(FSListActivity$FSFileObject.class);

    @Override
    protected final void writeExtras(final Parcel dest)
    {
        // Instances can't be parceled; any attempt throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final ByteStream openStream(final DataSource dataSource)
    {
        // Returns null when the file can't be opened for reading. The error is only logged, so
        // callers must handle null.
        ByteStream stream = null;
        try
        {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            stream = new RandomAccessFileStream(raf);
        }
        catch (Exception e)
        {
            Log.e("FSFileObject", "Failed to create IO!", e);
        }
        return stream;
    }

    // Directories sort before files; entries of the same kind sort by name
    @Override
    public final int compareTo(final Object value)
    {
        int cmp = 0;
        // Comparing against anything else throws ClassCastException.
        final FSListActivity$FSFileObject other = (FSListActivity$FSFileObject) value;
        if (file.isDirectory() && !other.file.isDirectory())
            cmp = -1;
        else if ((!file.isDirectory()) ? !other.file.isDirectory() : true)
            cmp = a.b.a_2.a(this.file).compareTo(a.b.a_2.a(other.file));
        else
            cmp = 1;
        return cmp;
    }

    final File file;

    public FSListActivity$FSFileObject(final File fileRef, final long offset)
    {
        super(FileObject.DEFAULT_TYPE);
        this.file = fileRef;
        this.setName(a.b.a_2.a(this.file));
        // Both sizes come from File.length(), which is 0 for a missing file.
        this.setSize(this.file.length());
        this.setEstimatedSize(this.file.length());

        this.setType(FileTypes.fromFile(this.file));
        this.setOffset(offset);
    }

}
