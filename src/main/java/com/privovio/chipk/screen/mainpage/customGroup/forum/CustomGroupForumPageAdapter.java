/*
 * Pages through the user's custom groups with one CustomGroupForumFragment per group, and keeps
 * one forum mode shared by all of them. The mode starts from SharedPreferencesManager and is given
 * to each new page. It is updated and saved whenever any page reports a tab change through the
 * provider it receives.
 */
package com.privovio.chipk.screen.mainpage.customGroup.forum;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import module.SharedPreferencesManager;

//管理自選群組內，多個不同討論版
class CustomGroupForumPageAdapter extends FragmentStatePagerAdapter {
    //自選股群組
    private final List<CustomGroup> customGroups;
    // 目前模式一共二種，最熱與最新
    @CustomGroupForumFragment.CustomGroupForumMode
    private int currentMode;
    //視圖資料更新委派
    private final CustomGroupForumFragment.ForumModeProvider forumModeProvider;

    //建構子
    CustomGroupForumPageAdapter(FragmentManager fm, ArrayList<CustomGroup> customGroups) {
        // Only the current page is resumed, so the other pages run their onResume reload only when
        // they become current.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.customGroups = customGroups;
        currentMode = SharedPreferencesManager.getInstance().getCustomGroupForumMode();
        forumModeProvider = new CustomGroupForumFragment.ForumModeProvider() {
            @Override
            public void setCurrentMode(int mode) {
                currentMode = mode;
                SharedPreferencesManager.getInstance().setCustomGroupForumMode(currentMode);
            }

            @Override
            public int getCurrentMode() {
                return currentMode;
            }
        };
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The page receives the mode current at the moment it is created, and later changes reach
        // it through the provider.
        CustomGroupForumFragment fragment = CustomGroupForumFragment.newInstance(customGroups.get(position).getCustomGroupNo(), currentMode);
        fragment.setForumModeProvider(forumModeProvider);
        return fragment;
    }

    @Override
    public int getCount() {
        return customGroups.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return customGroups.get(position).getCustomGroupName();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged recreate every page, so each one is rebuilt
        // with the current shared mode.
        return POSITION_NONE;
    }
}
