/*
 * Supplies a pager with exactly one page, an InventoryForumFragment built with the current forum
 * mode. The mode is read once from SharedPreferencesManager and kept in this adapter. The fragment
 * reads and changes it through forumModeProvider, which also writes each change back to
 * preferences.
 */
package com.privovio.chipk.screen.mainpage.inventory.forum;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import module.SharedPreferencesManager;

class InventoryForumViewPageAdapter extends FragmentStatePagerAdapter {
    private int inventoryForumMode = SharedPreferencesManager.getInstance().getInventoryForumMode();

    private final InventoryForumFragment.ForumModeProvider forumModeProvider = new InventoryForumFragment.ForumModeProvider() {
        @Override
        public int getInventoryForumMode() {
            return inventoryForumMode;
        }

        @Override
        public void setInventoryForumMode(int mode) {
            inventoryForumMode = mode;
            SharedPreferencesManager.getInstance().setInventoryForumMode(mode);
        }
    };

    InventoryForumViewPageAdapter(FragmentManager manager){
        // Only the fragment currently shown is moved to the resumed state.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        // The mode is passed at creation, and the provider lets the fragment read and change the
        // live value afterwards.
        final InventoryForumFragment fragment = InventoryForumFragment.Companion.newInstance(inventoryForumMode);
        fragment.setForumModeProvider(forumModeProvider);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes notifyDataSetChanged drop and recreate the page, so
        // getItem runs again with the latest mode.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }


}
