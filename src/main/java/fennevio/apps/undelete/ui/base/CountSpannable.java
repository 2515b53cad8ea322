/*
 * Read-only text that shows a label, a space and a count, with the count drawn small and raised.
 * It wraps one SpannableStringBuilder and forwards every Spanned and CharSequence call to it, so
 * views see the live text. setCount replaces the digits after the label and switches the count's
 * style: in the given color when the count is above zero, and transparent otherwise.
 */
package fennevio.apps.undelete.ui.base;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;

@SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "unchecked"})
public class CountSpannable implements Spanned, CharSequence {
    public static final a.e.a.a.c LOG = a.e.a.a.a_2.a(CountSpannable.class);
    
    // Holds the label, one space, then the count digits; label.length() + 1 is where the count
    // starts.
    private final SpannableStringBuilder builder;
    private final Context context;
    private final CharSequence label;
    private final int color;
    private final SuperscriptSpan superscriptSpan;
    private final TextAppearanceSpan boldSpan;
    private final TextAppearanceSpan plainSpan;
    private final RelativeSizeSpan sizeSpan;
    private final CharSequence text;
    public CountSpannable(Context context, CharSequence label, int color) {
        this(context, label, color, new SpannableStringBuilder(label));
    }
    
    // Every span is set with zero length at the count's start and the INCLUSIVE_INCLUSIVE flag, so
    // text appended there grows inside all of them.
    private CountSpannable(Context context, CharSequence label, int color, SpannableStringBuilder builder) {
        super();
        this.context = (Context) context;
        this.label = (CharSequence) label;
        this.color = (int) color;
        this.builder = (SpannableStringBuilder) builder;
        this.text = (CharSequence) this.builder;
        this.superscriptSpan = new SuperscriptSpan();
        // Bold style in the given color for both text and link color, used while the count is
        // above zero.
        this.boldSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, ColorStateList.valueOf(this.color), ColorStateList.valueOf(this.color));
        // Same bold style, but color 0 is fully transparent, so a zero count still takes up space
        // but cannot be seen.
        this.plainSpan = new TextAppearanceSpan(null, Typeface.BOLD, -1, ColorStateList.valueOf(0), ColorStateList.valueOf(0));
        // The count is drawn at 70% of the surrounding text size.
        this.sizeSpan = new RelativeSizeSpan(0.7F);
        this.builder.append((CharSequence)" ");
        // Start and end are both label.length() + 1, just past the space; for the label "Files"
        // that is 6.
        this.builder.setSpan((Object)this.superscriptSpan, this.label.length() + 1, this.label.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        this.builder.setSpan((Object)this.plainSpan, this.label.length() + 1, this.label.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        this.builder.setSpan((Object)this.sizeSpan, this.label.length() + 1, this.label.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Starts at 0, so the first text is the label, a space and an invisible 0.
        this.setCount(0);
    }

    // Deletes everything after the space, which collapses the spans to the empty count position.
    // It then moves the right color span there and appends the digits so all three spans cover
    // them. For "Files" and 12 the text becomes "Files 12", with 12 colored, small and raised. A
    // count of 0 or below, such as -3, keeps its digits but gets the transparent span.
    public final void setCount(int count) {
        this.builder.delete(this.label.length() + 1, a.m.a((CharSequence)this.builder));
        if (count > 0) {
            this.builder.removeSpan((Object)this.plainSpan);
            this.builder.setSpan((Object)this.boldSpan, this.label.length() + 1, this.label.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            this.builder.removeSpan((Object)this.boldSpan);
            this.builder.setSpan((Object)this.plainSpan, this.label.length() + 1, this.label.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        this.builder.append((CharSequence)String.valueOf(count));
    }

    public char charAt(int i) {
        // text is the same object as builder, so the CharSequence methods always see the current
        // count.
        return this.text.charAt(i);
    }

    public int getSpanEnd(Object object) {
        return this.builder.getSpanEnd(object);
    }

    public int getSpanFlags(Object object) {
        return this.builder.getSpanFlags(object);
    }

    public int getSpanStart(Object object) {
        return this.builder.getSpanStart(object);
    }

    public <T> T[] getSpans(int start, int end, Class<T> type) {
        return this.builder.getSpans(start, end, type);
    }

    @Override
    public String toString() {
        return this.text.toString();
    }

    public int length() {
        return this.text.length();
    }

    public int nextSpanTransition(int start, int limit, Class type) {
        return this.builder.nextSpanTransition(start, limit, type);
    }

    public CharSequence subSequence(int start, int end) {
        return this.text.subSequence(start, end);
    }
    
}
