/*
 * Wraps the layout_no_article_following view tree: a ConstraintLayout root, one text view and one
 * image. Both inflate overloads feed the inflated tree to bind, which looks both children up by id
 * and throws on the first absent one. Fields of a returned instance are therefore never null.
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

public final class LayoutNoArticleFollowingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of rootView, assigned in bind by casting the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout emptyArticleConstraintLayout;

  @NonNull
  public final TextView followingNoArticleTextView;

  @NonNull
  public final AppCompatImageView imageView34;

  private LayoutNoArticleFollowingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyArticleConstraintLayout,
      @NonNull TextView followingNoArticleTextView, @NonNull AppCompatImageView imageView34) {
    this.rootView = rootView;
    this.emptyArticleConstraintLayout = emptyArticleConstraintLayout;
    this.followingNoArticleTextView = followingNoArticleTextView;
    this.imageView34 = imageView34;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoArticleFollowingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoArticleFollowingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the result is the inflated root, not parent. When attachToParent is
    // true, addView attaches it, and parent must not be null.
    View root = inflater.inflate(R.layout.layout_no_article_following, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoArticleFollowingBinding bind(@NonNull View rootView) {
    int id;
    // Because id is assigned before each findViewById, the break leaves it holding the absent
    // view's id. A missing following_no_article_textView is reported before imageView34 is ever
    // looked up.
    missingId: {
      ConstraintLayout emptyArticleConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.following_no_article_textView;
      TextView followingNoArticleTextView = (TextView) rootView.findViewById(id);
      if (followingNoArticleTextView == null) {
        break missingId;
      }

      id = R.id.imageView34;
      AppCompatImageView imageView34 = (AppCompatImageView) rootView.findViewById(id);
      if (imageView34 == null) {
        break missingId;
      }

      return new LayoutNoArticleFollowingBinding((ConstraintLayout) rootView,
          emptyArticleConstraintLayout, followingNoArticleTextView, imageView34);
    }
    // getResourceName gives the package:type/entry form of id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
