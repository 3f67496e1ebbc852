/*
 * Binds the filter_spotlight layout, a ConstraintLayout root holding one image view and one text
 * view, to typed fields. inflate passes the inflated root to bind. bind looks up both children in
 * order and throws with the missing id's resource name if either is absent.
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

public final class FilterSpotlightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrorImageView;

  @NonNull
  public final TextView textView173;

  private FilterSpotlightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrorImageView, @NonNull TextView textView173) {
    this.rootView = rootView;
    this.arrorImageView = arrorImageView;
    this.textView173 = textView173;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterSpotlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterSpotlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind casts to
    // ConstraintLayout; attaching, when asked, happens separately just below.
    View root = inflater.inflate(R.layout.filter_spotlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterSpotlightBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.arror_imageView;
      ImageView arrorImageView = rootView.findViewById(id);
      if (arrorImageView == null) {
        break missingId;
      }

      id = R.id.textView173;
      TextView textView173 = rootView.findViewById(id);
      if (textView173 == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FilterSpotlightBinding((ConstraintLayout) rootView, arrorImageView, textView173);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
