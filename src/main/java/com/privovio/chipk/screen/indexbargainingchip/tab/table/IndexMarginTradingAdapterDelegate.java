/*
 * Renders rows of IndexMarginTradingInfo, as one delegate of a RecyclerView adapter that
 * dispatches by item type. Each inflated row gets a holder that finds five text views once. bind
 * fills a month/day label and a two-decimal financing change itself, then passes the day-trade
 * count, loan change and lending-sell values to the shared styler. Of the value cells, only
 * lendingSell goes through setNullableValue instead of the red/green variant.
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
import com.privovio.mobilebackend.chipk.variable.IndexMarginTradingInfo;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import variable.Const;

/**
 * 籌碼會融資融券資訊
 */
public class IndexMarginTradingAdapterDelegate extends AdapterDelegate<List<Object>> {
	private LayoutInflater inflater;

	public IndexMarginTradingAdapterDelegate(Activity activity) {
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	protected boolean isForViewType(@NonNull List<Object> items, int position) {
		// Claims only IndexMarginTradingInfo items, so null entries never reach bind.
		return items.get(position) instanceof IndexMarginTradingInfo;
	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
		return new IndexMarginTradingViewHolder(inflater.inflate(R.layout.item_indexmargintrading,
				parent,
				false));
	}

	@Override
	protected void onBindViewHolder(@NonNull List<Object> items,
									int position,
									@NonNull RecyclerView.ViewHolder holder,
									@NonNull List<Object> payloads) {
		// Payloads are ignored, so each bind rewrites every cell.
		if (holder instanceof IndexMarginTradingViewHolder) {
			((IndexMarginTradingViewHolder) holder)
					.bind((IndexMarginTradingInfo) items.get(position));
		}
	}

	static class IndexMarginTradingViewHolder extends RecyclerView.ViewHolder {
		private TextView tv1, tv2, tv3, tv4, tv5;
		private GridValueLayoutStyling layoutStyle;

		IndexMarginTradingViewHolder(@NonNull View itemView) {
			super(itemView);
			this.tv1 = itemView.findViewById(R.id.textView111);
			this.tv2 = itemView.findViewById(R.id.textView112);
			this.tv3 = itemView.findViewById(R.id.textView113);
			this.tv4 = itemView.findViewById(R.id.textView114);
			this.tv5 = itemView.findViewById(R.id.textView115);
			this.layoutStyle = new GridValueLayoutStyling();
		}

		public void bind(IndexMarginTradingInfo bean) {
			// The date needs at least eight characters, and a value ending in "0315" shows
			// "03/15".
			String date = String.format("%s/%s",
					bean.date.substring(4, 6),
					bean.date.substring(6, 8));
			tv1.setText(date);

			// Holds bean.financingChange; null shows "-", otherwise two decimals, so 5.678 becomes
			// "5.68".
			Double financingBalance = bean.financingChange;
			tv2.setText(financingBalance == null ?
					"-" :
					String.format(Const.DEFAULT_LOCALE, "%.2f", financingBalance));
			layoutStyle.setNullableValueAndRedGreenStyling(tv2, financingBalance);

			// These three cells get no setText here, so their text is set only through the styler
			// calls.
			layoutStyle.setNullableValueAndRedGreenStyling(tv3, bean.dayTradeNumber);
			layoutStyle.setNullableValueAndRedGreenStyling(tv4, bean.loanChange);
			layoutStyle.setNullableValue(tv5, bean.lendingSell);
		}
	}
}
