/*
 * Feeds a stock search result into a list as centered text rows, one per stock, or a single
 * message row when the result holds no stocks. setItemData swaps in a new result and asks the list
 * to redraw. getCount and getView both check the empty case, so the lone row shows the
 * search-empty string instead of reading a stock.
 */
package com.talrevex.orderplace.object.popup.stock;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.domain.ItemQueryStock;
import com.project.util.Utils;

public class AdapterStockList extends BaseAdapter{

    private Context mContext;

    private ItemQueryStock itemStocks;

    public AdapterStockList(Context mContext, ItemQueryStock itemStocks) {
        this.mContext = mContext;
        this.itemStocks = itemStocks;
    }

    /**
     * The result is replaced, not merged. notifyDataSetChanged makes the attached ListView call
     * getCount and getView again.
     */
    public void setItemData( ItemQueryStock itemStocks ){
        this.itemStocks = itemStocks;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // one row for the "no result" message when the list is empty
        return itemStocks.stocks.size() == 0 ? 1 : itemStocks.stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView textView;

        if(convertView == null){
            textView = new TextView(mContext);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, Utils.convertDpToPixel(mContext, 5), 0, Utils.convertDpToPixel(mContext, 5));

            view = textView;
        }else{
            view = convertView;
            textView = (TextView) convertView;
        }

        // With an empty list, position 0 is the message row, so no stock is read.
        if(itemStocks.stocks.size() == 0){
            textView.setText(R.string.order_stock_search_empty);
        }else{
            // Name and id are joined with no separator; for example, name ABC and id 1234 show as
            // ABC1234.
            textView.setText(itemStocks.stocks.get(position).stockName +itemStocks.stocks.get(position).stockId );
        }

        return view;
    }

}
