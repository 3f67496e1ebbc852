/*
 * Lists UserPickStock rows through ListAdapter, using a diff callback supplied by the caller.
 * Every row uses the same view type. onBindViewHolder does a full bind, passing false as the
 * holder's flag, when no payloads are given; with payloads it passes true. The adapter also builds
 * the click intent for the holder. That intent opens StockBargainingChipActivity on the Realtime
 * tab with the ids and names of all non-information items, in current list order, plus the clicked
 * position.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.userpick;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity;
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab;

import java.util.ArrayList;
import java.util.List;

class UserPickStockAdapter extends ListAdapter<UserPickStock, UserPickStockViewHolder> implements UserPickStockViewHolder.GetItemClickIntentListener {
    UserPickStockAdapter(@NonNull DiffUtil.ItemCallback<UserPickStock> diffCallback) {
        super(diffCallback);
    }

    @NonNull
    @Override
    public UserPickStockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UserPickStockViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_user_pick_stock, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UserPickStockViewHolder holder, int position) {
        holder.bind(getItem(position), this, false);
    }

    @Override
    public void onBindViewHolder(@NonNull UserPickStockViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind; any payload means a partial change of an
        // already bound row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bind(getItem(position), this, true);
        }
    }

    @Override
    public Intent getIntent(Context context, int position) {
        // The position is forwarded as received from the holder, while the id and name lists leave
        // out information items.
        return StockBargainingChipActivity.createCheckTrialLimitIntent(context
                , getStockId(), getStockName(), position, SubPageTab.Realtime);
    }

    /**
     * Example: items [A, B, information] give ["A", "B"]; getStockName walks the same items, so
     * both lists line up index by index.
     */
    private ArrayList<String> getStockId() {
        ArrayList<String> results = new ArrayList<>();
        for (int i = 0; i < getItemCount(); ++i) {
            UserPickStock stock = getItem(i);
            if (!stock.isInformationItem()) {
                results.add(stock.getStockId());
            }
        }
        return results;
    }

    private ArrayList<String> getStockName() {
        ArrayList<String> results = new ArrayList<>();
        for (int i = 0; i < getItemCount(); ++i) {
            UserPickStock stock = getItem(i);
            if (!stock.isInformationItem()) {
                results.add(stock.getStockName());
            }
        }
        return results;
    }

    @Override
    public int getItemViewType(int position) {
        // Information items use this same view type as stock rows.
        return UserPickStockViewHolder.VIEW_TYPE;
    }
}
