/*
 * Binds the item_company_schedule row, whose root is a LinearLayout, exposing a header
 * ConstraintLayout, icon and expand-toggle images, date, title and subtitle texts, a detail
 * RecyclerView and a Guideline. inflate builds the tree and bind looks up all eight children by id
 * in declaration order, stopping at the first absent one. getRoot returns the LinearLayout that
 * contains them.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemCompanyScheduleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTextView;

  /**
   * The RecyclerView is exposed as found; bind sets no adapter or layout manager, leaving both to
   * the caller.
   */
  @NonNull
  public final RecyclerView detailRecyclerView;

  @NonNull
  public final Guideline guideline77;

  /**
   * This nested ConstraintLayout is found by id like any other child; only the root's type is
   * fixed, by the cast in bind.
   */
  @NonNull
  public final ConstraintLayout headerConstraintLayout;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final ImageView toggleExpandImageView;

  private ItemCompanyScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateTextView, @NonNull RecyclerView detailRecyclerView,
      @NonNull Guideline guideline77, @NonNull ConstraintLayout headerConstraintLayout,
      @NonNull ImageView iconImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleTextView, @NonNull ImageView toggleExpandImageView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.detailRecyclerView = detailRecyclerView;
    this.guideline77 = guideline77;
    this.headerConstraintLayout = headerConstraintLayout;
    this.iconImageView = iconImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
    this.toggleExpandImageView = toggleExpandImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCompanyScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCompanyScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens through addView and only when
    // asked, so the returned binding wraps the same root in both cases.
    View root = inflater.inflate(R.layout.item_company_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCompanyScheduleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // findViewById searches rootView and all its descendants, so each lookup finds its view at any
    // depth of the tree.
    missingId: {
      id = com.privovio.chipk.capital.R.id.date_textView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.detail_recyclerView;
      RecyclerView detailRecyclerView = rootView.findViewById(id);
      if (detailRecyclerView == null) {
        break missingId;
      }

      id = R.id.guideline77;
      Guideline guideline77 = rootView.findViewById(id);
      if (guideline77 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.header_constraintLayout;
      ConstraintLayout headerConstraintLayout = rootView.findViewById(id);
      if (headerConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.icon_imageView;
      ImageView iconImageView = rootView.findViewById(id);
      if (iconImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.subtitle_textView;
      TextView subtitleTextView = rootView.findViewById(id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // This id is taken from the com.privovio.capitalorder R class, unlike the rest. The lookup
      // succeeds only if the layout's view carries that same id value.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.toggle_expand_imageView;
      ImageView toggleExpandImageView = rootView.findViewById(id);
      if (toggleExpandImageView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; a layout with a different root
      // type fails here with a ClassCastException after all lookups succeed.
      return new ItemCompanyScheduleBinding((LinearLayout) rootView, dateTextView,
          detailRecyclerView, guideline77, headerConstraintLayout, iconImageView, subtitleTextView,
          titleTextView, toggleExpandImageView);
    }
    // id still holds the value set just before the failing lookup, including the title id from the
    // other R class when that lookup is the one that fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
