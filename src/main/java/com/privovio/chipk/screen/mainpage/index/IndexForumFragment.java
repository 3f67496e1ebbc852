/*
 * Builds the index-and-forum screen. A ViewPager of realtime index pages is tied to a tab strip,
 * and a forum list for the TWA00 stock is placed in a child container below. The starting page
 * depends on the local hour, and opening the screen logs an analytics event in two places.
 */
package com.privovio.chipk.screen.mainpage.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.forum.v3.list.Forum3Fragment;
import com.privovio.chipk.screen.forum.v3.list.ForumListType;
import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;
import java.util.Date;

import module.chipk.FirebaseEvent;
import module.chipk.FlurryModule;

public class IndexForumFragment extends Fragment {
    /**
     * The name and id of the stock whose latest forum posts are listed, passed together into
     * ForumListType.
     */
    private static final String STOCK_NAME_TWA00 = "加權指數";
    private static final String STOCK_ID_TWA00 = "TWA00";

    public IndexForumFragment() {
        // Required empty public constructor
    }

    public static IndexForumFragment newInstance() {
        return new IndexForumFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_forum, container, false);

        ViewPager viewPager = view.findViewById(R.id.index_realtime_pager);
        TabLayout tabLayout = view.findViewById(R.id.index_realtime_tab);
        // With autoRefresh true, the tab strip refills itself when the adapter is set on the next
        // lines, so the tabs match the pages.
        tabLayout.setupWithViewPager(viewPager, true);

        PagerAdapter adapter = new IndexRealtimePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        // Initialize current page to TX page from 15:00 through 06:59
        Calendar calendar = Calendar.getInstance();
        // Example: at 06:30 the hour is 6, so the TX page is shown; at 07:00 the hour is 7 and the
        // pager stays on page 0 until 15:00.
        calendar.setTime(new Date());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 15 || hour <= 6) {
            viewPager.setCurrentItem(getTXF1Index());
        }

        // The forum fragment is fully set up before the commit; replace swaps out whatever is
        // already in the frame, so a recreated view does not stack forum lists.
        Forum3Fragment forum3Fragment = Forum3Fragment.newInstance("大盤討論");
        ForumListType type = new ForumListType.Latest.Stock(STOCK_ID_TWA00, STOCK_NAME_TWA00, true);
        forum3Fragment.setForumListType(type);
        forum3Fragment.setEmptyListLayoutResource(R.layout.layout_no_article_stock);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.index_forum_frame, forum3Fragment);
        transaction.commit();

        FlurryModule.logIndexForum();
        FirebaseEvent.IndexForum.INSTANCE.logEvent();

        return view;
    }

    /**
     * Returns the pager position of the TXF1/TXF1PM page by scanning INDEX_REALTIME_PAGES, or 0 if
     * that page is not listed.
     */
    private int getTXF1Index() {
        for (int i = 0; i < IndexRealtimePageFragment.INDEX_REALTIME_PAGES.length; i++) {
            if (IndexRealtimePageFragment.INDEX_REALTIME_PAGES[i] == IndexRealtimePageFragment.INDEX_REALTIME_TXF1_TXF1PM) {
                return i;
            }
        }
        return 0;
    }
}
