/*
 * Tells the list adapter how to diff official stock picks. Rows are the same item when their stock
 * ids match, and their contents are the same when price, limits, name, info and both change fields
 * are all equal. When the contents differ, a change payload is returned only if the price moved.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.privovio.mobilebackend.chipk.variable.OfficialPickStock;

import module.StockUtils;

public class RecommendStockItemCallback extends DiffUtil.ItemCallback<OfficialPickStock>
{
    /**
     * Compared only by identity; the adapter checks just whether a payload list is empty.
     */
    private static final Object CHANGED_PAYLOAD = new Object();

    @Override
    public boolean areItemsTheSame(@NonNull OfficialPickStock oldItem, @NonNull OfficialPickStock newItem)
    {
        return oldItem.stockId.equals(newItem.stockId);
    }

    @Override
    public boolean areContentsTheSame(@NonNull OfficialPickStock oldItem, @NonNull OfficialPickStock newItem)
    {
        return oldItem.price.equals(newItem.price) &&
                oldItem.limitDown.equals(newItem.limitDown) &&
                oldItem.limitUp.equals(newItem.limitUp) &&
                oldItem.stockName.equals(newItem.stockName) &&
                oldItem.info.equals(newItem.info) &&
                oldItem.priceChange.equals(newItem.priceChange) &&
                oldItem.quoteChange.equals(newItem.quoteChange);
    }

    @Nullable
    @Override
    public Object getChangePayload(@NonNull OfficialPickStock oldItem, @NonNull OfficialPickStock newItem)
    {
        // Returns null when the prices count as equal, which makes the adapter do a full bind; a
        // moved price gets the payload and a partial bind.
        return StockUtils.isPriceEqual(oldItem.price.doubleValue(), newItem.price.doubleValue()) ? null : CHANGED_PAYLOAD;
    }
}
