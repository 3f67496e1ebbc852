/*
 * Wraps the fragment_index_realtime_item view tree, rooted at a ConstraintLayout, exposing two
 * ImageViews, an AppCompatTextView, a nested ConstraintLayout and a TextSwitcher as final fields.
 * Callers get an instance either through inflate, which creates the views and can add the root to
 * a parent, or through bind on an already inflated view. Both paths reach the private constructor
 * only after all five lookups succeed.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentIndexRealtimeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView changeImageView;

  @NonNull
  public final AppCompatTextView changeTextView;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView marketImageView;

  @NonNull
  public final TextSwitcher priceTextSwitcher;

  /**
   * Called only from bind, so every argument has passed a null check and the root cast.
   */
  private FragmentIndexRealtimeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView changeImageView, @NonNull AppCompatTextView changeTextView,
      @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView marketImageView,
      @NonNull TextSwitcher priceTextSwitcher) {
    this.rootView = rootView;
    this.changeImageView = changeImageView;
    this.changeTextView = changeTextView;
    this.constraintLayout3 = constraintLayout3;
    this.marketImageView = marketImageView;
    this.priceTextSwitcher = priceTextSwitcher;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexRealtimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexRealtimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here; the addView below attaches it and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_index_realtime_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexRealtimeItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss; with change_textView absent,
    // change_imageView is found, the second lookup returns null and id keeps R.id.change_textView.
    missingId: {
      id = R.id.change_imageView;
      ImageView changeImageView = (ImageView) rootView.findViewById(id);
      if (changeImageView == null) {
        break missingId;
      }

      id = R.id.change_textView;
      // The cast requires the view with this id to be an AppCompatTextView or a subclass; an
      // instance of another class throws ClassCastException.
      AppCompatTextView changeTextView = (AppCompatTextView) rootView.findViewById(id);
      if (changeTextView == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout3 == null) {
        break missingId;
      }

      id = R.id.market_imageView;
      ImageView marketImageView = (ImageView) rootView.findViewById(id);
      if (marketImageView == null) {
        break missingId;
      }

      id = R.id.price_textSwitcher;
      TextSwitcher priceTextSwitcher = (TextSwitcher) rootView.findViewById(id);
      if (priceTextSwitcher == null) {
        break missingId;
      }

      return new FragmentIndexRealtimeItemBinding((ConstraintLayout) rootView, changeImageView,
          changeTextView, constraintLayout3, marketImageView, priceTextSwitcher);
    }
    // Reached only through a break, so id is always the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
