/*
 * Subclasses give the real page count; the pager then sees Integer.MAX_VALUE pages unless that
 * count is zero.
 */
package module.viewpager;

import androidx.viewpager.widget.PagerAdapter;

public abstract class InfiniteViewPagerAdapter extends PagerAdapter {

    public abstract int getRealCount();

    @Override
    public int getCount() {
        if (getRealCount() == 0) {
            return 0;
        } else {
            return Integer.MAX_VALUE;
        }
    }

}
