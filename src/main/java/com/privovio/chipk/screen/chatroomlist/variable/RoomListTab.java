package com.privovio.chipk.screen.chatroomlist.variable;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * One tab of the chat room list: when selected it shows its name in the page title and its
 * white icon and text; otherwise its grey ones.
 */
public class RoomListTab {
    private static final int SELECTED_TEXT_COLOR = Color.WHITE;
    private static final int UNSELECTED_TEXT_COLOR = Color.GRAY;

    private final String mTitle;
    private final TextView mTitleView;
    private final TextView mContentView;
    private final ImageView mIconView;
    private final int mUnselectedIcon;
    private final int mSelectedIcon;

    public RoomListTab(String title, TextView titleView, TextView contentView, ImageView iconView,
                       @DrawableRes int unselectedIcon, @DrawableRes int selectedIcon) {
        mTitle = title;
        mTitleView = titleView;
        mContentView = contentView;
        mIconView = iconView;
        mUnselectedIcon = unselectedIcon;
        mSelectedIcon = selectedIcon;
    }

    public void selectedTab() {
        mTitleView.setText(mTitle);
        mIconView.setImageResource(mSelectedIcon);
        mContentView.setTextColor(SELECTED_TEXT_COLOR);
    }

    public void unSelectedTab() {
        mIconView.setImageResource(mUnselectedIcon);
        mContentView.setTextColor(UNSELECTED_TEXT_COLOR);
    }
}
