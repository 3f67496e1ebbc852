/*
 * Flattens a list of PickCondition into display rows and serves them to a ListView. Each condition
 * becomes a title row followed by one row per detail string. getView styles title rows with the
 * title color and no leading space, and detail rows in white with the space. The flattening runs
 * once in the constructor, so later changes to the source list are not reflected.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.userpick;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Space;
import android.widget.TextView;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.chipk.variable.PickCondition;

import java.util.ArrayList;

import module.chipk.ColorCollection;

public class UserPickConditionAdapter extends BaseAdapter {
    private Activity mActivity;
    private ArrayList<PickCondition> mItemSet;
    /**
     * Built only when the conditions passed in are non-null.
     */
    private ArrayList<UserPickCondition> mDisplayItemSet;

    UserPickConditionAdapter(Activity Activity, ArrayList<PickCondition> conditions) {
        mActivity = Activity;
        mItemSet = conditions;
        dataConvertToShowType();
    }

    @Override
    public int getCount() {
        return mDisplayItemSet.size();
    }

    @Override
    public Object getItem(int position) {
        return mDisplayItemSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an id identifies a row only for the current data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when there is no recycled view to reuse.
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_chipk_pick_condition_item, null);
        }

        if (convertView != null) {
            //取得View物件
            TextView content_textview = convertView.findViewById(R.id.content_textview);
            Space no_title_space = convertView.findViewById(R.id.no_title_space);

            //描繪資料到View中
            UserPickCondition item = mDisplayItemSet.get(position);

            // Both branches set visibility and color, because a recycled view may last have shown
            // the other row kind.
            if (item.isTitle) {
                no_title_space.setVisibility(View.GONE);
                content_textview.setTextColor(ColorCollection.CHIPK_PICK_CONDITION_ITEM_TITLE);

            } else {
                no_title_space.setVisibility(View.VISIBLE);
                content_textview.setTextColor(Color.WHITE);
            }

            content_textview.setText(item.content);
        }

        return convertView;
    }

    /**
     * Example: conditions A with details [x, y] and B with none yield four rows: A (title), x, y,
     * B (title).
     */
    private void dataConvertToShowType() {
        if (mItemSet != null) {
            mDisplayItemSet = new ArrayList<>();

            for (int i = 0; i < mItemSet.size(); i++) {
                UserPickCondition userPickCondition = new UserPickCondition();
                userPickCondition.isTitle = true;
                userPickCondition.content = mItemSet.get(i).conditionTitle;
                mDisplayItemSet.add(userPickCondition);

                // Each condition's detail list is expected to be non-null; size() is called on it
                // directly.
                ArrayList<String> stringArrayList = mItemSet.get(i).conditionDetail;

                for (int j = 0; j < stringArrayList.size(); j++) {
                    userPickCondition = new UserPickCondition();
                    userPickCondition.isTitle = false;
                    userPickCondition.content = stringArrayList.get(j);
                    mDisplayItemSet.add(userPickCondition);
                }

            }
        }
    }

    /**
     * One display row: either a condition title or one detail line.
     */
    private class UserPickCondition { //每一筆要顯示的單位
        boolean isTitle;
        public String content;
    }
}
