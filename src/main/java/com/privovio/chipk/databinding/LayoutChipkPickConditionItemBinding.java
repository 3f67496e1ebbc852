/*
 * Wraps layout_chipk_pick_condition_item, a LinearLayout root holding a TextView and a Space, in
 * final typed fields. Each inflate overload inflates without attaching, adds the root to the
 * parent when asked, and passes the root to bind. bind looks up content_textview and then
 * no_title_space, and throws a NullPointerException naming the first one it cannot find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutChipkPickConditionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentTextview;

  @NonNull
  public final Space noTitleSpace;

  private LayoutChipkPickConditionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentTextview, @NonNull Space noTitleSpace) {
    this.rootView = rootView;
    this.contentTextview = contentTextview;
    this.noTitleSpace = noTitleSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChipkPickConditionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChipkPickConditionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the item root itself, which bind needs. A true
    // attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_chipk_pick_condition_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChipkPickConditionItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if content_textview is present but no_title_space is not, the block breaks with
      // id set to R.id.no_title_space, and that name is the one in the exception.
      id = R.id.content_textview;
      TextView contentTextview = rootView.findViewById(id);
      if (contentTextview == null) {
        break missingId;
      }

      id = R.id.no_title_space;
      Space noTitleSpace = rootView.findViewById(id);
      if (noTitleSpace == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutChipkPickConditionItemBinding((LinearLayout) rootView, contentTextview,
          noTitleSpace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
