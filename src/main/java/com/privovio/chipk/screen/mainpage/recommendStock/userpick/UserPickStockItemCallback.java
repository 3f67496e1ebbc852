/*
 * Supplies the list differ's three checks for UserPickStock rows. Rows are the same item when
 * their stock ids are equal and have the same contents when equals holds. A change carries a
 * non-null payload only when the volume differs.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.userpick;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

/**
 * {@link DiffUtil.ItemCallback} for calculating the difference between two {@link UserPickStock} items in a {@link
 * androidx.recyclerview.widget.RecyclerView} list.
 */
public class UserPickStockItemCallback extends DiffUtil.ItemCallback<UserPickStock> {

    private static final Object CHANGED_PAYLOAD = new Object();
    public UserPickStockItemCallback() {
        super();
    }

    /**{@inheritDoc} */
    @Override
    public boolean areItemsTheSame(@NonNull UserPickStock oldItem,
            @NonNull UserPickStock newItem) {
        return oldItem.getStockId().equals(newItem.getStockId());
    }

    /**{@inheritDoc} */
    @Override
    public boolean areContentsTheSame(@NonNull UserPickStock oldItem,
            @NonNull UserPickStock newItem) {
        return oldItem.equals(newItem);
    }

    /**{@inheritDoc} */
    @Nullable
    @Override
    public Object getChangePayload(@NonNull UserPickStock oldItem,
            @NonNull UserPickStock newItem) {
        // Example: volume 500 to 620 returns CHANGED_PAYLOAD, while 500 to 500 returns null even
        // if the price moved.
        return oldItem.getVolume() == newItem.getVolume() ? null : CHANGED_PAYLOAD;
    }
}
