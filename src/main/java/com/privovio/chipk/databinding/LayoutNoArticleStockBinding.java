/*
 * Wraps the layout_no_article_stock view tree: a ConstraintLayout root with one text view and one
 * image. Either inflate overload builds the tree and calls bind. bind finds both children by id
 * and returns a binding only if both exist, otherwise throwing with the absent view's resource
 * name.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutNoArticleStockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view again under a second name; bind assigns it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout emptyArticleConstraintLayout;

  @NonNull
  public final TextView forum3NoArticleTextView;

  @NonNull
  public final AppCompatImageView imageView61;

  private LayoutNoArticleStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyArticleConstraintLayout,
      @NonNull TextView forum3NoArticleTextView, @NonNull AppCompatImageView imageView61) {
    this.rootView = rootView;
    this.emptyArticleConstraintLayout = emptyArticleConstraintLayout;
    this.forum3NoArticleTextView = forum3NoArticleTextView;
    this.imageView61 = imageView61;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoArticleStockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoArticleStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root. When attachToParent is true,
    // addView attaches it afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_no_article_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoArticleStockBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the absent view. If
    // forum3_no_article_textView is missing, imageView61 is never looked up and the text view is
    // reported.
    missingId: {
      ConstraintLayout emptyArticleConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.forum3_no_article_textView;
      TextView forum3NoArticleTextView = (TextView) rootView.findViewById(id);
      if (forum3NoArticleTextView == null) {
        break missingId;
      }

      id = R.id.imageView61;
      AppCompatImageView imageView61 = (AppCompatImageView) rootView.findViewById(id);
      if (imageView61 == null) {
        break missingId;
      }

      return new LayoutNoArticleStockBinding((ConstraintLayout) rootView,
          emptyArticleConstraintLayout, forum3NoArticleTextView, imageView61);
    }
    // getResourceName maps id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
