/*
 * One pager page that fills two child containers with quote tiles. The page code read from the
 * arguments picks the pair of stock ids, and each id gets an IndexRealtimeItemFragment placed
 * through the child fragment manager. The tiles are created in onCreateView, so each new view of
 * the page gets fresh tiles.
 */
package com.privovio.chipk.screen.mainpage.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.privovio.chipk.R;

public class IndexRealtimePageFragment extends Fragment {

    /**
     * Page codes. INDEX_REALTIME_PAGES maps pager position to code, and both
     * IndexRealtimePagerAdapter.getCount and IndexForumFragment.getTXF1Index read it.
     */
    static final int INDEX_REALTIME_TWA00_TWC00 = 0;
    static final int INDEX_REALTIME_TXF1_TXF1PM = 1;

    static final int[] INDEX_REALTIME_PAGES = {INDEX_REALTIME_TWA00_TWC00, INDEX_REALTIME_TXF1_TXF1PM};

    private static final String ARG_INDEX = "RealtimePageIndex";

    private int pageIndex;

    public IndexRealtimePageFragment() {
        // Required empty public constructor
    }

    /**
     * index is a pager position, translated through INDEX_REALTIME_PAGES, so a position outside 0
     * to 1 throws ArrayIndexOutOfBoundsException.
     */
    public static IndexRealtimePageFragment newInstance(int index) {
        IndexRealtimePageFragment fragment = new IndexRealtimePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_INDEX, INDEX_REALTIME_PAGES[index]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pageIndex = getArguments().getInt(ARG_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_realtime_page, container, false);
        // An unknown page code leaves both containers empty.
        switch (pageIndex) {
            case INDEX_REALTIME_TXF1_TXF1PM:
                initialPageItem("TXF1", "TXF1PM");
                break;
            case INDEX_REALTIME_TWA00_TWC00:
                initialPageItem("TWA00", "TWC00");
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * Both tiles go in one transaction on this page's child manager, so they belong to the page;
     * replace swaps out any earlier tiles in the containers.
     */
    private void initialPageItem(String stockId1st, String stockId2nd) {
        IndexRealtimeItemFragment fragment1 = IndexRealtimeItemFragment.newInstance(stockId1st);
        IndexRealtimeItemFragment fragment2 = IndexRealtimeItemFragment.newInstance(stockId2nd);
        FragmentManager fragmentManager = IndexRealtimePageFragment.this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.realtime_item_1st, fragment1);
        transaction.replace(R.id.realtime_item_2nd, fragment2);
        transaction.commit();
    }
}
