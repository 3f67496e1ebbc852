/*
 * Wraps the layout_no_article_others_channel view tree: a ConstraintLayout root with an image and
 * a text view found by id. Both inflate overloads hand the freshly inflated tree to bind. bind
 * checks each child and constructs the binding only when all are present, so its fields are never
 * null.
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

public final class LayoutNoArticleOthersChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Points at the root itself; bind casts rootView for it rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout emptyArticleConstraintLayout;

  @NonNull
  public final AppCompatImageView imageView36;

  @NonNull
  public final TextView othersChannelNoArticleTextView;

  private LayoutNoArticleOthersChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyArticleConstraintLayout,
      @NonNull AppCompatImageView imageView36,
      @NonNull TextView othersChannelNoArticleTextView) {
    this.rootView = rootView;
    this.emptyArticleConstraintLayout = emptyArticleConstraintLayout;
    this.imageView36 = imageView36;
    this.othersChannelNoArticleTextView = othersChannelNoArticleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoArticleOthersChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoArticleOthersChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns this layout's root and not parent. The
    // manual addView below then attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_no_article_others_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoArticleOthersChannelBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a lookup yields null and break runs, id is the
    // id of that absent view. A missing imageView36 stops the search before the text view is
    // tried.
    missingId: {
      ConstraintLayout emptyArticleConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.imageView36;
      AppCompatImageView imageView36 = (AppCompatImageView) rootView.findViewById(id);
      if (imageView36 == null) {
        break missingId;
      }

      id = R.id.others_channel_no_article_textView;
      TextView othersChannelNoArticleTextView = (TextView) rootView.findViewById(id);
      if (othersChannelNoArticleTextView == null) {
        break missingId;
      }

      return new LayoutNoArticleOthersChannelBinding((ConstraintLayout) rootView,
          emptyArticleConstraintLayout, imageView36, othersChannelNoArticleTextView);
    }
    // Resolves id to its package:type/entry name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
