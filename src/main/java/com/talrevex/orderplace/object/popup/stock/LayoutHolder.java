/*
 * Base popup for the stock list. init must be called before mListView is used; it sizes the window
 * from the stored RateX scale factor, inflates the stock list layout and keeps its list view for
 * subclasses.
 */
package com.talrevex.orderplace.object.popup.stock;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.talrevex.orderplace.R;
import com.project.util.resolution.SetResolution;

public class LayoutHolder extends PopupWindow {

    Context mContext;
    int intWidth;

    SharedPreferences mPrefs;

    ListView mListView;


    public void init(Context context) {
        this.mContext  = context;
        mPrefs = mContext.getSharedPreferences(SetResolution.UserData, 0);

        // A width of 0 falls back to 400 scaled by RateX. For example, RateX 1.5 gives a popup 600
        // px wide and 300 px high.
        if(intWidth == 0){
            setWidth((int)(mPrefs.getFloat(SetResolution.RateX, 0) * 400));
        }else{
            setWidth(intWidth);
        }
        setHeight((int)(mPrefs.getFloat(SetResolution.RateX, 0) * 200));
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());

        View view = View.inflate(mContext, R.layout.pop_stock_list, null);
        setContentView(view);

        // get ListView
        mListView = (ListView) view.findViewById(R.id.pop_stock_listview);
    }


}
