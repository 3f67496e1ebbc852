/*
 * Hosts the inventory forum screen. It inflates a binding whose tab layout is linked to a view
 * pager, then fills the pager with InventoryForumViewPageAdapter. The index methods check binding
 * first, so calling them before the view exists does nothing or returns 0. A CompositeDisposable
 * is created with each view, cleared on pause and disposed on destroy.
 */
package com.privovio.chipk.screen.mainpage.inventory.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.privovio.chipk.databinding.FragmentRootInventoryForumBinding;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 討論存股
 */
public class RootInventoryForumFragment extends Fragment {
    private CompositeDisposable disposables;

    private FragmentRootInventoryForumBinding binding;

    public RootInventoryForumFragment() {
        // Required empty public constructor
    }

    public static RootInventoryForumFragment newInstance() {
        return new RootInventoryForumFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // A new one is made on each view creation. clear in onPause still allows later additions,
        // while dispose in onDestroy does not.
        disposables = new CompositeDisposable();
        // Inflate the layout for this fragment
        binding = FragmentRootInventoryForumBinding.inflate(inflater);
        // Linked before initViewPager sets the adapter, so the tab layout picks up the adapter
        // when it is attached.
        binding.inventoryForumTabLayout.setupWithViewPager(binding.inventoryForumViewPager);
        initViewPager();
        return binding.getRoot();
    }

    private void initViewPager(){
        InventoryForumViewPageAdapter adapter = new InventoryForumViewPageAdapter(getChildFragmentManager());
        binding.inventoryForumViewPager.setAdapter(adapter);
        // Index 0 is the only valid page because the adapter count is 1. The notifyDataSetChanged
        // inside setViewPagerIndex makes the pager build that page.
        setViewPagerIndex(0);// 自動觸發第一次打開頁面
    }

    /**
     * 設定ViewPager index
     */
    public void setViewPagerIndex(int index) {
        // The index is checked only against the page count. A null binding or a missing adapter
        // turns the call into a no-op.
        if (binding != null && binding.inventoryForumViewPager.getAdapter() != null && index < binding.inventoryForumViewPager.getAdapter().getCount()) {
            binding.inventoryForumViewPager.setCurrentItem(index, false);
            // Because the adapter returns POSITION_NONE, this recreates the page fragment even
            // when the index did not change.
            binding.inventoryForumViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 取得ViewPager index
     */
    public int getViewPagerIndex(){
        if (binding != null) {
            return binding.inventoryForumViewPager.getCurrentItem();
        }
        // Before the view is created, or when binding is null, this reports 0.
        return 0;
    }

    @Override
    public void onPause() {
        if(disposables != null) {
            disposables.clear();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }
}
