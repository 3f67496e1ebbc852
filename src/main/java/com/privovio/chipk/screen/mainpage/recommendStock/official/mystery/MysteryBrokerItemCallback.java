/*
 * Tells the adapter's DiffUtil how rows compare: rows match by stock id and count as unchanged
 * only when equals holds. A payload is returned only when the price differs, which leads the
 * adapter to its partial bind.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.mystery;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import module.StockUtils;

public class MysteryBrokerItemCallback extends DiffUtil.ItemCallback<MysteryBroker> {
    private static final Object CHANGED_PAYLOAD = new Object();

    @Override
    public boolean areItemsTheSame(@NonNull MysteryBroker oldItem, @NonNull MysteryBroker newItem) {
        return oldItem.getStockId().equals(newItem.getStockId());
    }

    @Override
    public boolean areContentsTheSame(@NonNull MysteryBroker oldItem, @NonNull MysteryBroker newItem) {
        return oldItem.equals(newItem);
    }

    @Nullable
    @Override
    public Object getChangePayload(@NonNull MysteryBroker oldItem, @NonNull MysteryBroker newItem) {
        if (!StockUtils.isPriceEqual(oldItem.getPrice(), newItem.getPrice())) {
            return CHANGED_PAYLOAD;
        } else {
            // A change that leaves the price equal returns null, so the adapter does a full bind.
            return null;
        }
    }
}
