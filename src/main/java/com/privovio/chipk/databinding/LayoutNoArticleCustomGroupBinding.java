/*
 * Wraps the layout_no_article_custom_group view tree, a ConstraintLayout root with one text view
 * and one image found by id. inflate builds the tree and delegates to bind. bind returns an
 * instance only when both children are present and otherwise throws, naming the absent one.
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

public final class LayoutNoArticleCustomGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView; bind sets it from the root itself.
   */
  @NonNull
  public final ConstraintLayout emptyArticleConstraintLayout;

  @NonNull
  public final TextView forum2NoArticleTextView;

  @NonNull
  public final AppCompatImageView imageView32;

  private LayoutNoArticleCustomGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyArticleConstraintLayout,
      @NonNull TextView forum2NoArticleTextView, @NonNull AppCompatImageView imageView32) {
    this.rootView = rootView;
    this.emptyArticleConstraintLayout = emptyArticleConstraintLayout;
    this.forum2NoArticleTextView = forum2NoArticleTextView;
    this.imageView32 = imageView32;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoArticleCustomGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoArticleCustomGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as this layout's root. Attaching is done
    // afterwards by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_no_article_custom_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoArticleCustomGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run text view first, then image, and id is updated before each. So if the text view
    // is found but imageView32 is not, the exception names imageView32.
    missingId: {
      // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
      // lookup.
      ConstraintLayout emptyArticleConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.forum2_no_article_textView;
      TextView forum2NoArticleTextView = (TextView) rootView.findViewById(id);
      if (forum2NoArticleTextView == null) {
        break missingId;
      }

      id = R.id.imageView32;
      AppCompatImageView imageView32 = (AppCompatImageView) rootView.findViewById(id);
      if (imageView32 == null) {
        break missingId;
      }

      return new LayoutNoArticleCustomGroupBinding((ConstraintLayout) rootView,
          emptyArticleConstraintLayout, forum2NoArticleTextView, imageView32);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
