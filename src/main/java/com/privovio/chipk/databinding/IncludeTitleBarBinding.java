/*
 * Wraps the include_title_bar layout: a back ImageView and a title TextView found by id, plus the
 * ConstraintLayout root, which is also exposed as titleBarConstraintLayout. inflate builds the
 * tree and passes its root to bind. bind looks the views up in order and throws naming the first
 * missing id, so a built object has both views set.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

@SuppressWarnings("javadoc")
public final class IncludeTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  /**
   * Refers to the root itself, not a separate child.
   */
  @NonNull
  public final ConstraintLayout titleBarConstraintLayout;

  @NonNull
  public final TextView titleTextView;

  private IncludeTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull ConstraintLayout titleBarConstraintLayout,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.titleBarConstraintLayout = titleBarConstraintLayout;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout's own root as the value passed to bind. attachToParent
    // true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.include_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it never breaks to the error path. A root of
      // another type throws ClassCastException here, after back_imageView was found.
      ConstraintLayout titleBarConstraintLayout = (ConstraintLayout) rootView;

      // This id comes from com.privovio.capitalorder.R, a different resource class from
      // back_imageView, so both must resolve in the merged resources.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new IncludeTitleBarBinding((ConstraintLayout) rootView, backImageView,
          titleBarConstraintLayout, titleTextView);
    }
    // id holds whichever of the two ids failed, from either resource class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
