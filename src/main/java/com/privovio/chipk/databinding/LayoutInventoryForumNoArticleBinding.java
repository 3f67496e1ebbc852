/*
 * Binds R.layout.layout_inventory_forum_no_article, a ConstraintLayout root with a TextView and an
 * AppCompatImageView, to final fields. inflate builds the tree and passes its root to bind. bind
 * casts the root, finds the two children by id and builds the instance. If either child is
 * missing, it throws a NullPointerException naming that id.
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

public final class LayoutInventoryForumNoArticleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root cast, not from an id lookup.
   */
  @NonNull
  public final ConstraintLayout emptyArticleConstraintLayout;

  @NonNull
  public final TextView forum2NoArticleTextView;

  @NonNull
  public final AppCompatImageView imageView32;

  private LayoutInventoryForumNoArticleBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutInventoryForumNoArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there is nothing to attach to, and the root gets no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInventoryForumNoArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps attachment under this method's control while the parent still supplies
    // layout parameters; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_inventory_forum_no_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInventoryForumNoArticleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes first, so a root of another type throws ClassCastException before either
      // lookup runs.
      ConstraintLayout emptyArticleConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.forum2_no_article_textView;
      TextView forum2NoArticleTextView = rootView.findViewById(id);
      if (forum2NoArticleTextView == null) {
        break missingId;
      }

      id = R.id.imageView32;
      // The result is cast to AppCompatImageView at this assignment, so a view with this id that
      // is not one throws ClassCastException, not the missing-view message.
      AppCompatImageView imageView32 = rootView.findViewById(id);
      if (imageView32 == null) {
        break missingId;
      }

      return new LayoutInventoryForumNoArticleBinding((ConstraintLayout) rootView,
          emptyArticleConstraintLayout, forum2NoArticleTextView, imageView32);
    }
    // id holds whichever of the two lookups returned null; if both views are absent, only
    // forum2_no_article_textView is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
