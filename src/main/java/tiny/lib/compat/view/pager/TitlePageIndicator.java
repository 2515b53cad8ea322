/*
 * Hooks a ViewPager through setViewPager and mirrors its position in currentPage and pageOffset.
 * onPageScrolled updates these continuously, and onDraw uses them to place up to four titles, from
 * the page before the current one to two pages after it. Every pager callback is passed on
 * afterwards to the optional listener. onMeasure asks for one text line plus padding and the
 * indicator bar, and onDraw builds a StaticLayout sized to each title on every frame.
 */
package tiny.lib.compat.view.pager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the page titles of a ViewPager in one row: the current page's title in the middle,
 * underlined, and its neighbours at the sides, following the pager as it scrolls. Titles keep
 * their spans. A tap on the left or right third moves the pager one page that way.
 */
public final class TitlePageIndicator extends View implements ViewPager.OnPageChangeListener {
    /**
     * Opaque ARGB colour, used for both the full-width base line and the selection bar.
     */
    private static final int FOOTER_COLOR = 0xFF33B5E5;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint footerPaint = new Paint();
    private final int textColor;
    private final int selectedColor;
    private final float padding;
    private final float footerLineHeight;
    private final float footerIndicatorHeight;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;
    private float pageOffset;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public TitlePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        final float density = getResources().getDisplayMetrics().density;
        // Sizes are dp scaled by density; for example, density 2 gives 14 px padding and 30 px
        // text.
        padding = 7 * density;
        footerLineHeight = 2 * density;
        footerIndicatorHeight = 4 * density;
        textPaint.setTextSize(15 * density);
        footerPaint.setColor(FOOTER_COLOR);

        // Colours come from the theme, with black and gray as fallbacks when the attributes are
        // missing.
        final TypedArray colors = context.obtainStyledAttributes(
                new int[] { android.R.attr.textColorPrimary, android.R.attr.textColorSecondary });
        selectedColor = colors.getColor(0, Color.BLACK);
        textColor = colors.getColor(1, Color.GRAY);
        // recycle hands the TypedArray back to the framework, so it must not be read after this.
        colors.recycle();
    }

    public void setViewPager(ViewPager view) {
        if (pager != null) {
            // Unhooks the previous pager so it no longer drives this view.
            pager.removeOnPageChangeListener(this);
        }
        pager = view;
        // view must not be null, because it is dereferenced here.
        pager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        pageOffset = 0;
        invalidate();
    }

    /**
     * The listener gets every page change of the pager after the indicator has seen it.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        listener = pageChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Example: at density 1, an ascent of -14 and a descent of 4 give 7 + 18 + 7 + 4 = 36 px.
        final float height = padding + (metrics.descent - metrics.ascent) + padding + footerIndicatorHeight;
        // Width takes whatever the parent offers; resolveSize lets an exact height spec override
        // the computed height, and an at-most spec cap it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize((int) Math.ceil(height), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final PagerAdapter adapter = pager != null ? pager.getAdapter() : null;
        final int count = adapter != null ? adapter.getCount() : 0;
        final int width = getWidth();
        final float bottom = getHeight();
        // The base line is drawn even when there are no pages.
        canvas.drawRect(0, bottom - footerLineHeight, width, bottom, footerPaint);
        if (count == 0) {
            return;
        }

        // The page that covers most of the pager is the selected one
        final int selected = pageOffset > 0.5f ? currentPage + 1 : currentPage;
        // Runs from currentPage - 1 to currentPage + 2, clamped to 0..count-1; for example, count
        // 5 and currentPage 0 draw pages 0 to 2.
        for (int page = Math.max(0, currentPage - 1); page <= Math.min(count - 1, currentPage + 2); page++) {
            CharSequence title = adapter.getPageTitle(page);
            if (title == null) {
                // A null title is drawn as empty text.
                title = "";
            }
            textPaint.setColor(page == selected ? selectedColor : textColor);
            textPaint.setFakeBoldText(page == selected);
            final int textWidth = (int) Math.ceil(Layout.getDesiredWidth(title, textPaint));
            // The width is clamped to at least 1, so an empty title still gets a layout.
            final StaticLayout layout = new StaticLayout(title, textPaint, Math.max(textWidth, 1),
                    Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);

            // Neighbours stand half a width away from the middle, kept inside the view
            float center = width / 2f + (page - currentPage - pageOffset) * width / 2f;
            center = Math.max(center, padding + textWidth / 2f);
            center = Math.min(center, width - padding - textWidth / 2f);
            final float left = center - textWidth / 2f;

            canvas.save();
            // The text starts padding below the top, matching the top padding counted in
            // onMeasure.
            canvas.translate(left, padding);
            layout.draw(canvas);
            canvas.restore();

            if (page == selected) {
                // The bar reaches padding beyond the text on each side and is
                // footerIndicatorHeight tall.
                canvas.drawRect(left - padding, bottom - footerIndicatorHeight,
                        left + textWidth + padding, bottom, footerPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no pager or adapter, the touch is not consumed.
        if (pager == null || pager.getAdapter() == null) {
            return false;
        }
        // Only ACTION_UP acts, but returning true for every action keeps this view receiving the
        // rest of the gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            final float third = getWidth() / 3f;
            // Example: width 300 puts the thirds at 100 and 200, so a tap at x 50 goes back one
            // page unless the first page is showing.
            if (event.getX() < third && currentPage > 0) {
                pager.setCurrentItem(currentPage - 1);
            } else if (event.getX() > 2 * third && currentPage < pager.getAdapter().getCount() - 1) {
                pager.setCurrentItem(currentPage + 1);
            }
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page left of the scroll, so currentPage follows it while pageOffset runs
        // from 0 to 1.
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // During a scroll, the position keeps coming from onPageScrolled; only a selection while
        // idle jumps straight to the page.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            currentPage = position;
            pageOffset = 0;
            invalidate();
        }
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
