/*
 * Binds an inflated item_basic_information layout, holding its ConstraintLayout root and two
 * TextViews found by id. Each inflate overload inflates the layout, adds it to the parent only
 * when asked, and hands the root to bind, which returns an instance only when both TextViews are
 * present.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemBasicInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView infoTitleTextView;

  @NonNull
  public final TextView infoValueTextView;

  /**
   * Both parameters are TextViews, so swapping them in the call from bind would still compile; the
   * order here must match that call.
   */
  private ItemBasicInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoTitleTextView, @NonNull TextView infoValueTextView) {
    this.rootView = rootView;
    this.infoTitleTextView = infoTitleTextView;
    this.infoValueTextView = infoValueTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBasicInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBasicInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_basic_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBasicInformationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.info_title_textView;
      TextView infoTitleTextView = rootView.findViewById(id);
      if (infoTitleTextView == null) {
        break missingId;
      }

      // If info_title_textView is found but this id is absent, the exception names
      // info_value_textView; if both are absent, it names only info_title_textView.
      id = R.id.info_value_textView;
      TextView infoValueTextView = rootView.findViewById(id);
      if (infoValueTextView == null) {
        break missingId;
      }

      return new ItemBasicInformationBinding((ConstraintLayout) rootView, infoTitleTextView,
          infoValueTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
