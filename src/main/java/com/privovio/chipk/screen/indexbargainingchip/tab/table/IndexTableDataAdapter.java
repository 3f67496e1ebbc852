/*
 * Builds the index chip table's RecyclerView adapter by registering four row delegates, one per
 * item type, and then handing over a mixed item list. Each position goes to whichever delegate's
 * isForViewType claims its item.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.table;

import android.app.Activity;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;

import java.util.List;

/**
 * 大盤籌碼表的 Adapter
 */
public class IndexTableDataAdapter extends ListDelegationAdapter<List<Object>> {
	public IndexTableDataAdapter(Activity activity, List<Object> tableSource) {
		// Each delegate gets the same activity and takes its layout inflater from it.
		delegatesManager.addDelegate(new IndexForeignInvestmentAdapterDelegate(activity));
		delegatesManager.addDelegate(new IndexMainForceAdapterDelegate(activity));
		delegatesManager.addDelegate(new GovernmentOwnedAdapterDelegate(activity));
		delegatesManager.addDelegate(new IndexMarginTradingAdapterDelegate(activity));

		// Items are set only after all four delegates are registered.
		setItems(tableSource);
	}

}
