/*
 * Wraps the layout_no_article_my_channel view tree: a ConstraintLayout root holding an image and a
 * text view. The inflate overloads build the tree and pass it to bind, which finds both children
 * by id. bind builds the binding only if neither is absent and otherwise throws with the missing
 * view's resource name.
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

public final class LayoutNoArticleMyChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it straight from the root instead of searching by id.
   */
  @NonNull
  public final ConstraintLayout emptyArticleConstraintLayout;

  @NonNull
  public final AppCompatImageView imageView35;

  @NonNull
  public final TextView myChannelNoArticleTextView;

  private LayoutNoArticleMyChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyArticleConstraintLayout,
      @NonNull AppCompatImageView imageView35, @NonNull TextView myChannelNoArticleTextView) {
    this.rootView = rootView;
    this.emptyArticleConstraintLayout = emptyArticleConstraintLayout;
    this.imageView35 = imageView35;
    this.myChannelNoArticleTextView = myChannelNoArticleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoArticleMyChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoArticleMyChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value as this layout's root. If attachToParent is true,
    // addView does the attaching, so parent must be non-null then.
    View root = inflater.inflate(R.layout.layout_no_article_my_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoArticleMyChannelBinding bind(@NonNull View rootView) {
    int id;
    // Order is imageView35, then my_channel_no_article_textView, with id set before each lookup.
    // If the image is found but the text view is not, the thrown message names
    // my_channel_no_article_textView.
    missingId: {
      // Throws ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout emptyArticleConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.imageView35;
      AppCompatImageView imageView35 = (AppCompatImageView) rootView.findViewById(id);
      if (imageView35 == null) {
        break missingId;
      }

      id = R.id.my_channel_no_article_textView;
      TextView myChannelNoArticleTextView = (TextView) rootView.findViewById(id);
      if (myChannelNoArticleTextView == null) {
        break missingId;
      }

      return new LayoutNoArticleMyChannelBinding((ConstraintLayout) rootView,
          emptyArticleConstraintLayout, imageView35, myChannelNoArticleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
