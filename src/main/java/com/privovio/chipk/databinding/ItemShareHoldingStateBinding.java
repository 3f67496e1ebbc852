/*
 * Gives typed, named access to the views of the item_share_holding_state layout, so callers read
 * fields instead of searching by id. Both inflate overloads build the layout and pass its root to
 * bind, and bind can also be called directly on a view inflated elsewhere. bind finds all nine
 * child views before it calls the private constructor, so an instance exists only when every one
 * of them was found. After that the binding is read-only, because every field is final and is set
 * once.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemShareHoldingStateBinding implements ViewBinding {
	/**
	 * This is the same view that was passed to bind, cast to ConstraintLayout. It is not one of
	 * the nine looked-up children, and getRoot returns it unchanged.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final ConstraintLayout constraintLayout18;

	@NonNull
	public final FrameLayout frameLayout4;

	@NonNull
	public final FrameLayout frameLayout5;

	@NonNull
	public final FrameLayout frameLayout7;

	@NonNull
	public final View representingColorView;

	@NonNull
	public final TextView shareHolderTextView;

	@NonNull
	public final TextView shareHoldingMonthlyChangeTextView;

	@NonNull
	public final TextView shareHoldingPercentageTextView;

	@NonNull
	public final TextView shareHoldingTextView;

	private ItemShareHoldingStateBinding(@NonNull ConstraintLayout rootView,
			@NonNull ConstraintLayout constraintLayout18, @NonNull FrameLayout frameLayout4,
			@NonNull FrameLayout frameLayout5, @NonNull FrameLayout frameLayout7, @NonNull View representingColorView,
			@NonNull TextView shareHolderTextView, @NonNull TextView shareHoldingMonthlyChangeTextView,
			@NonNull TextView shareHoldingPercentageTextView, @NonNull TextView shareHoldingTextView) {
		this.rootView = rootView;
		this.constraintLayout18 = constraintLayout18;
		this.frameLayout4 = frameLayout4;
		this.frameLayout5 = frameLayout5;
		this.frameLayout7 = frameLayout7;
		this.representingColorView = representingColorView;
		this.shareHolderTextView = shareHolderTextView;
		this.shareHoldingMonthlyChangeTextView = shareHoldingMonthlyChangeTextView;
		this.shareHoldingPercentageTextView = shareHoldingPercentageTextView;
		this.shareHoldingTextView = shareHoldingTextView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * With no parent, LayoutInflater has no container to build layout params from, so the root
	 * element's layout_ attributes are not applied.
	 */
	@NonNull
	public static ItemShareHoldingStateBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ItemShareHoldingStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// attachToRoot is passed as false so that inflate returns the layout's own root; with true
		// it would return parent, and bind would then search and cast the wrong view.
		View root = inflater.inflate(R.layout.item_share_holding_state, parent, false);
		// A true attachToParent requires a non-null parent, or parent.addView throws
		// NullPointerException after the layout is already inflated.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static ItemShareHoldingStateBinding bind(@NonNull View rootView) {
		// Looks up each required view in turn; the first missing one is reported by its resource name.
		int id;
		// Each break leaves this block with id still holding the id of the lookup that failed. The
		// block otherwise ends in a return, so the throw below is reached only through a break.
		missingId: {
			id = R.id.constraintLayout18;
			ConstraintLayout constraintLayout18 = rootView.findViewById(id);
			if (constraintLayout18 == null) {
				break missingId;
			}

			id = R.id.frameLayout4;
			FrameLayout frameLayout4 = rootView.findViewById(id);
			if (frameLayout4 == null) {
				break missingId;
			}

			id = R.id.frameLayout5;
			FrameLayout frameLayout5 = rootView.findViewById(id);
			if (frameLayout5 == null) {
				break missingId;
			}

			id = R.id.frameLayout7;
			FrameLayout frameLayout7 = rootView.findViewById(id);
			if (frameLayout7 == null) {
				break missingId;
			}

			// This and the following ids come from com.privovio.chipk.capital.R, not this package's
			// R; the layout must define them under those ids.
			id = com.privovio.chipk.capital.R.id.representing_color_view;
			View representingColorView = rootView.findViewById(id);
			if (representingColorView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.share_holder_textView;
			TextView shareHolderTextView = rootView.findViewById(id);
			if (shareHolderTextView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.share_holding_monthly_change_textView;
			TextView shareHoldingMonthlyChangeTextView = rootView.findViewById(id);
			if (shareHoldingMonthlyChangeTextView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.share_holding_percentage_textView;
			TextView shareHoldingPercentageTextView = rootView.findViewById(id);
			if (shareHoldingPercentageTextView == null) {
				break missingId;
			}

			id = com.privovio.chipk.capital.R.id.share_holding_textView;
			TextView shareHoldingTextView = rootView.findViewById(id);
			if (shareHoldingTextView == null) {
				break missingId;
			}

			// This cast throws ClassCastException if rootView is not itself a ConstraintLayout,
			// even when all nine children were found.
			return new ItemShareHoldingStateBinding((ConstraintLayout) rootView, constraintLayout18, frameLayout4,
					frameLayout5, frameLayout7, representingColorView, shareHolderTextView,
					shareHoldingMonthlyChangeTextView, shareHoldingPercentageTextView, shareHoldingTextView);
		}
		// getResourceName turns the int id into its package:type/name form for the message; for an
		// id it cannot resolve, it throws Resources.NotFoundException instead.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
