/*
 * Drops a stock list popup under an anchor view and hands the chosen stock's id and name to
 * OnStockListener. The constructor runs the base init and registers this class as the click
 * handler. show attaches a new adapter for the first result. updataList either reports a lone
 * match directly or refreshes that adapter with the new result.
 */
package com.talrevex.orderplace.object.popup.stock;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.talrevex.orderplace.domain.ItemQueryStock;

public class PopStockList extends LayoutHolder implements AdapterView.OnItemClickListener{

    private AdapterStockList adapterList;

    private ItemQueryStock itemStocks;

    private View contentView;

    private OnStockListener dataListener;


    public PopStockList(Context context, View parent ) {
        init(context, parent );
    }

    public void setOnStockListener( OnStockListener dataListener ){
        this.dataListener = dataListener;
    }

    public void init(Context context, View contentView) {
        super.init(context);

        this.contentView = contentView;

        mListView.setOnItemClickListener(this);
    }

    public void show( ItemQueryStock itemStocks ) {
        if(isShowing() || ((Activity)mContext).isFinishing()) return;

        // The popup appears directly below contentView, with no offset.
        showAsDropDown(contentView, 0, 0);

        this.itemStocks = itemStocks;

        adapterList = new AdapterStockList(mContext, itemStocks);
        mListView.setAdapter(adapterList);
    }


    public void updataList( ItemQueryStock itemStocks  ){
        // A single match is reported at once, without refreshing the list or closing the popup.
        if( itemStocks.stocks.size() == 1){
            if(dataListener  != null){
                dataListener.onData( itemStocks.stocks.get(0).stockId, itemStocks.stocks.get(0).stockName);
            }
        }else{
            this.itemStocks = itemStocks;
            // Before show has run there is no adapter, so only itemStocks is kept.
            if( adapterList != null ){
                adapterList.setItemData( itemStocks );
            }
        }
    }

    public void close() {
        if (isShowing() && !((Activity)mContext).isFinishing()){
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no stocks, the only row is the empty message, so a click on it is ignored.
        if(dataListener != null && (itemStocks.stocks.size() != 0)){
            dataListener.onData( itemStocks.stocks.get(position).stockId, itemStocks.stocks.get(position).stockName);
        }

    }

}
