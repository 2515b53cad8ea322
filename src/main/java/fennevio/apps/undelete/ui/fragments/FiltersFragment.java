/*
 * Preference dialog for two scan filters: hiding not-deleted files and a lower size limit.
 * onViewCreated copies UndeletePrefs into the two preferences, and onPreferenceChange writes edits
 * back. For the size it strips the text down to digits and k, m or g units, turns that into bytes,
 * and submits a task that puts the cleaned text back into the field. When the dialog closes, a
 * FilterUpdater is posted to the scanner's handler so the scan picks up the current filters.
 */
package fennevio.apps.undelete.ui.fragments;

import a.d_2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.support.v4.app.DialogFragment;
import android.support.v4.preference.ExPreferenceDialogFragment;
import android.view.View;

import fennevio.apps.undelete.R;
import fennevio.apps.undelete.StyleIds;
import fennevio.apps.undelete.util.FileScanner;
import fennevio.apps.undelete.util.FilterUpdater;
import fennevio.apps.undelete.util.ThumbnailUtils;
import fennevio.apps.undelete.util.UndeletePrefs;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import tiny.lib.dialog.AppContext;
import tiny.lib.dialog.HandlerExecutorService;
import tiny.lib.dialog.SupplierCallable;
import tiny.lib.dialog.ThreadPools;
import tiny.lib.log.Log;
import tiny.lib.misc.annotation.PreferenceXml;

@PreferenceXml(value = "R.xml.filters_preferences")
public final class FiltersFragment extends ExPreferenceDialogFragment
{
    /**
     * logTag and fragmentTag hold the same string.
     */
    public static final a.e.a.a.c logger;
    public static final FragmentLogHolder settingsHelper;
    public static String logTag;
    public static final String fragmentTag = "FiltersFragment";

    // metadata of the delegated preference properties
    private static final a.v[] delegatedProperties;

    /**
     * Preference holders, read in the getters with the matching delegatedProperties entry: index 0
     * for the hide flag, index 1 for the size limit.
     */
    private final a.d.j<? super FiltersFragment, ? extends CheckBoxPreference> hideNotDeletedPref;
    private final a.d.j<? super FiltersFragment, ? extends EditTextPreference> sizeLimitPref;

    static {
        logTag = "FiltersFragment";
        logger = a.e.a.a.a_2.a(FiltersFragment.class);
        settingsHelper = FragmentLogHolder.create();
        logTag = "FiltersFragment";
        delegatedProperties = new a.v[]{new a.w("prefHideNotDeletedFiles"), new a.w("prefSizeFilterLowerLimit")};
    }

    private CheckBoxPreference getHideNotDeletedPref() {
        return (CheckBoxPreference) this.hideNotDeletedPref.a(this, delegatedProperties[0]);
    }

    public final EditTextPreference getSizeLimitPref() {
        return (EditTextPreference) this.sizeLimitPref.a(this, delegatedProperties[1]);
    }

    public FiltersFragment() {
        this.hideNotDeletedPref = AppContext.createSecondaryHandler();
        this.sizeLimitPref = AppContext.createSecondaryHandler();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(DialogFragment.STYLE_NORMAL, StyleIds.Theme_Undelete_Dialog_Light);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getSizeLimitPref().getKey();
        this.getHideNotDeletedPref().getKey();
        // Shown inverted: checked means showNotDeleted is false, and onPreferenceChange writes the inverse
        // back.
        this.getHideNotDeletedPref().setChecked(!UndeletePrefs.INSTANCE.showNotDeleted);
        // The size limit is kept in bytes, so "1m" shows as 1048576.
        this.getSizeLimitPref().setText(String.valueOf(Long.valueOf(UndeletePrefs.INSTANCE.sizeLimit)));
        // The summary starts from the stored limit, so a limit of 0 shows the "none" text.
        this.updateSizeSummary(UndeletePrefs.INSTANCE.sizeLimit);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title is set only when the superclass returns a dialog.
        if (dialog != null) {
            dialog.setTitle(R.string.filters);
        }

        return dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, whether or not anything changed, and posts the update to the
        // scanner's own handler.
        FileScanner scanner = FileScanner.holder.getScanner();
        ((Handler) scanner.getHandler()).post((Runnable) (new FilterUpdater(scanner)));
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Stays true for both filter preferences, so their new values are accepted; any other
        // preference defers to the superclass.
        boolean handled = true;
        // Stays 0 unless the parsed size is non-negative, so a negative result clears the limit.
        long sizeLimit = 0L;
        if (a.c.a.d.a(preference, this.getHideNotDeletedPref())) {
            UndeletePrefs prefs = UndeletePrefs.INSTANCE;
            if (newValue == null) {
                // A null value for the checkbox throws instead of changing the flag.
                throw new a.z("kotlin.Any? cannot be cast to kotlin.Boolean");
            }

            prefs.showNotDeleted = !((Boolean) newValue).booleanValue();
        } else if (a.c.a.d.a(preference, this.getSizeLimitPref())) {
            // A value that is not a String becomes null, which ends with a limit of 0.
            String raw = (String) (!(newValue instanceof String) ? null : newValue);
            String trimmed;
            if (raw != null) {
                trimmed = a.m.c(raw);
            } else {
                trimmed = null;
            }
            // keep only digits and the unit letters k, m, g
            String digitsAndUnits;
            if (trimmed != null) {
                // Lowercased first, so "5M" keeps "5m" and counts as 5 megabytes.
                digitsAndUnits = a.m.a(trimmed.toLowerCase(java.util.Locale.ROOT), "[^0-9kmg]", "");
            } else {
                digitsAndUnits = null;
            }
            // collapse a run of unit letters into a single one
            String cleared;
            if (digitsAndUnits != null) {
                cleared = a.m.a(digitsAndUnits, "([kmg]{1})+", "$1");
            } else {
                cleared = null;
            }
            Long parsedSize;
            if (cleared != null) {
                ThreadPools executors = AppContext.INSTANCE.executors;
                // The cleaned text goes back into the field through a task submitted on the
                // uiScheduler pool, so the field shows, for example, "5m" instead of the raw
                // entry.
                d_2 task = (d_2) (new SetPreferenceTextCallback(cleared, this, newValue));
                ((ExecutorService) (HandlerExecutorService) executors.uiScheduler.a(executors, ThreadPools.POOL_NAMES[2]))
                        .submit((Callable) (new SupplierCallable(task)));
                long size;
                // An empty cleaned string, from input with no digits or units, gives 0.
                if (cleared.length() > 0) {
                    Log.debug("S",
                            "raw: " + newValue + ", cleared: " + cleared + ", last: " + cleared.charAt(cleared.length() - 1)
                            + ", digit: " + a.m.a(cleared.charAt(cleared.length() - 1)));
                    // The last character picks the unit, and a string ending in a digit counts as
                    // plain bytes. Only the digits are parsed, so "5m" gives 5 * 1024 * 1024 =
                    // 5242880, "12k" gives 12 * 1024 = 12288, and "5m3" ends in a digit and gives
                    // 53.
                    switch (cleared.charAt(cleared.length() - 1)) {
                        case 'g':
                            size = SizeParser.parseSize(a.m.a(cleared, "[^0-9]", "")) * 1024L * 1024L * 1024L;
                            break;
                        case 'k':
                            size = SizeParser.parseSize(a.m.a(cleared, "[^0-9]", "")) * 1024L;
                            break;
                        case 'm':
                            size = SizeParser.parseSize(a.m.a(cleared, "[^0-9]", "")) * 1024L * 1024L;
                            break;
                        default:
                            size = SizeParser.parseSize(a.m.a(cleared, "[^0-9]", ""));
                            break;
                    }
                } else {
                    size = 0L;
                }
                parsedSize = Long.valueOf(size);
            } else {
                // No cleaned text, which only happens for a non-String value, means no parsed
                // size.
                parsedSize = null;
            }
            long longValue;
            if (parsedSize != null) {
                longValue = parsedSize.longValue();
            } else {
                longValue = 0L;
            }
            // Only a non-negative result replaces the 0 in sizeLimit.
            if (longValue >= 0L) {
                sizeLimit = longValue;
            }

            // The summary and the stored preference both get the same final value.
            this.updateSizeSummary(sizeLimit);
            UndeletePrefs.INSTANCE.sizeLimit = sizeLimit;
        } else {
            handled = super.onPreferenceChange(preference, newValue);
        }

        return handled;
    }

    /**
     * Builds the size-limit summary from the base text and a line with either the formatted size
     * or, when the size is 0 or less, the "none" string.
     */
    private void updateSizeSummary(long size) {
        String summary = this.getString(R.string.size_filter_low_limit_summary);
        if (size > 0L) {
            this.getSizeLimitPref().setSummary((CharSequence) (summary + "\n" + this.getString(R.string.current_size_limit,
                    ThumbnailUtils.formatFileSize((Context) this.getActivity(), null, size))));
        } else {
            this.getSizeLimitPref().setSummary((CharSequence) (summary + "\n" + this.getString(R.string.current_size_limit,
                    this.getString(R.string.none))));
        }

    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        return super.onPreferenceClick(preference);
    }
}
