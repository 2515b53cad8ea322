/*
 * Streams a file's text into the activity's text preview list. a() opens the file's stream and
 * registers an AddNameToAdapter for a new TextLineAdapter with the activity's handler. It attaches
 * the adapter on the main thread, then reads lines and hands each to Deliver.deliver with that
 * registration. The stream is closed on every exit, and checked exceptions escape undeclared
 * through sneakyThrow.
 */
package fennevio.apps.undelete.ui;

import a.d_2;
import a.e_2;

import android.content.Context;
import android.widget.ListAdapter;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.FileObject;
import fennevio.apps.undelete.storage.stream.ByteStream;

import java.io.Closeable;

import tiny.lib.dialog.Deliver;
import tiny.lib.dialog.CallbackRegistration;
import tiny.lib.log.Log;
import tiny.lib.misc.GlobalHooks;

final class TextPreviewTask extends a.c.a.c<a.aa> implements d_2<a.aa> {

    final FileObject fileObject;

    final PreviewActivity activity;

    @Override
    public final Object a() {
        try {
            Log.log("Preview", "Creating io...");
            ByteStream stream = fileObject.openStream(fileObject.getSource());
            // A null stream skips the whole preview, and the task still returns normally.
            if (stream != null) {
                Closeable closeable = (Closeable) stream;
                boolean closed = false;
                try {
                    ByteStream inputStream = stream;
                    Log.log("Preview", "Io created...");

                    Context context = (Context) this.activity;
                    TextLineAdapter adapter = new TextLineAdapter(context, R.layout.text_preview_line_item);

                    e_2 callback = (e_2) (new AddNameToAdapter(adapter));
                    CallbackRegistration delegate = PreviewActivity.peekHandler(this.activity).register(0, callback);


                    // Off the main thread, the adapter is only posted through SetAdapterRunnable,
                    // and reading starts without waiting for it to be attached.
                    if (a.c.a.d.a(Thread.currentThread(), GlobalHooks.getMainThread())) {
                        PreviewActivity.peekTextPreview(this.activity).setAdapter((ListAdapter) adapter);
                    } else {
                        GlobalHooks.runOnMainThread(new SetAdapterRunnable(adapter, this));
                    }

                    String line = inputStream.readLine(500, true);
                    int lineNum = 0;
                    // Lines are delivered until the stream ends, 1000 lines were read or the activity goes away
                    while (true) {
                        boolean check;
                        if (line != null) {
                            // The comparison uses the count before it is incremented. Lines read
                            // while lineNum is 0 through 999 pass, and the 1001st read line fails
                            // the check, so at most 1000 are delivered.
                            check = lineNum < 1000;
                            lineNum++;
                        } else {
                            check = false;
                        }

                        if (!(check && PreviewActivity.isAlive(this.activity) && !this.activity.isFinishing()
                                && !this.activity.isDestroyed())) {
                            break;
                        }

                        if (line != null) {
                            Deliver.deliver(line, delegate);
                        }

                        line = inputStream.readLine(500, true);
                    }
                } catch (Exception ex3) {
                    // closed is set first so the finally block does not close the stream a second
                    // time. A failure from this close is dropped, so the original exception is the
                    // one rethrown.
                    closed = true;
                    try {
                        closeable.close();
                    } catch (Exception ignored) {
                    }
                    throw ex3;
                } finally {
                    if (!closed) {
                        // On a normal exit, an exception from close() is not swallowed; it reaches
                        // the outer catch and is rethrown.
                        closeable.close();
                    }
                }
            }
            return a.aa.b;
        } catch (Throwable thrown) {
            // Every Throwable, checked or not, leaves a() unchanged; the RuntimeException return
            // type only lets this line compile as a throw.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    TextPreviewTask(FileObject fileObject, PreviewActivity previewActivity) {
        super();
        this.fileObject = fileObject;
        activity = previewActivity;
    }
}
