/*
 * Wraps the layout_news_tab view tree, whose root is a ConstraintLayout holding two images and a
 * text view. The inflate overloads build the tree and delegate to bind, which finds each child by
 * id and throws on the first absent one, so every field of a returned instance is set.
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

public final class LayoutNewsTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView newDotImageView;

  @NonNull
  public final ImageView newLabelImageView;

  @NonNull
  public final TextView text1;

  private LayoutNewsTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView newDotImageView, @NonNull ImageView newLabelImageView,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.newDotImageView = newDotImageView;
    this.newLabelImageView = newLabelImageView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewsTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewsTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the call returns the layout's own root. Attaching, when asked
    // for, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_news_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewsTabBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so the break leaves it naming the missing view for the
    // message below.
    missingId: {
      id = R.id.new_dot_imageView;
      ImageView newDotImageView = (ImageView) rootView.findViewById(id);
      if (newDotImageView == null) {
        break missingId;
      }

      id = R.id.new_label_imageView;
      ImageView newLabelImageView = (ImageView) rootView.findViewById(id);
      if (newLabelImageView == null) {
        break missingId;
      }

      // Platform id from android.R, not the app's R; the layout must use that id for this text
      // view to be found.
      id = android.R.id.text1;
      TextView text1 = (TextView) rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      return new LayoutNewsTabBinding((ConstraintLayout) rootView, newDotImageView,
          newLabelImageView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
