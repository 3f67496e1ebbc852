/*
 * Gives typed access to the 16 child views of the item_stock_event layout. These include stock id
 * and name text, price and change text, a chart image, two RecyclerViews, a Lottie lock animation
 * with its container, and several plain views. inflate builds the layout and hands its root to
 * bind, and bind can also be used on a view that was already inflated. bind resolves every id
 * before constructing the binding, so the constructor only ever receives non-null views.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.chipk.R;

public final class ItemStockEventBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ImageView chartImageView;

	/**
	 * This class only locates the two RecyclerViews and sets no adapter or layout manager on them;
	 * whoever uses the binding must attach those before any rows appear.
	 */
	@NonNull
	public final RecyclerView chipConditionRecyclerView;

	@NonNull
	public final View clickView;

	@NonNull
	public final ConstraintLayout constraintLayout19;

	@NonNull
	public final View flashView;

	@NonNull
	public final ImageView imageView28;

	@NonNull
	public final LottieAnimationView lockLottieAnimationView;

	@NonNull
	public final ConstraintLayout lockerConstraintLayout;

	@NonNull
	public final TextView priceChangePercentageTextView;

	@NonNull
	public final ConstraintLayout priceConstraintLayout;

	@NonNull
	public final TextView priceTextView;

	@NonNull
	public final RecyclerView realtimeConditionRecyclerView;

	@NonNull
	public final TextView stockIdTextView;

	@NonNull
	public final TextView stockNameTextView;

	@NonNull
	public final View view19;

	@NonNull
	public final View view22;

	/**
	 * Only bind calls this. The 16 view parameters include four TextView, four View and three
	 * ConstraintLayout, so the order must match bind's call exactly, since swapped arguments of
	 * the same type would still compile.
	 */
	private ItemStockEventBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chartImageView,
			@NonNull RecyclerView chipConditionRecyclerView, @NonNull View clickView,
			@NonNull ConstraintLayout constraintLayout19, @NonNull View flashView, @NonNull ImageView imageView28,
			@NonNull LottieAnimationView lockLottieAnimationView, @NonNull ConstraintLayout lockerConstraintLayout,
			@NonNull TextView priceChangePercentageTextView, @NonNull ConstraintLayout priceConstraintLayout,
			@NonNull TextView priceTextView, @NonNull RecyclerView realtimeConditionRecyclerView,
			@NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView, @NonNull View view19,
			@NonNull View view22) {
		this.rootView = rootView;
		this.chartImageView = chartImageView;
		this.chipConditionRecyclerView = chipConditionRecyclerView;
		this.clickView = clickView;
		this.constraintLayout19 = constraintLayout19;
		this.flashView = flashView;
		this.imageView28 = imageView28;
		this.lockLottieAnimationView = lockLottieAnimationView;
		this.lockerConstraintLayout = lockerConstraintLayout;
		this.priceChangePercentageTextView = priceChangePercentageTextView;
		this.priceConstraintLayout = priceConstraintLayout;
		this.priceTextView = priceTextView;
		this.realtimeConditionRecyclerView = realtimeConditionRecyclerView;
		this.stockIdTextView = stockIdTextView;
		this.stockNameTextView = stockNameTextView;
		this.view19 = view19;
		this.view22 = view22;
	}

	/**
	 * Returns the ConstraintLayout bind was given; this is the view to add to a parent or hand to
	 * a RecyclerView holder.
	 */
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * With no parent, the root element's layout_ attributes are not applied, because there is no
	 * container to build layout params from.
	 */
	@NonNull
	public static ItemStockEventBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemStockEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// false keeps the return value the layout root; with true, inflate would return parent,
		// and bind would search and cast that instead.
		View root = inflater.inflate(R.layout.item_stock_event, parent, false);
		// A true attachToParent requires a non-null parent, or addView throws
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemStockEventBinding bind(@NonNull View rootView) {
		// Looks up each required view in turn; the first missing one is reported by its resource name.
		int id;
		// The lookup order, from chart_imageView first to view22 last, decides which id the error
		// names when several are missing. Reordering these blocks changes the message but not
		// which layouts are accepted.
		missingId: {
			// Most ids here come from com.privovio.chipk.capital.R; constraintLayout19,
			// imageView28, view19 and view22 use this package's R. The layout must carry each view
			// under the id from the class named on its line.
			id = com.privovio.chipk.capital.R.id.chart_imageView;
			ImageView chartImageView = rootView.findViewById(id);
			if (chartImageView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.chip_condition_recyclerView;
			RecyclerView chipConditionRecyclerView = rootView.findViewById(id);
			if (chipConditionRecyclerView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.click_view;
			View clickView = rootView.findViewById(id);
			if (clickView == null) {
				break missingId;
			}

			id = R.id.constraintLayout19;
			ConstraintLayout constraintLayout19 = rootView.findViewById(id);
			if (constraintLayout19 == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.flash_view;
			View flashView = rootView.findViewById(id);
			if (flashView == null) {
				break missingId;
			}

			id = R.id.imageView28;
			ImageView imageView28 = rootView.findViewById(id);
			if (imageView28 == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.lock_lottieAnimationView;
			// The view under this id must be a com.airbnb.lottie LottieAnimationView or a
			// subclass, or the assignment throws ClassCastException instead of taking the
			// missing-view path.
			LottieAnimationView lockLottieAnimationView = rootView.findViewById(id);
			if (lockLottieAnimationView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.locker_constraintLayout;
			ConstraintLayout lockerConstraintLayout = rootView.findViewById(id);
			if (lockerConstraintLayout == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.price_change_percentage_textView;
			TextView priceChangePercentageTextView = rootView.findViewById(id);
			if (priceChangePercentageTextView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.price_constraintLayout;
			ConstraintLayout priceConstraintLayout = rootView.findViewById(id);
			if (priceConstraintLayout == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.price_textView;
			TextView priceTextView = rootView.findViewById(id);
			if (priceTextView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.realtime_condition_recyclerView;
			RecyclerView realtimeConditionRecyclerView = rootView.findViewById(id);
			if (realtimeConditionRecyclerView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.stock_id_textView;
			TextView stockIdTextView = rootView.findViewById(id);
			if (stockIdTextView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.stock_name_textView;
			TextView stockNameTextView = rootView.findViewById(id);
			if (stockNameTextView == null) {
				break missingId;
			}

			id = R.id.view19;
			View view19 = rootView.findViewById(id);
			if (view19 == null) {
				break missingId;
			}

			id = R.id.view22;
			View view22 = rootView.findViewById(id);
			if (view22 == null) {
				break missingId;
			}

			// This cast throws ClassCastException when rootView is not a ConstraintLayout, even
			// with every child present.
			return new ItemStockEventBinding((ConstraintLayout) rootView, chartImageView, chipConditionRecyclerView,
					clickView, constraintLayout19, flashView, imageView28, lockLottieAnimationView,
					lockerConstraintLayout, priceChangePercentageTextView, priceConstraintLayout, priceTextView,
					realtimeConditionRecyclerView, stockIdTextView, stockNameTextView, view19, view22);
		}
		// The failed id is turned into its package:type/name form for the message; an id the
		// Resources cannot resolve raises Resources.NotFoundException here instead.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
