/*
 * Binds the bar, status text and ETA text of a progress layout, and estimates how long a task has
 * left. Each view is found by a lookup action wrapped in a lazy property and read with its
 * VIEW_KEYS entry. setProgress2 records a start time on the first change or at zero, and after
 * that extrapolates estimatedRemaining in milliseconds. A caller pausing the task stores
 * pauseStart and later calls resumeTiming, so the pause is not counted.
 */
package fennevio.apps.undelete.ui.base;

import a.Action;
import a.NamedViewKey;
import a.ViewKey;
import a.d.Lazies;
import a.d.ReadOnlyProperty;
import a.e.a.a.Logger;
import a.e.a.a.LoggerFactory;

import android.content.ContextWrapper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgressView extends ContextWrapper
{
    public static final Logger LOG;
    /**
     * Index 0 is the bar, 1 the status text and 2 the ETA text, matching the getters below.
     */
    private static final ViewKey[] VIEW_KEYS;
    private final ReadOnlyProperty<? super Object, ? extends ProgressBar> progressBar;
    private final ReadOnlyProperty<? super Object, ? extends TextView> statusText;
    private final ReadOnlyProperty<? super Object, ? extends TextView> etaText;
    public final View view;
    /**
     * 0 means timing has not started; otherwise it holds a SystemClock.elapsedRealtime reading.
     */
    private long startTime;
    private long estimatedRemaining;
    /**
     * Set by the caller when pausing and read by resumeTiming.
     */
    public long pauseStart;
    
    private final TextView getStatusView() {
        return (TextView)this.statusText.getValue((Object)this, ProgressView.VIEW_KEYS[1]);
    }
    
    public final ProgressBar getProgressBar() {
        return (ProgressBar)this.progressBar.getValue((Object)this, ProgressView.VIEW_KEYS[0]);
    }
    
    public final void setEtaText(final CharSequence charSequence) {
        ((TextView)this.etaText.getValue((Object)this, ProgressView.VIEW_KEYS[2])).setText(charSequence);
    }
    
    public final void setStatusText(final CharSequence charSequence) {
        this.getStatusView().setText(charSequence);
    }
    
    public final void setStatusResId(final int text) {
        this.getStatusView().setText(text);
    }
    
    public final void setIndeterminate2(final boolean indeterminate) {
        this.getProgressBar().setIndeterminate(indeterminate);
    }
    
    public final void setMax2(final int max) {
        this.getProgressBar().setMax(max);
    }
    
    public final long getEstimatedRemaining() {
        long estimatedRemaining;
        // Zero or a negative value, including the -1 set on restart, is reported as -1, meaning no
        // estimate.
        if ((estimatedRemaining = this.estimatedRemaining) <= 0L) {
            estimatedRemaining = -1L;
        }
        return estimatedRemaining;
    }
    
    // Shifts the start time by the paused interval so the estimate ignores the pause.
    public final void resumeTiming() {
        if (this.startTime != 0L) {
            // Example: started at 1000 ms, paused at 5000 and resumed at 8000 gives startTime
            // 4000, so the elapsed time is as if the pause never happened.
            this.startTime += SystemClock.elapsedRealtime() - this.pauseStart;
        }
    }
    
    // -1 resets the bar; otherwise the remaining time is extrapolated from the elapsed time per unit of progress.
    public final void setProgress2(final int progress) {
        if (progress == -1) {
            this.getProgressBar().setProgress(0);
            // Clearing the start makes the next change restart timing; estimatedRemaining keeps
            // its last value.
            this.startTime = 0L;
        }
        else if (progress != this.getProgressBar().getProgress()) {
            boolean restart;
            if (this.startTime == 0L) {
                restart = true;
            }
            else if (progress == 0) {
                restart = true;
            }
            else {
                restart = false;
            }
            if (restart) {
                this.startTime = SystemClock.elapsedRealtime();
                this.estimatedRemaining = -1L;
            }
            else {
                // Remaining units times the average time per unit. Example: max 100 and progress
                // 25 after 10000 ms gives 75 * 10000 / 25 = 30000 ms.
                this.estimatedRemaining = Math.round((double)(this.getProgressBar().getMax() - progress) * (SystemClock.elapsedRealtime() - this.startTime) / progress);
            }
            this.getProgressBar().setProgress(progress);
        }
    }
    
    static {
        LOG = LoggerFactory.getLogger(ProgressView.class);
        VIEW_KEYS = new ViewKey[] { new NamedViewKey("bar"), new NamedViewKey("status"), new NamedViewKey("eta") };
    }
    
    public ProgressView(final View view) {
        super(view.getContext());
        this.view = view;
        this.progressBar = Lazies.create((Action<?>)new ProgressBarLookup(this));
        this.statusText = Lazies.create((Action<?>)new StatusTextLookup(this));
        this.etaText = Lazies.create((Action<?>)new EtaTextLookup(this));
        this.startTime = 0L;
        this.estimatedRemaining = -1L;
        this.pauseStart = 0L;
    }
}
