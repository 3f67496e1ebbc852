/*
 * Wraps the layout_no_article_popular_stocks view tree, a ConstraintLayout root holding an image
 * and a text view. The inflate overloads inflate the layout and delegate to bind. bind looks up
 * both children by id and either returns a fully populated binding or throws naming the first
 * child it could not find.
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

public final class LayoutNoArticlePopularStocksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView, taken in bind by casting the root rather than by an id search.
   */
  @NonNull
  public final ConstraintLayout emptyArticleConstraintLayout;

  @NonNull
  public final AppCompatImageView imageView33;

  @NonNull
  public final TextView popularStocksNoArticleTextView;

  private LayoutNoArticlePopularStocksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyArticleConstraintLayout,
      @NonNull AppCompatImageView imageView33,
      @NonNull TextView popularStocksNoArticleTextView) {
    this.rootView = rootView;
    this.emptyArticleConstraintLayout = emptyArticleConstraintLayout;
    this.imageView33 = imageView33;
    this.popularStocksNoArticleTextView = popularStocksNoArticleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoArticlePopularStocksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoArticlePopularStocksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root; parent only shapes its layout
    // params. Attaching is then done by addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_no_article_popular_stocks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoArticlePopularStocksBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its findViewById, so the break leaves id set to the first absent
    // view. If imageView33 exists but popular_stocks_no_article_textView does not, the message
    // names the text view.
    missingId: {
      // ClassCastException here if the root view is not a ConstraintLayout.
      ConstraintLayout emptyArticleConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.imageView33;
      AppCompatImageView imageView33 = (AppCompatImageView) rootView.findViewById(id);
      if (imageView33 == null) {
        break missingId;
      }

      id = R.id.popular_stocks_no_article_textView;
      TextView popularStocksNoArticleTextView = (TextView) rootView.findViewById(id);
      if (popularStocksNoArticleTextView == null) {
        break missingId;
      }

      return new LayoutNoArticlePopularStocksBinding((ConstraintLayout) rootView,
          emptyArticleConstraintLayout, imageView33, popularStocksNoArticleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
