/*
 * Renders rows of IndexForeignInvestment data, as one delegate of a RecyclerView adapter that
 * dispatches by item type. Each inflated row gets a holder that finds four text views once and
 * saves tv4's default colours. bind fills a date label, a one-decimal bought/sold figure, a
 * net-open integer and a ratio, showing "-" for null fields. The ratio's colour switches on a
 * fixed threshold of 100, and because holders are recycled, the saved colours let a null ratio
 * undo the colour set for an earlier item.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.table;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.GridValueLayoutStyling;
import com.privovio.mobilebackend.Const;
import com.privovio.mobilebackend.chipk.variable.IndexForeignInvestment;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import module.chipk.ColorCollection;

/**
 * 大盤籌碼表 外資投資資訊
 */
public class IndexForeignInvestmentAdapterDelegate extends AdapterDelegate<List<Object>> {
	private LayoutInflater inflater;

	public IndexForeignInvestmentAdapterDelegate(Activity activity) {
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	protected boolean isForViewType(@NonNull List<Object> items, int position) {
		// Matches only IndexForeignInvestment, so null entries never reach this delegate's bind.
		return items.get(position) instanceof IndexForeignInvestment;
	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
		return new IndexForeignInvestmentViewHolder(inflater.inflate(R.layout.item_foreigninvestment,
				parent,
				false));
	}

	@Override
	protected void onBindViewHolder(@NonNull List<Object> items,
									int position,
									@NonNull RecyclerView.ViewHolder holder,
									@NonNull List<Object> payloads) {
		// Payloads are ignored and the whole row is rewritten on every bind.
		if (holder instanceof IndexForeignInvestmentViewHolder) {
			((IndexForeignInvestmentViewHolder) holder)
					.bind((IndexForeignInvestment) items.get(position));
		}
	}

	static class IndexForeignInvestmentViewHolder extends RecyclerView.ViewHolder {
		private TextView tv1, tv2, tv3, tv4;
		private GridValueLayoutStyling layoutStyle;
		/**
		 * Read in the constructor, before any bind has recoloured tv4, so it holds the colours the
		 * inflated layout defined.
		 */
		private ColorStateList tv4DefaultColors;

		IndexForeignInvestmentViewHolder(@NonNull View itemView) {
			super(itemView);
			this.tv1 = itemView.findViewById(R.id.textView98);
			this.tv2 = itemView.findViewById(R.id.textView99);
			this.tv3 = itemView.findViewById(R.id.textView100);
			this.tv4 = itemView.findViewById(R.id.textView101);
			this.layoutStyle = new GridValueLayoutStyling();
			this.tv4DefaultColors = tv4.getTextColors();
		}

		public void bind(IndexForeignInvestment bean) {
			// Requires a date of at least eight characters: substring(4,6) and substring(6,8) give
			// month and day, so a value ending in "0315" shows "03/15". A shorter string throws.
			String date = String.format("%s/%s",
					bean.date.substring(4, 6),
					bean.date.substring(6, 8));
			tv1.setText(date);

			Double boughtSold = bean.boughtSold;
			// Null shows "-"; otherwise one decimal in the shared locale, so 12.34 becomes "12.3".
			tv2.setText(boughtSold == null ? "-" : String.format(Const.DEFAULT_LOCALE, "%.1f",
					boughtSold));
			layoutStyle.setNullableValueAndRedGreenStyling(tv2, boughtSold);

			Integer netOpen = bean.netOpen;
			// No setText for tv3 appears here, so both its text and its colour are left to
			// setNullableValueAndRedGreenStyling with the Integer.
			layoutStyle.setNullableValueAndRedGreenStyling(tv3, netOpen);

			Double pcRatio = bean.pcRatio;
			tv4.setText(pcRatio == null ? "-" : String.format(Const.DEFAULT_LOCALE, "%.1f",
					pcRatio));
			// A null ratio restores the layout's default colour.
			if (pcRatio != null) {
				// 100.0 itself counts as up. 99.96 displays as "100.0" but, being below 100, still
				// takes the down colour.
				if (pcRatio >= 100.0d) {
					tv4.setTextColor(ColorCollection.PRICE_GO_UP);
				} else {
					tv4.setTextColor(ColorCollection.PRICE_GO_DOWN);
				}
			} else {
				tv4.setTextColor(tv4DefaultColors);
			}
		}
	}
}
