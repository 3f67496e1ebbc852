/*
 * Renders rows of IndexMainForceInfo, as one delegate of a RecyclerView adapter that dispatches by
 * item type. Each inflated row gets a holder that finds five text views once. bind writes a
 * month/day label, a one-decimal main-force bought/sold figure, an integer trading difference, and
 * 5-day and 20-day concentration values, with "-" for nulls. Every value cell after the date goes
 * through the shared styler with its nullable value, so colour follows the value rather than being
 * fixed per column.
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
import com.privovio.mobilebackend.chipk.variable.IndexMainForceInfo;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

import variable.Const;

/**
 * 籌碼會主力買賣超 籌碼集中度
 */
public class IndexMainForceAdapterDelegate extends AdapterDelegate<List<Object>> {
	private LayoutInflater inflater;

	public IndexMainForceAdapterDelegate(Activity activity) {
		this.inflater = activity.getLayoutInflater();
	}

	@Override
	protected boolean isForViewType(@NonNull List<Object> items, int position) {
		// Only IndexMainForceInfo items are claimed, so null entries never reach bind.
		return items.get(position) instanceof IndexMainForceInfo;
	}

	@NonNull
	@Override
	protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
		// attachToRoot is false so the parent's layout params apply while RecyclerView adds the
		// view itself.
		return new IndexMainForceViewHolder(inflater.inflate(R.layout.item_indexmainforce,
				parent,
				false));
	}

	@Override
	protected void onBindViewHolder(@NonNull List<Object> items,
									int position,
									@NonNull RecyclerView.ViewHolder holder,
									@NonNull List<Object> payloads) {
		// Payloads are ignored, so each bind rewrites all five cells.
		if (holder instanceof IndexMainForceViewHolder) {
			((IndexMainForceViewHolder) holder)
					.bind((IndexMainForceInfo) items.get(position));
		}
	}

	static class IndexMainForceViewHolder extends RecyclerView.ViewHolder {
		private TextView tv1, tv2, tv3, tv4, tv5;
		private GridValueLayoutStyling layoutStyle;

		IndexMainForceViewHolder(@NonNull View itemView) {
			super(itemView);
			this.tv1 = itemView.findViewById(R.id.textView102);
			this.tv2 = itemView.findViewById(R.id.textView103);
			this.tv3 = itemView.findViewById(R.id.textView104);
			this.tv4 = itemView.findViewById(R.id.textView105);
			this.tv5 = itemView.findViewById(R.id.textView106);
			// One styler per holder, reused across every bind of that holder.
			this.layoutStyle = new GridValueLayoutStyling();
		}

		public void bind(IndexMainForceInfo bean) {
			// The date needs at least eight characters; characters 4–5 and 6–7 form "MM/dd", and a
			// shorter string throws.
			String date = String.format("%s/%s",
					bean.date.substring(4, 6),
					bean.date.substring(6, 8));
			tv1.setText(date);

			Double mainForceBoughtSoldAmnt = bean.mainForceBoughtSold;
			// Rounds half up to one decimal, so -3.46 shows as "-3.5" and a null shows "-".
			tv2.setText(mainForceBoughtSoldAmnt == null ?
					"-" :
					String.format(Const.DEFAULT_LOCALE, "%.1f", mainForceBoughtSoldAmnt));
			layoutStyle.setNullableValueAndRedGreenStyling(tv2, mainForceBoughtSoldAmnt);


			Integer tradingDiff = bean.tradingDifference;
			// tv3 gets no setText here, so the integer's text and its colour are both left to the
			// styler.
			layoutStyle.setNullableValueAndRedGreenStyling(tv3, tradingDiff);

			Double chipConcentrate5Day = bean.chipConcentrate5Day;
			// Both concentration cells use the same null rule and one-decimal format and differ
			// only in which field they read.
			tv4.setText(chipConcentrate5Day == null ?
					"-" :
					String.format(Const.DEFAULT_LOCALE, "%.1f", chipConcentrate5Day));
			layoutStyle.setNullableValueAndRedGreenStyling(tv4, chipConcentrate5Day);

			Double chipConcentrate20Day = bean.chipConcentrate20Day;
			tv5.setText(chipConcentrate20Day == null ?
					"-" :
					String.format(Const.DEFAULT_LOCALE, "%.1f", chipConcentrate20Day));
			layoutStyle.setNullableValueAndRedGreenStyling(tv5, chipConcentrate20Day);
		}
	}
}
