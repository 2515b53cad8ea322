/*
 * Runs on the executor that LoadAssetSlide submits it to. It opens the asset at owner.path through
 * the activity's AssetManager, reads it into a String, passes that through owner.formatter and
 * sets the result as the controller's text. The text is either set directly or posted through a
 * TextViewTextSetter. A LoadDoneRunnable is then queued on the UI thread, and it reaches the same
 * owner and page through this task's fields.
 */
package fennevio.apps.undelete.ui;

import a.d_2;

import fennevio.apps.undelete.ui.base.wizard.TextViewTextSetter;
import fennevio.apps.undelete.ui.base.wizard.WizardController;

import android.content.res.AssetManager;
import android.content.res.Resources;

import java.io.Closeable;
import java.io.InputStream;
import java.io.Reader;

import tiny.lib.misc.GlobalHooks;

/**
 * Background task that reads the asset at owner.path, passes it through owner.formatter, and shows
 * the result.
 */
final class AssetLoadTask
        extends a.c.a.c
        implements d_2 {
    AssetLoadTask(LoadAssetSlide loadassetslide,
                  WizardController wizardcontroller) {
        super();
        slide = loadassetslide;
        page = wizardcontroller;
    }

    @Override
    public final Object a() {
        try {
            Resources resources = slide.owner.activity.getResources();
            if (resources == null) {
                a.c.a.d.a();
            }
            AssetManager assets = resources.getAssets();
            if (assets == null) {
                a.c.a.d.a();
            }
            Closeable closeable = (Closeable) assets.open(slide.owner.path);
            // On a read failure the stream is closed quietly and the failure rethrown
            boolean closed = false;
            String text;
            try {
                // The stream goes through a.b.a_2.a twice: first it yields a Reader, then the
                // whole text as a String.
                text = a.b.a_2.a((Reader) a.b.a_2.a((InputStream) closeable));
            } catch (Exception e) {
                closed = true;
                try {
                    closeable.close();
                } catch (Exception ignored) {
                }
                throw e;
            } finally {
                // On success the stream is closed here, and a close failure propagates. After a
                // read failure closed is already true, so the stream is not closed a second time.
                if (!closed) {
                    closeable.close();
                }
            }
            // owner.formatter's result is cast to CharSequence, so it must return one.
            CharSequence spanned = (CharSequence) slide.owner.formatter.a(text);
            WizardController controller = page;
            // The text is set directly only when this check of the current thread against
            // GlobalHooks.mainThread() passes; otherwise the update is posted through
            // GlobalHooks.post.
            if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.mainThread())) {
                controller.getTextView().setText(spanned);
            } else {
                GlobalHooks.post((Runnable) new TextViewTextSetter(controller, spanned));
            }
            slide.owner.activity.runOnUiThread((Runnable) new LoadDoneRunnable(this));
            return a.aa.b;
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    final LoadAssetSlide slide;
    final WizardController page;
}
