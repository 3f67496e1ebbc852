/*
 * Binds the item_stock_detail layout to 26 final fields, one for each child view the layout must
 * contain, plus its ConstraintLayout root. Both inflate overloads end in bind, which performs
 * every lookup before the private constructor runs, so a built instance never holds a null field.
 * Each id is taken from either this package's R or com.privovio.chipk.capital.R. Callers then
 * reach the price, volume, market-status and chart views and the buy, sell and share buttons
 * through the fields, and the whole inflated tree through getRoot.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.CandlestickView;

public final class ItemStockDetailBinding implements ViewBinding {
	/**
	 * This is the view given to bind after the cast to ConstraintLayout; it is not among the 26
	 * looked-up children, and getRoot returns it as is.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView dateTimeTextView;

	/**
	 * Guideline views draw nothing; other views in the ConstraintLayout are constrained to them,
	 * so moving a guideline through its layout params moves every view anchored to it.
	 */
	@NonNull
	public final Guideline guideline1;

	@NonNull
	public final Guideline guideline11;

	@NonNull
	public final Guideline guideline119;

	@NonNull
	public final Guideline guideline12;

	@NonNull
	public final Guideline guideline120;

	@NonNull
	public final Guideline guideline3;

	@NonNull
	public final Guideline guideline4;

	@NonNull
	public final Guideline guideline7;

	@NonNull
	public final TextView marketStatusTextView;

	@NonNull
	public final TextView marketWarningTextView;

	@NonNull
	public final Button orderBuyButton;

	@NonNull
	public final Button orderSellButton;

	@NonNull
	public final Button photoShareButton;

	@NonNull
	public final TextView priceChangePercentageTextView;

	@NonNull
	public final TextView priceChangeTextView;

	@NonNull
	public final View priceFlashView;

	@NonNull
	public final TextView priceTextView;

	@NonNull
	public final ImageView quoteChanegeImageView;

	@NonNull
	public final TextView singleVolumeTextView;

	/**
	 * The field is typed as CandlestickView rather than View, so its own methods can be called
	 * without a cast.
	 */
	@NonNull
	public final CandlestickView stockDetailCandlestickView;

	@NonNull
	public final TextView textView121;

	@NonNull
	public final TextView textView122;

	@NonNull
	public final TextView totalVolumeTextView;

	@NonNull
	public final View view52;

	@NonNull
	public final View volumeFlashView;

	/**
	 * Only bind calls this, with views already checked for null. Ten parameters are TextView,
	 * eight are Guideline and three are plain View, so swapping two neighbours of the same type
	 * here or in bind would still compile and leave fields pointing at the wrong views. The order
	 * must match field by field.
	 */
	private ItemStockDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView dateTimeTextView,
			@NonNull Guideline guideline1, @NonNull Guideline guideline11, @NonNull Guideline guideline119,
			@NonNull Guideline guideline12, @NonNull Guideline guideline120, @NonNull Guideline guideline3,
			@NonNull Guideline guideline4, @NonNull Guideline guideline7, @NonNull TextView marketStatusTextView,
			@NonNull TextView marketWarningTextView, @NonNull Button orderBuyButton, @NonNull Button orderSellButton,
			@NonNull Button photoShareButton, @NonNull TextView priceChangePercentageTextView,
			@NonNull TextView priceChangeTextView, @NonNull View priceFlashView, @NonNull TextView priceTextView,
			@NonNull ImageView quoteChanegeImageView, @NonNull TextView singleVolumeTextView,
			@NonNull CandlestickView stockDetailCandlestickView, @NonNull TextView textView121,
			@NonNull TextView textView122, @NonNull TextView totalVolumeTextView, @NonNull View view52,
			@NonNull View volumeFlashView) {
		this.rootView = rootView;
		this.dateTimeTextView = dateTimeTextView;
		this.guideline1 = guideline1;
		this.guideline11 = guideline11;
		this.guideline119 = guideline119;
		this.guideline12 = guideline12;
		this.guideline120 = guideline120;
		this.guideline3 = guideline3;
		this.guideline4 = guideline4;
		this.guideline7 = guideline7;
		this.marketStatusTextView = marketStatusTextView;
		this.marketWarningTextView = marketWarningTextView;
		this.orderBuyButton = orderBuyButton;
		this.orderSellButton = orderSellButton;
		this.photoShareButton = photoShareButton;
		this.priceChangePercentageTextView = priceChangePercentageTextView;
		this.priceChangeTextView = priceChangeTextView;
		this.priceFlashView = priceFlashView;
		this.priceTextView = priceTextView;
		this.quoteChanegeImageView = quoteChanegeImageView;
		this.singleVolumeTextView = singleVolumeTextView;
		this.stockDetailCandlestickView = stockDetailCandlestickView;
		this.textView121 = textView121;
		this.textView122 = textView122;
		this.totalVolumeTextView = totalVolumeTextView;
		this.view52 = view52;
		this.volumeFlashView = volumeFlashView;
	}

	/**
	 * Returns the root that bind received, not a new view; after inflate(inflater, parent, true)
	 * it is the child that was added to parent.
	 */
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * With no parent, the root element's layout_ attributes are not applied, because there is no
	 * container to build layout params from; use the three-argument form with a parent to keep
	 * them.
	 */
	@NonNull
	public static ItemStockDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemStockDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Passing false keeps inflate returning the layout's own root; with true it would return
		// parent, and bind would search and cast the wrong view.
		View root = inflater.inflate(R.layout.item_stock_detail, parent, false);
		// A true attachToParent needs a non-null parent; otherwise addView on null throws
		// NullPointerException.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemStockDetailBinding bind(@NonNull View rootView) {
		// Looks up each required view in turn; the first missing one is reported by its resource name.
		int id;
		// The checks run in the order below and stop at the first miss. For example, if both
		// guideline119 and view52 are absent, the message names only guideline119, and view52 is
		// reported only after guideline119 is restored.
		missingId: {
			id = com.privovio.chipk.capital.R.id.date_time_textView;
			TextView dateTimeTextView = rootView.findViewById(id);
			if (dateTimeTextView == null) {
				break missingId;
			}

			// Ids switch between this package's R and com.privovio.chipk.capital.R; each lookup uses
			// the class named on its line, and both must resolve in the inflated layout.
			id = R.id.guideline1;
			Guideline guideline1 = rootView.findViewById(id);
			if (guideline1 == null) {
				break missingId;
			}

			id = R.id.guideline11;
			Guideline guideline11 = rootView.findViewById(id);
			if (guideline11 == null) {
				break missingId;
			}

			id = R.id.guideline119;
			Guideline guideline119 = rootView.findViewById(id);
			if (guideline119 == null) {
				break missingId;
			}

			id = R.id.guideline12;
			Guideline guideline12 = rootView.findViewById(id);
			if (guideline12 == null) {
				break missingId;
			}

			id = R.id.guideline120;
			Guideline guideline120 = rootView.findViewById(id);
			if (guideline120 == null) {
				break missingId;
			}

			id = R.id.guideline3;
			Guideline guideline3 = rootView.findViewById(id);
			if (guideline3 == null) {
				break missingId;
			}

			id = R.id.guideline4;
			Guideline guideline4 = rootView.findViewById(id);
			if (guideline4 == null) {
				break missingId;
			}

			id = R.id.guideline7;
			Guideline guideline7 = rootView.findViewById(id);
			if (guideline7 == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.market_status_textView;
			TextView marketStatusTextView = rootView.findViewById(id);
			if (marketStatusTextView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.market_warning_textView;
			TextView marketWarningTextView = rootView.findViewById(id);
			if (marketWarningTextView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.order_buy_button;
			Button orderBuyButton = rootView.findViewById(id);
			if (orderBuyButton == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.order_sell_button;
			Button orderSellButton = rootView.findViewById(id);
			if (orderSellButton == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.photo_share_button;
			Button photoShareButton = rootView.findViewById(id);
			if (photoShareButton == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.price_change_percentage_textView;
			TextView priceChangePercentageTextView = rootView.findViewById(id);
			if (priceChangePercentageTextView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.price_change_textView;
			TextView priceChangeTextView = rootView.findViewById(id);
			if (priceChangeTextView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.price_flash_view;
			// Because this lookup is declared as plain View, any widget under price_flash_view
			// passes. The typed lookups, such as Button or ImageView, throw ClassCastException on
			// a mismatch instead of reporting a missing view.
			View priceFlashView = rootView.findViewById(id);
			if (priceFlashView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.price_textView;
			TextView priceTextView = rootView.findViewById(id);
			if (priceTextView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.quote_chanege_imageView;
			ImageView quoteChanegeImageView = rootView.findViewById(id);
			if (quoteChanegeImageView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.single_volume_textView;
			TextView singleVolumeTextView = rootView.findViewById(id);
			if (singleVolumeTextView == null) {
				break missingId;
			}

			// CandlestickView is from com.privovio.mobilebackend.generalTools; the view under this
			// id must be that class or a subclass, or the assignment throws ClassCastException.
			id = com.privovio.chipk.capital.R.id.stock_detail_candlestickView;
			CandlestickView stockDetailCandlestickView = rootView.findViewById(id);
			if (stockDetailCandlestickView == null) {
				break missingId;
			}

			id = R.id.textView121;
			TextView textView121 = rootView.findViewById(id);
			if (textView121 == null) {
				break missingId;
			}

			id = R.id.textView122;
			TextView textView122 = rootView.findViewById(id);
			if (textView122 == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.total_volume_textView;
			TextView totalVolumeTextView = rootView.findViewById(id);
			if (totalVolumeTextView == null) {
				break missingId;
			}

			id = R.id.view52;
			View view52 = rootView.findViewById(id);
			if (view52 == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.volume_flash_view;
			View volumeFlashView = rootView.findViewById(id);
			if (volumeFlashView == null) {
				break missingId;
			}

			// This line is reached only after all 26 lookups succeed, and it still throws
			// ClassCastException if rootView is not a ConstraintLayout, whatever its children.
			return new ItemStockDetailBinding((ConstraintLayout) rootView, dateTimeTextView, guideline1, guideline11,
					guideline119, guideline12, guideline120, guideline3, guideline4, guideline7, marketStatusTextView,
					marketWarningTextView, orderBuyButton, orderSellButton, photoShareButton,
					priceChangePercentageTextView, priceChangeTextView, priceFlashView, priceTextView,
					quoteChanegeImageView, singleVolumeTextView, stockDetailCandlestickView, textView121, textView122,
					totalVolumeTextView, view52, volumeFlashView);
		}
		// id still holds the value from the failed lookup, whichever R class it came from, and
		// getResourceName renders it as package:type/name for the message.
		String missingId = rootView.getResources().getResourceName(id);
		// The failure is thrown instead of returning null, so a caller never receives a partly
		// filled binding.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
