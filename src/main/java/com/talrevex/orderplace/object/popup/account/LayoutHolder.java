/*
 * Builds a full-screen, focusable popup window whose content is inflated from the change-account
 * layout. It exposes that layout's list view and the user-data preferences to subclasses through
 * package-visible fields. All setup runs in the constructor, so mListView is ready before a
 * subclass constructor body runs.
 */
package com.talrevex.orderplace.object.popup.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talrevex.orderplace.R;
import com.project.util.resolution.SetResolution;

public class LayoutHolder extends PopupWindow {

    Context mContext;

    SharedPreferences mPrefs;

    ListView mListView;


    public LayoutHolder(Context context) {
        mContext  = context;
        // Mode 0 is Context.MODE_PRIVATE.
        mPrefs = mContext.getSharedPreferences(SetResolution.UserData, 0);

        init();
    }

    private void init() {

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        // Focusable lets the popup take input focus while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        View view = View.inflate(mContext, R.layout.view_popup_change_account, null);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        setContentView(view);

        // get ListView
        mListView = (ListView) view.findViewById(R.id.popup_change_account_listview);



    }


}
