/*
 * Forwards journal scan progress to a remote listener with a label for the current pass. Reports
 * are throttled to at most one every 60 ms within a pass. Labels are read once from the session
 * context, and a RemoteException from the listener is logged, not rethrown.
 */
package fennevio.apps.undelete.storage.scan;

import android.os.RemoteException;
import android.os.SystemClock;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.storage.IScanListener;

import tiny.lib.log.Log;

import java.util.Locale;

final class ProgressReporter implements JournalScanProgress
{
    final FileScanner session;
    final IScanListener listener;

    private long        lastReportTime;
    private int         lastPass;

    final String        pass1Label;
    final String        pass2Label;
    final String        examineLabel;

    ProgressReporter(final FileScanner session, final IScanListener listener)
    {
        super();

        this.session = session;
        this.listener = listener;

        this.lastReportTime = SystemClock.elapsedRealtime();
        // Starting at -1 lets the first report through at once, because real passes are 1 to 3.
        this.lastPass = -1;

        this.pass1Label = this.session.context.getString(R.string.message_ext_inode_pass_1);
        this.pass2Label = this.session.context.getString(R.string.message_ext_inode_pass_2);
        this.examineLabel = this.session.context.getString(R.string.message_ext_inode_examine);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onProgress(final long total, final long current, final int pass, final long examined)
    {
        // report only on a pass change or at most every 60 ms
        if ((this.lastPass == pass) && ((SystemClock.elapsedRealtime() - this.lastReportTime) < 60L))
            return;

        this.lastReportTime = SystemClock.elapsedRealtime();
        this.lastPass = pass;

        // Percent is in hundredths of a percent: current 500 of total 2000 gives 2500. A total of
        // -1 means unknown and sends -1.
        final int percent = (total != -1L) ? (Math.round((float) current / (float) total * 10000F)) : (-1);

        try
        {
            // A pass outside 1 to 3 sends nothing but still updates the throttle time and pass.
            switch (pass)
            {
                case 1:
                    this.listener.onProgress(percent, ProgressReporter.this.pass1Label);
                    break;

                case 2:
                    this.listener.onProgress(percent, ProgressReporter.this.pass2Label);
                    break;

                case 3:
                    // The examine pass appends the examined count to its label.
                    this.listener.onProgress(percent, String.format(Locale.getDefault(), "%s %s", this.examineLabel, examined));
                    break;
            }

        }
        catch (final RemoteException e)
        {
            Log.error(session.tag, "onProgress()", e);
        }
    }
}
