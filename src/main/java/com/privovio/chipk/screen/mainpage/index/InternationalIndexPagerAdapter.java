/*
 * Feeds the index pager from the display subpages fetched at construction, creating a new fragment
 * for each position. With resume-only-current behavior, only the visible page reaches resumed.
 */
package com.privovio.chipk.screen.mainpage.index;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

class InternationalIndexPagerAdapter extends FragmentStatePagerAdapter {
    private final IndexSubpage[] subPages;

    InternationalIndexPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        subPages = IndexSubpage.Companion.displayValues();
    }

    @Override
    public Fragment getItem(int position) {
        return subPages[position].createFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return subPages[position % subPages.length].getTitle();
    }

    @Override
    public int getCount() {
        return subPages.length;
    }
}
