/*
 * Renders one table row per IndexGovernmentInvest item, as one delegate inside a RecyclerView
 * adapter that picks a delegate by item type. isForViewType claims the item, and
 * onCreateViewHolder inflates the row and finds its four text views once. onBindViewHolder then
 * hands the item to the holder's bind, which writes a month/day label and three proportions
 * formatted to two decimals. A NaN proportion stands for a missing value and is shown as "-".
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.table;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.GridValueLayoutStyling;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import module.chipk.ColorCollection;
import module.usecase.government.IndexGovernmentInvest;

import variable.Const;

/**
 * 籌碼會官股投資資訊
 */
public class GovernmentOwnedAdapterDelegate extends AdapterDelegate<List<Object>> {
	/**
	 * Taken from the activity once in the constructor and reused for every row this delegate
	 * inflates.
	 */
	private final LayoutInflater inflater;

	public GovernmentOwnedAdapterDelegate(Activity activity) {
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	protected boolean isForViewType(@NonNull List<Object> items, int position) {
		// Only this type is claimed, so a null entry or any other item is left to another
		// delegate.
		return items.get(position) instanceof IndexGovernmentInvest;
	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
		// attachToRoot is false so the parent's layout params apply while RecyclerView itself adds
		// the view.
		return new GovernmentOwnedViewHolder(inflater.inflate(R.layout.item_governmentowned,
				parent,
				false));
	}

	@Override
	protected void onBindViewHolder(@NonNull List<Object> items,
									int position,
									@NonNull RecyclerView.ViewHolder holder,
									@NonNull List<Object> payloads) {
		// The payloads list is ignored, so every bind rewrites all four cells.
		if (holder instanceof GovernmentOwnedViewHolder) {
			((GovernmentOwnedViewHolder) holder).bind((IndexGovernmentInvest) items.get(position));
		}
	}

	static class GovernmentOwnedViewHolder extends RecyclerView.ViewHolder {
		private final TextView tv1;
		private final TextView tv2;
		private final TextView tv3;
		private final TextView tv4;
		private final GridValueLayoutStyling layoutStyle;

		GovernmentOwnedViewHolder(@NonNull View itemView) {
			super(itemView);
			// Views are looked up once here so bind can run on each recycle without searching the
			// view tree.
			this.tv1 = itemView.findViewById(R.id.textView107);
			this.tv2 = itemView.findViewById(R.id.textView108);
			this.tv3 = itemView.findViewById(R.id.textView109);
			this.tv4 = itemView.findViewById(R.id.textView110);
			this.layoutStyle = new GridValueLayoutStyling();
		}

		public void bind(IndexGovernmentInvest bean) {
			// The date must hold at least eight characters: characters 4–5 become the month and
			// 6–7 the day, so a value ending in "0315" after four leading characters gives
			// "03/15". A shorter string throws StringIndexOutOfBoundsException.
			String date = String.format("%s/%s",
					bean.getDate().substring(4, 6),
					bean.getDate().substring(6, 8));
			tv1.setText(date);

			double boughtSold = bean.getBoughtSoldProportion();
			tv2.setText(Double.isNaN(boughtSold) ?
					"-" :
					String.format(Const.DEFAULT_LOCALE, "%.2f", boughtSold));
			// A NaN proportion is styled as 0.0, so the "-" cell still gets a styling call that
			// replaces any colour left from the holder's previous item.
			layoutStyle.setRedGreenStyle(tv2, Double.isNaN(boughtSold) ? 0.0d : boughtSold);

			double bought = bean.getBoughtProportion();
			tv3.setText(Double.isNaN(bought) ?
					"-" :
					String.format(Const.DEFAULT_LOCALE, "%.2f", bought));
			// The bought column always takes the up colour and the sold column the down colour,
			// whatever their sign, unlike tv2, whose colour follows its value.
			tv3.setTextColor(ColorCollection.PRICE_GO_UP);

			double sold = bean.getSoldProportion();
			tv4.setText(Double.isNaN(sold) ?
					"-" :
					String.format(Const.DEFAULT_LOCALE, "%.2f", sold));
			tv4.setTextColor(ColorCollection.PRICE_GO_DOWN);
		}
	}
}
