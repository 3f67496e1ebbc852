/*
 * ViewPager that moves a page index into a window far from zero when paired with an
 * InfiniteViewPagerAdapter, so users can swipe both ways for a long time. setCurrentItem wraps the
 * index by the real page count and adds the offset from getOffsetAmount.
 */
package module.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class InfiniteViewPager extends ViewPager {
    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (getAdapter() == null) {
            super.setCurrentItem(item, smoothScroll);
        } else {
            if (getAdapter().getCount() == 0) {
                super.setCurrentItem(item, smoothScroll);
            } else {
                int count = getAdapter() instanceof InfiniteViewPagerAdapter
                        ? ((InfiniteViewPagerAdapter) getAdapter()).getRealCount()
                        : getAdapter().getCount();
                // With 5 real pages the offset is 500, so item 7 becomes 500 + 2 = 502; another
                // adapter with 3 pages gets offset 0, so item 4 becomes 1.
                super.setCurrentItem(getOffsetAmount() + (item % count), smoothScroll);
            }
        }
    }

    public int getOffsetAmount() {
        if (getAdapter() == null) {
            return 0;
        } else {
            if (getAdapter().getCount() == 0) {
                return 0;
            } else {
                if (getAdapter() instanceof InfiniteViewPagerAdapter) {
                    return ((InfiniteViewPagerAdapter) getAdapter()).getRealCount() * 100;
                } else {
                    return 0;
                }
            }
        }
    }
}
