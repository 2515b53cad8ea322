/*
 * Shows a preview of one scanned file picked by index. onCreate takes the index and storage volume
 * from saved state or the launch intent and looks the file up in the scanner. By the file's
 * category mask it then shows an image, a text list for text and archive files, or a no-preview
 * message, and hands the loading work to the shared executors through loadPreview. Public static
 * accessors let code outside the class reach the views, the file, the busy and alive flags and the
 * shared cancelFlag. Share and save menu entries depend on the file category and the unlock
 * preference.
 */
package fennevio.apps.undelete.ui;

import a.d_2;
import a.e_2;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ActionProvider;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.ShareActionProvider;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.content.FileObjectUris;
import fennevio.apps.undelete.storage.MetaKey;
import fennevio.apps.undelete.storage.FileCategory;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.FileType;
import fennevio.apps.undelete.storage.StorageVolume;
import fennevio.apps.undelete.ui.base.BaseActivity;
import fennevio.apps.undelete.ui.base.ProgressView;
import fennevio.apps.undelete.ui.base.Tagged;
import fennevio.apps.undelete.ui.base.UnlockDialogs;
import fennevio.apps.undelete.ui.base.WizardCallback;
import fennevio.apps.undelete.ui.widgets.GrowingLayout;
import fennevio.apps.undelete.ui.widgets.SmartUpdateFrame;
import fennevio.apps.undelete.util.FileScanner;
import fennevio.apps.undelete.util.UndeletePrefs;

import java.util.concurrent.atomic.AtomicBoolean;

import tiny.lib.ads.AdsManager;
import tiny.lib.dialog.AppContext;
import tiny.lib.dialog.CallbackHandler;
import tiny.lib.log.Log;
import tiny.lib.misc.payload.PreferenceObserver;

@tiny.lib.misc.annotations.ContentView(layout = "R.layout.preview_activity")
public final class PreviewActivity extends BaseActivity implements WizardCallback, Tagged, PreferenceObserver
{

    /**
     * An AtomicBoolean, so the value set by onBackPressed on the UI thread is visible to other
     * threads; peekCancelFlag hands out this same instance.
     */
    private final AtomicBoolean cancelFlag;
    /**
     * Null until onCreate finds the file for the index; the menu methods and onSaveInstanceState
     * check it for null before use.
     */
    private FileObject fileObject;
    /**
     * Each view delegate is read through a getter that passes this activity and the viewIds entry
     * at a fixed position.
     */
    private final a.d.j<? super PreviewActivity, ? extends GrowingLayout> growingLayoutDelegate;
    private final a.d.j<? super PreviewActivity, ? extends TextView> noPreviewTextDelegate;
    private final a.d.j<? super PreviewActivity, ? extends ImageView> imagePreviewDelegate;
    private final a.d.j<? super PreviewActivity, ? extends ListView> textPreviewDelegate;
    private final a.d.j<? super PreviewActivity, ? extends TextView> textOverflowDelegate;
    private final a.d.j<? super PreviewActivity, ? extends ProgressBar> previewProgressDelegate;
    private final a.d.j<? super PreviewActivity, ? extends SmartUpdateFrame> mainFrameDelegate;
    private Bitmap previewBitmap;
    /**
     * Written only through setBusy; while it is true, onBackPressed raises cancelFlag instead of
     * closing.
     */
    private boolean busy;
    /**
     * Cleared on the first back press, even when the activity stays open because busy is set;
     * isAlive exposes it.
     */
    private boolean alive;
    /**
     * Built from DefaultTaskFactory and read through peekHandler with viewIds[7].
     */
    private final a.d.j<? super Object, ? extends CallbackHandler> handlerDelegate;
    private final a.d.j<? super Object, ? extends ProgressView> restoreProgressDelegate;
    /**
     * Taken from the extras under ScanActivity.extraVolume in onCreate and written back in
     * onSaveInstanceState.
     */
    StorageVolume storageVolume;

    private GrowingLayout getGrowingLayout()
    {
        return growingLayoutDelegate.a(this, viewIds[0]);
    }

    private TextView getNoPreviewText()
    {
        return noPreviewTextDelegate.a(this, viewIds[1]);
    }

    private ImageView getImagePreview()
    {
        return imagePreviewDelegate.a(this, viewIds[2]);
    }

    private ListView getTextPreview()
    {
        return textPreviewDelegate.a(this, viewIds[3]);
    }

    private TextView getTextOverflow()
    {
        return textOverflowDelegate.a(this, viewIds[4]);
    }

    private ProgressBar getPreviewProgress()
    {
        return previewProgressDelegate.a(this, viewIds[5]);
    }

    /**
     * The getters and peek methods index viewIds by position from 0 to 8, so inserting or
     * reordering a name shifts every later lookup.
     */
    static
    {
        logger = a.e.a.a.a_2.a(PreviewActivity.class);
        intents = PreviewIntents.create();
        viewIds = (new a.v[]
                {
                        new a.w("progress"), new a.w("noPreviewText"), new a.w("imagePreview"), new a.w("textPreview"), new a.w("textOverflow"), new a.w("previewProgress"), new a.w("mainFrame"), new a.w("handler"), new a.w("restoreProgress")
                });
    }

    /**
     * Unlike the view delegates, the handler and restore progress delegates come from factory
     * objects; alive starts true, so isAlive reads true even before onCreate.
     */
    public PreviewActivity()
    {
        fileObject = null;
        growingLayoutDelegate = AppContext.createPrimaryHandler();
        noPreviewTextDelegate = AppContext.createPrimaryHandler();
        imagePreviewDelegate = AppContext.createPrimaryHandler();
        textPreviewDelegate = AppContext.createPrimaryHandler();
        textOverflowDelegate = AppContext.createPrimaryHandler();
        previewProgressDelegate = AppContext.createPrimaryHandler();
        mainFrameDelegate = AppContext.createPrimaryHandler();
        previewBitmap = null;
        cancelFlag = new AtomicBoolean(false);
        busy = false;
        alive = true;
        handlerDelegate = a.d.c.a((d_2) DefaultTaskFactory.INSTANCE);
        storageVolume = null;
        restoreProgressDelegate = a.d.c.a((d_2) new ProgressViewFactory(this));
    }

    @Override
    protected final void onCreate(Bundle bundle)
    {
        // Stays null unless a file is found, so the check after the category branches calls
        // finish().
        a.aa fileHandled = null;
        Window window;
        if((window = getWindow()) != null)
        {
            // Added before super.onCreate runs.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(bundle);
        busy = false;
        alive = true;
        ActionBar actionbar;
        if((actionbar = getSupportActionBar()) != null)
        {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(R.string.app_name_ab);
        }
        // The growing layout is paired with the main frame, which is taken from viewIds[6].
        getGrowingLayout().setNeighbourView((SmartUpdateFrame)mainFrameDelegate.a(this, viewIds[6]));
        // Every preview view starts hidden and only the progress bar shows; the category branch
        // below reveals one view.
        getNoPreviewText().setVisibility(View.GONE);
        getImagePreview().setVisibility(View.GONE);
        getTextPreview().setVisibility(View.GONE);
        getTextOverflow().setVisibility(View.GONE);
        getPreviewProgress().setVisibility(View.VISIBLE);
        getImagePreview().setImageDrawable(null);
        if(previewBitmap != null)
        {
            previewBitmap.recycle();
        }
        Bundle extras;
        Intent intent;
        // Without a saved state the launch intent supplies the extras; with no intent they stay
        // null and the screen finishes below.
        if(bundle == null)
        {
            if((intent = getIntent()) != null)
                extras = intent.getExtras();
            else
                extras = null;
        }
        else
        {
            extras = bundle;
        }
        a.aa extrasHandled;
        if(extras != null)
        {
            storageVolume = (StorageVolume)extras.getParcelable(ScanActivity.extraVolume);
            // A missing index key yields -1, which goes to getFile unchanged; a null result leaves
            // fileHandled null.
            int index = extras.getInt(FileScanner.indexName, -1);
            fileObject = FileScanner.holder.getScanner().getFile(index);
            FileObject fileobject = fileObject;
            if(fileobject != null)
            {
                ActionBar subtitleBar;
                if((subtitleBar = getSupportActionBar()) != null)
                {
                    subtitleBar.setSubtitle((CharSequence)fileobject.getDisplayName());
                }
                // Dispatch by category mask: IMAGE shows the image view, starts the thumbnail load
                // and lists the details; 0 or TEXT shows the text list; ARCHIVE shows the text
                // list filled by ZipPreviewLoader; any other mask shows only the no-preview
                // message and the details. A mask of 0 therefore takes the text branch.
                if(fileobject.getType().categoryMask == FileCategory.IMAGE)
                {
                    getImagePreview().setVisibility(View.VISIBLE);
                    // The flag passed to loadPreview is true only in this image branch.
                    loadPreview(true, (d_2) new ThumbnailTask(fileobject, this), (e_2) new ThumbnailCallback(this));
                    showFileDetails(fileobject);
                }
                else if(fileobject.getType().categoryMask == 0 || fileobject.getType().categoryMask == FileCategory.TEXT)
                {
                    getTextPreview().setVisibility(View.VISIBLE);
                    loadPreview(false, (d_2) new TextPreviewTask(fileobject, this), (e_2) NoOpFunction.INSTANCE);
                }
                else if(fileobject.getType().categoryMask == FileCategory.ARCHIVE)
                {
                    getTextPreview().setVisibility(View.VISIBLE);
                    loadPreview(false, (d_2) new ZipPreviewLoader(fileobject, this), (e_2) NoOpCallback.INSTANCE);
                }
                else
                {
                    showNoPreviewText();
                    showFileDetails(fileobject);
                }
                fileHandled = a.aa.b;
            }
            // finish() does not end this method, so the ads attach below still runs when no file
            // was found.
            if(fileHandled == null)
            {
                finish();
            }
            AdsManager.getInstance().attach(this, new PreviewCallback(this));
            extrasHandled = a.aa.b;
        }
        else
        {
            extrasHandled = null;
        }
        // When neither source supplies extras, the screen ends at once.
        if(extrasHandled == null)
        {
            finish();
        }
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // onCreate reads a saved state in place of the launch extras, so the file index and the
        // volume are kept in it.
        if(fileObject != null)
            outState.putInt(FileScanner.indexName, fileObject.getFlags());
        outState.putParcelable(ScanActivity.extraVolume, storageVolume);
    }

    /**
     * Only queues the work: task, callback and flag are wrapped in a PreviewUpdateTask and
     * submitted to AppContext's executors, and this method itself calls neither the task nor the
     * callback.
     */
    private <T> void loadPreview(boolean flag, d_2<? extends T> task, e_2<? super T, ? extends a.aa> callback)
    {
        AppContext.INSTANCE.executors.submit((d_2) new PreviewUpdateTask(this, task, callback, flag));
    }

    /**
     * Rebuilds the overflow text from the file's attributes. The view is cleared and hidden, then
     * made visible as soon as the map has any key, shown or not. Each visible attribute appends
     * its title, ": " and its text, with a newline only before the second and later entries. For A
     * visible, B hidden and C visible, the text reads "A: a", then a newline, then "C: c".
     */
    private void showFileDetails(FileObject fileobject)
    {
        getTextOverflow().setVisibility(View.GONE);
        getTextOverflow().setText(null);
        // first.a stays true until the first visible attribute is written, which keeps a newline
        // from leading the text.
        a.c.a.g first = new a.c.a.g();
        first.a = true;
        for(MetaKey attribute : fileobject.getAttributes().keySet())
        {
            if(getTextOverflow().getVisibility() != View.VISIBLE)
                getTextOverflow().setVisibility(View.VISIBLE);
            if(attribute.visible)
            {
                getTextOverflow().append((CharSequence)new StringBuilder().append(first.a ? "" : "\n")
                        .append(getString(fileobject.getAttributes().getTitleRes(attribute))).append(": ")
                        .append(fileobject.getAttributes().getText(attribute)).toString());
                first.a = false;
            }
        }
    }

    /**
     * Public so code outside the class can switch to the message; it also hides the progress bar,
     * which ends the loading display.
     */
    public final void showNoPreviewText()
    {
        getNoPreviewText().setVisibility(View.VISIBLE);
        getImagePreview().setVisibility(View.GONE);
        getTextPreview().setVisibility(View.GONE);
        getTextOverflow().setVisibility(View.GONE);
        getPreviewProgress().setVisibility(View.GONE);
    }

    @Override
    protected final void onDestroy()
    {
        super.onDestroy();
        // The image view drops its drawable before the bitmap is recycled, since drawing a
        // recycled Bitmap fails.
        getImagePreview().setImageDrawable(null);
        if(previewBitmap != null)
        {
            previewBitmap.recycle();
        }
    }

    /**
     * Sets up the share intent only when a file is loaded. FLAG_GRANT_READ_URI_PERMISSION lets the
     * receiving app read the stream URI.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        MenuItem menuitem;
        getMenuInflater().inflate(R.menu.preview_activity, menu);
        if(menu != null)
        {
            menuitem = menu.findItem(R.id.menu_item_share_data);
        } else
        {
            menuitem = null;
        }
        if(menuitem != null)
        {
            if(fileObject != null)
            {
                FileObject fileobject = (FileObject)fileObject;
                Uri uri = FileObjectUris.toUri(fileobject);
                ActionProvider actionprovider = MenuItemCompat.getActionProvider(menuitem);
                Intent intent = new Intent(Intent.ACTION_SEND);
                // With any other provider type the intent is built but not attached to the item.
                if(actionprovider instanceof ShareActionProvider)
                {
                    ((ShareActionProvider)actionprovider).setShareHistoryFileName(ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
                    ((ShareActionProvider)actionprovider).setShareIntent(intent.setType(fileobject.getMimeType()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra(Intent.EXTRA_STREAM, uri));
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * When both items are found, one is shown and the other hidden. The file's category mask, or
     * null when there is no file or type, is checked against FileCategory.IMAGE. If that check
     * fails, sharing follows UndeletePrefs.isUnlocked(); otherwise it is allowed. So while the app
     * is locked, a file that fails the check shows the fake share item, whose click opens the
     * unlock prompt.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu)
    {
        FileObject fileobject = fileObject;
        FileType filetype = null;
        MenuItem fakeItem = null;
        if(fileobject != null)
            filetype = ((FileObject)fileobject).getType();
        Integer integer;
        boolean shareAllowed;
        MenuItem shareItem;
        if(filetype != null)
            integer = Integer.valueOf(filetype.categoryMask);
        else
            integer = null;
        if(!a.c.a.d.a(integer, Integer.valueOf(FileCategory.IMAGE)))
            shareAllowed = UndeletePrefs.INSTANCE.isUnlocked();
        else
            shareAllowed = true;
        if(menu != null)
            shareItem = menu.findItem(R.id.menu_item_share_data);
        else
            shareItem = null;
        if(shareItem != null)
            shareItem.setVisible(shareAllowed);
        if(menu != null)
            fakeItem = menu.findItem(R.id.menu_item_share_fake);
        if(fakeItem != null)
            fakeItem.setVisible(!shareAllowed);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The save item runs PreviewStarter through UnlockDialogs.unlockThen, whose first argument is
     * the result of the same category check against FileCategory.IMAGE. The fake share item opens
     * the unlock prompt, and any other id goes to the superclass. Both handled items return true.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuitem)
    {
        Log.debug("S", "Clicked");
        Integer itemId;
        if(menuitem != null)
            itemId = Integer.valueOf(menuitem.getItemId());
        else
            itemId = null;
        if(a.c.a.d.a(itemId, Integer.valueOf(R.id.menu_item_save)))
        {
            FileObject obj = fileObject;
            FileType filetype = null;
            Integer category = null;
            if(obj != null)
                filetype = obj.getType();
            if(filetype != null)
                category = Integer.valueOf(filetype.categoryMask);
            UnlockDialogs.unlockThen(a.c.a.d.a(category, Integer.valueOf(FileCategory.IMAGE)), (d_2) new PreviewStarter(this));
        }
        else
        {
            if(!a.c.a.d.a(itemId, Integer.valueOf(R.id.menu_item_share_fake)))
            {
                return super.onOptionsItemSelected(menuitem);
            }
            UnlockDialogs.showUnlockPrompt(this);
        }
        return true;
    }

    @Override
    public final boolean onSupportNavigateUp()
    {
        finish();
        return true;
    }

    /**
     * alive is cleared on every press. While busy is set, the press only raises cancelFlag and the
     * activity stays; once setBusy(false) runs, the next press closes it normally.
     */
    @Override
    public final void onBackPressed()
    {
        alive = false;
        if(busy)
            cancelFlag.set(true);
        else
            super.onBackPressed();
    }

    @Override
    public final void onPreferenceChanged(String s)
    {
        // Rebuilding the menu reruns onPrepareOptionsMenu, so share visibility follows the changed
        // state.
        if(a.c.a.d.a(s, AdsManager.STATE_KEY))
            invalidateOptionsMenu();
    }

    /**
     * WizardCallback entry: it passes false as the first argument of unlockThen, where the save
     * item passes its category check result.
     */
    @Override
    public final void perform(d_2<? extends a.aa> unitfunction)
    {
        UnlockDialogs.unlockThen(false, unitfunction);
    }

    /**
     * Returns heightPixels from the display metrics, or 600 when the resources or metrics are
     * null; for a 1080 by 1920 portrait display it returns 1920.
     */
    public static final int getScreenHeight(PreviewActivity previewactivity)
    {
        Resources resources;
        DisplayMetrics displaymetrics;
        Integer integer;
        if((resources = previewactivity.getResources()) != null)
            displaymetrics = resources.getDisplayMetrics();
        else
            displaymetrics = null;
        if(displaymetrics != null)
            integer = Integer.valueOf(displaymetrics.heightPixels);
        else
            integer = null;
        if(integer != null)
            return ((Integer)integer).intValue();
        else
            return 600;
    }

    /**
     * Static setter for code outside the class; its value decides whether onBackPressed cancels or
     * closes.
     */
    public static final void setBusy(PreviewActivity previewactivity, boolean flag)
    {
        previewactivity.busy = flag;
    }

    /**
     * Same 600 fallback as getScreenHeight, applied to widthPixels; it returns 1080 for the
     * display above.
     */
    public static final int getScreenWidth(PreviewActivity previewactivity)
    {
        Resources resources;
        DisplayMetrics displaymetrics;
        Integer integer;
        if((resources = previewactivity.getResources()) != null)
            displaymetrics = resources.getDisplayMetrics();
        else
            displaymetrics = null;
        if(displaymetrics != null)
            integer = Integer.valueOf(displaymetrics.widthPixels);
        else
            integer = null;
        if(integer != null)
            return ((Integer)integer).intValue();
        else
            return 600;
    }

    /**
     * Goes through handlerDelegate with viewIds[7], the same pairing scheme as the instance view
     * getters.
     */
    public static final CallbackHandler peekHandler(PreviewActivity previewactivity)
    {
        return (CallbackHandler)previewactivity.handlerDelegate.a(previewactivity, viewIds[7]);
    }

    public static final boolean isAlive(PreviewActivity previewactivity)
    {
        return previewactivity.alive;
    }

    public static final ImageView peekImagePreview(PreviewActivity previewactivity)
    {
        return previewactivity.getImagePreview();
    }

    public static final FileObject peekFileObject(PreviewActivity previewactivity)
    {
        return previewactivity.fileObject;
    }

    /**
     * Returns the same instance the activity sets in onBackPressed, so outside code sees the
     * cancel request.
     */
    public static final AtomicBoolean peekCancelFlag(PreviewActivity previewactivity)
    {
        return previewactivity.cancelFlag;
    }

    public static final GrowingLayout peekGrowingLayout(PreviewActivity previewactivity)
    {
        return previewactivity.getGrowingLayout();
    }

    public static final ProgressBar peekPreviewProgress(PreviewActivity previewactivity)
    {
        return previewactivity.getPreviewProgress();
    }

    /**
     * Reads the restore progress view through its delegate with viewIds[8].
     */
    public static final ProgressView peekRestoreProgress(PreviewActivity previewactivity)
    {
        return (ProgressView)previewactivity.restoreProgressDelegate.a(previewactivity, viewIds[8]);
    }

    public static final ListView peekTextPreview(PreviewActivity previewactivity)
    {
        return previewactivity.getTextPreview();
    }

    private static final a.v viewIds[];
    public static final a.e.a.a.c logger;
    public final static PreviewIntents intents;
}
