/*
 * Delegation adapter for a mixed item list. It registers a trader delegate and the basic delegate,
 * then adopts the caller's list as its items.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.table;

import android.app.Activity;

import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader.TraderAdapterDelegate;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.trader.TraderData;
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

import java.util.List;

public class TableDataAdapter extends ListDelegationAdapter<List<Object>> {

    public TableDataAdapter(Activity activity, List<Object> data) {
        // The Kotlin delegate is typed on List<? extends Object>, the same list as seen from Java.
        delegatesManager.addDelegate((com.hannesdorfmann.adapterdelegates4.AdapterDelegate) new TraderAdapterDelegate(activity));
        delegatesManager.addDelegate(new BasicAdapterDelegate(activity));

        setItems(data);

    }

    @Override
    public int getItemCount() {
        if (getItems().size() > 0) {

            // Only a list of exactly 61 items whose first item is TraderData is shortened by one,
            // so its last item is never bound; any other size reports the full count.
            if (getItems().size() == 61 &&
                    getItems().get(0) instanceof TraderData) {
                return super.getItemCount() - 1;
            }

            return super.getItemCount();

        } else {
            return super.getItemCount();
        }

    }
}
