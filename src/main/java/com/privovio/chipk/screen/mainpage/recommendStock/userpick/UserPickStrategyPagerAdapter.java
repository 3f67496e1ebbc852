/*
 * Supplies the pages of the personal stock-pick pager, with one tab per condition group passed in.
 * Each page is a UserPickStrategyFragment created for its position, and all pages share one
 * RecycledViewPool so list rows can be reused across tabs.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.userpick;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType;
import com.privovio.mobilebackend.chipk.variable.ChipkPickConditionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 顯示個人選股的pagerAdapter
 */

public class UserPickStrategyPagerAdapter extends FragmentStatePagerAdapter {
    @NonNull
    private final List<String> strategyGroupTitles;

    /**
     * 初始化
     *
     * @param fm                  必要參數
     * @param chipkPickConditions 使用者的選股條件
     */
    UserPickStrategyPagerAdapter(FragmentManager fm,
                                 @NonNull ArrayList<ChipkPickConditionInfo> chipkPickConditions) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        //共用的view type 6235 最多保留10個
        sharedRecycledViewPool.setMaxRecycledViews(UserPickStockViewHolder.VIEW_TYPE, 10);
        // Titles are copied once here, so the page count is fixed for this adapter's life.
        strategyGroupTitles = new ArrayList<>();
        for (ChipkPickConditionInfo chipkPickCondition : chipkPickConditions) {
            strategyGroupTitles.add(chipkPickCondition.groupTitle);
        }
    }

    /**
     * Field initializers run before the constructor body, so the pool already exists when the
     * constructor sets its limit.
     */
    private final RecyclerView.RecycledViewPool sharedRecycledViewPool = new RecyclerView.RecycledViewPool();

    @NonNull
    @Override
    public Fragment getItem(int position) {
        UserPickStrategyFragment userPickStrategyFragment = UserPickStrategyFragment.newInstance(PickStockPageType.PERSONAL, position);
        userPickStrategyFragment.setSharedRecycledViewPool(sharedRecycledViewPool);
        return userPickStrategyFragment;
    }

    @Override
    public int getCount() {
        return strategyGroupTitles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles longer than 8 characters are cut, so "ABCDEFGHIJ" becomes "ABCDEFGH..."; an
        // exactly 8-character title stays as it is.
        return strategyGroupTitles.get(position).length() > 8 ? strategyGroupTitles.get(position).substring(0, 8) + "..." : strategyGroupTitles.get(position);
    }

}
