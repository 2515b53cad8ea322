/*
 * Lists one directory's entries in an asynchronous list and lets the user walk into further
 * directories. The starting directory comes from the saved state or the launch extras, and the
 * activity closes if neither holds one. Each load clears the adapter, shows the path as the action
 * bar subtitle and hands a listing task to a shared executor. Opening a directory pushes the
 * current one onto a history stack, and back or up pops and reloads it, finishing the activity
 * only when the stack has nothing to give. FSFileObject wraps a plain File so it can be opened as
 * a byte stream and sorted.
 */
package fennevio.apps.undelete.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.app.ActionBar;

import fennevio.apps.undelete.storage.DataSource;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.stream.ByteStream;
import fennevio.apps.undelete.ui.base.BaseActivity;
import fennevio.apps.undelete.ui.items.FileObjectAdapter;
import fennevio.apps.undelete.ui.items.FileObjectLoader;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Stack;

import org.lucasr.smoothie.AsyncListView;
import org.lucasr.smoothie.ItemManager;

import tiny.lib.dialog.AppContext;
import tiny.lib.log.Log;
import tiny.lib.misc.annotations.ContentView;

@ContentView("R.layout.fs_list_activity")
public final class FSListActivity extends BaseActivity
{
    public final static a.e.a.a.c kotlinClass = a.e.a.a.a_2.a(FSListActivity.class);

    public static String directoryExtra = "dir";
    public static final FSListIntents intents = FSListIntents.create();

    private static final a.v[] properties = new a.v[] { new a.w("listView"), new a.w("directory"), new a.w("loader"), new a.w("manager"), new a.w("adapter") };

    @Override
    protected final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        // A saved state takes priority over the intent extras, so after recreation the directory
        // last shown is reloaded, not the one first launched.
        Bundle extras = savedInstanceState;
        if (extras == null)
        {
            final Intent intent = getIntent();
            extras = (intent != null) ? intent.getExtras() : null;
        }

        String dir = null;
        if (extras != null)
            dir = extras.getString(directoryExtra);

        if (dir != null)
        {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
            {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            getListView().setOnItemClickListener(new FileItemClickListener(this));

            getListView().setAdapter(getAdapter());

            getListView().setItemManager((ItemManager) itemManager.a(this, properties[3]));

            // The first directory is not pushed, so history starts empty and the first back press
            // leaves the activity.
            loadDirectory(dir, false);
        }
        else
            finish();
    }

    @Override
    protected final void onSaveInstanceState(final Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // onCreate reads a saved state in place of the launch extras, so the directory is kept in it.
        outState.putString(directoryExtra, getDirectory());
    }

    public static void open(final FSListActivity $this, final String directory)
    {
        $this.loadDirectory(directory, true);
    }

    private void loadDirectory(final String directory, final boolean saveCurrent)
    {
        // The push must happen before the directory property changes, while getDirectory still
        // returns the directory being left.
        if (saveCurrent)
            history.push(getDirectory());

        this.directory.a(this, directory);

        // Clearing first keeps entries of the previous directory from mixing with those the new
        // task delivers.
        getAdapter().clear();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            actionBar.setSubtitle(getDirectory());
        }

        // Mutable long shared with the listing task
        a.c.a.i counter = new a.c.a.i();
        // The counter starts at 1 and is passed to the task by reference, so the task and this
        // method share one value.
        counter.a = 1L;
        AppContext.INSTANCE.executors.submit(new DirectoryListingTask(this, counter));
    }

    @Override
    public final boolean onNavigateUp()
    {
        // Returns true only when there was no history to step back to and the activity was
        // finished; otherwise the previous directory is reloaded and false is returned.
        boolean finish = false;
        if (navigateBack())
        {
            finish();
            finish = true;
        }
        return finish;
    }

    @Override
    public final void onBackPressed()
    {
        // The default back handling runs only when navigateBack found nothing to return to;
        // otherwise the previous directory has already been loaded.
        if (navigateBack())
            super.onBackPressed();
    }

    private boolean navigateBack()
    {
        boolean goBack = false;
        if (history.isEmpty())
        {
            goBack = true;
        }
        else
        {
            // A null entry, pushed when no directory was set yet, is treated like an empty history
            // and ends the walk.
            final String currentDir = history.pop();
            if (currentDir != null)
                loadDirectory(currentDir, false);
            else
                goBack = true;
        }
        return goBack;
    }

    private AsyncListView getListView() { return (AsyncListView) listView.a(this, properties[0]); }
    private final a.d.j<? super FSListActivity, ? extends AsyncListView> listView = AppContext.createPrimaryHandler();
    public final String getDirectory() { return (String) directory.a(this, properties[1]); }
    private final a.d.k<? super Object, String> directory = a.d.c.a();
    private final Stack<String> history = new Stack<>();
    private final a.d.j<? super Object, ? extends FileObjectLoader> loader = a.d.c.a(new FileObjectLoaderFactory(this));
    public final FileObjectLoader getLoader() { return (FileObjectLoader) loader.a(this, properties[2]); }
    private final a.d.j<? super Object, ? extends ItemManager> itemManager = a.d.c.a(new ListAdapterFactory(this));
    private final a.d.j<? super Object, ? extends FileObjectAdapter> adapter = a.d.c.a(new ListItemsAction(this));
    public final FileObjectAdapter getAdapter() { return (FileObjectAdapter) adapter.a(this, properties[4]); }

    public static final class FSFileObject extends FileObject implements Comparable
    {
        public final static a.e.a.a.c kotlinClass = a.e.a.a.a_2.a(FSFileObject.class);

        @Override
        protected final void writeExtras(final Parcel dest)
        {
            // FSFileObject cannot be written to a Parcel; any such write throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public final ByteStream openStream(final DataSource dataSource)
        {
            // Returns null when the file cannot be opened for reading, after logging the error, so
            // callers must handle a null stream.
            ByteStream stream = null;
            try
            {
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                stream = new RandomAccessSource(raf);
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
            final FSFileObject other = (FSFileObject) value;
            if (file.isDirectory() && !other.file.isDirectory())
                cmp = -1;
            else if ((!file.isDirectory()) ? !other.file.isDirectory() : true)
                cmp = a.b.a_2.a(this.file).compareTo(a.b.a_2.a(other.file));
            else
                cmp = 1;
            return cmp;
        }

        final File file;

        /**
         * Size and estimated size are both the file's length, which File.length reports as 0 for a
         * missing file; the offset is stored as given.
         */
        public FSFileObject(final File fileRef, final long offset)
        {
            super(FileObject.DEFAULT_TYPE);
            this.file = fileRef;
            this.setName(a.b.a_2.a(this.file));
            this.setSize(this.file.length());
            this.setEstimatedSize(this.file.length());

            this.setType(FileType.fromFile(this.file));
            this.setOffset(offset);
        }

    }
}
