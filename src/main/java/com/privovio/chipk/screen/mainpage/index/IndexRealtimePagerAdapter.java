/*
 * Feeds the index ViewPager one IndexRealtimePageFragment per entry of INDEX_REALTIME_PAGES; with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, so only its tiles poll
 * ticks.
 */
package com.privovio.chipk.screen.mainpage.index;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class IndexRealtimePagerAdapter extends FragmentPagerAdapter {

    IndexRealtimePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int index) {
        return IndexRealtimePageFragment.newInstance(index);
    }

    @Override
    public int getCount() {
        return IndexRealtimePageFragment.INDEX_REALTIME_PAGES.length;
    }

}
