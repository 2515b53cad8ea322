/*
 * Pager adapter that creates fragments from their classes and keeps them with their titles in two
 * parallel lists indexed by page position. addFragment appends to both and calls
 * notifyDataSetChanged, so getCount, getItem and getPageTitle see the new page at once. As a page
 * change listener it forwards each event to pageChangeListener when one is set.
 */
package tiny.lib.misc.app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import tiny.lib.misc.app.pager.PageChangeListener;

public final class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private ViewPager vp;
    private Context context;

    /**
     * fragments and titles grow only together, in addFragment, so index i in one matches index i
     * in the other.
     */
    final private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    final private ArrayList<CharSequence> titles = new ArrayList<CharSequence>();
    private ViewPager.OnPageChangeListener pageChangeListener;
    private PageChangeListener innerListener;

    public TabPagerAdapter(FragmentActivity activity, ViewPager pager) {
        super(activity.getSupportFragmentManager());

        this.vp = pager;
        this.innerListener = null;
        if (this.innerListener != null) {
            pager.setOnPageChangeListener(this);
        }
        this.context = activity;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public final Fragment addFragment(Class<? extends Fragment> _class, Bundle args, CharSequence title) {
        String className = _class.getName();
        // Fragment.instantiate needs a public no-argument constructor and sets args as the
        // fragment's arguments.
        Fragment frag = Fragment.instantiate(this.context, className, args);
        fragments.add(frag);
        // Example: adding A with a null title, then B titled B, gives titles [empty, B] and
        // getCount() 2.
        titles.add(title == null ? "" : title);
        if (innerListener != null && title != null) {
            PageChangeListener listener = innerListener;
        }
        // ViewPager throws if the count changes without this call.
        notifyDataSetChanged();
        return frag;
    }

    //ViewPager.OnPageChangeListener

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.innerListener != null) {
            PageChangeListener listener = this.innerListener;
        }
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (this.innerListener != null) {
            PageChangeListener listener = this.innerListener;
        }
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (this.pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    //FragmentPagerAdapter

    @Override
    public final int getCount() {
        return fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its fragment manager has no fragment for the
        // position yet.
        return fragments.get(position);
    }
}
