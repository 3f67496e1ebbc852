/*
 * Holds typed, non-null references to the views of the activity_article layout, whose root must be
 * a CoordinatorLayout. Both inflate overloads inflate the layout and pass the root to bind, and
 * callers can also call bind on a tree inflated elsewhere. bind looks up sixteen child views by id
 * in a fixed order and builds the instance only when all of them are found. The first missing view
 * stops the lookups and throws with that view's resource name, so no binding ever holds a null
 * field. Ids come partly from com.privovio.chipk.capital.R and partly from the imported R, which
 * also supplies the layout id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityArticleBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; every public field is a view found beneath it
   * in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EditText articleInputEditText;

  /**
   * This stays the stub itself; once the stub is inflated it removes itself from the hierarchy,
   * and the new view is reached through the value its inflate call returns, not through this
   * field.
   */
  @NonNull
  public final ViewStub articleNotFoundViewStub;

  @NonNull
  public final SwipeRefreshLayout articleRefreshSwipeRefreshLayout;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ImageView clearPickImageImageView;

  @NonNull
  public final ConstraintLayout constraintLayout21;

  @NonNull
  public final ConstraintLayout constraintLayout22;

  @NonNull
  public final ExtendedFloatingActionButton goTopFloatingActionButton;

  @NonNull
  public final ImageView pickImageImageView;

  @NonNull
  public final ConstraintLayout previewPickedImageConstraintLayout;

  @NonNull
  public final ImageView previewPickedImageImageView;

  @NonNull
  public final ImageView replyArticleImageView;

  @NonNull
  public final ImageView shareImageView;

  @NonNull
  public final RecyclerView singleArticleContentRecyclerView;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textView202;

  /**
   * Private, so every instance comes from bind after all sixteen lookups have returned non-null
   * views.
   */
  private ActivityArticleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EditText articleInputEditText, @NonNull ViewStub articleNotFoundViewStub,
      @NonNull SwipeRefreshLayout articleRefreshSwipeRefreshLayout, @NonNull ImageView backImageView,
      @NonNull ImageView clearPickImageImageView, @NonNull ConstraintLayout constraintLayout21,
      @NonNull ConstraintLayout constraintLayout22,
      @NonNull ExtendedFloatingActionButton goTopFloatingActionButton,
      @NonNull ImageView pickImageImageView,
      @NonNull ConstraintLayout previewPickedImageConstraintLayout,
      @NonNull ImageView previewPickedImageImageView, @NonNull ImageView replyArticleImageView,
      @NonNull ImageView shareImageView, @NonNull RecyclerView singleArticleContentRecyclerView,
      @NonNull Space space, @NonNull TextView textView202) {
    this.rootView = rootView;
    this.articleInputEditText = articleInputEditText;
    this.articleNotFoundViewStub = articleNotFoundViewStub;
    this.articleRefreshSwipeRefreshLayout = articleRefreshSwipeRefreshLayout;
    this.backImageView = backImageView;
    this.clearPickImageImageView = clearPickImageImageView;
    this.constraintLayout21 = constraintLayout21;
    this.constraintLayout22 = constraintLayout22;
    this.goTopFloatingActionButton = goTopFloatingActionButton;
    this.pickImageImageView = pickImageImageView;
    this.previewPickedImageConstraintLayout = previewPickedImageConstraintLayout;
    this.previewPickedImageImageView = previewPickedImageImageView;
    this.replyArticleImageView = replyArticleImageView;
    this.shareImageView = shareImageView;
    this.singleArticleContentRecyclerView = singleArticleContentRecyclerView;
    this.space = space;
    this.textView202 = textView202;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout always inflates with attach false and is added afterwards, because an attaching
    // inflate would return the parent instead of the root that bind needs. The parent still
    // supplies layout params, and it must be non-null when attachToParent is true or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticleBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it identifies exactly the view that was
    // absent.
    int id;
    // Each failed lookup breaks out to the throw below the block; the return inside is reached
    // only when every lookup succeeded.
    missingId: {
      id = com.privovio.chipk.capital.R.id.article_input_editText;
      EditText articleInputEditText = rootView.findViewById(id);
      if (articleInputEditText == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.article_not_found_viewStub;
      ViewStub articleNotFoundViewStub = rootView.findViewById(id);
      if (articleNotFoundViewStub == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.article_refresh_swipeRefreshLayout;
      SwipeRefreshLayout articleRefreshSwipeRefreshLayout = rootView.findViewById(id);
      if (articleRefreshSwipeRefreshLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.clear_pick_image_imageView;
      ImageView clearPickImageImageView = rootView.findViewById(id);
      if (clearPickImageImageView == null) {
        break missingId;
      }

      // This id comes from com.privovio.chipk.R while most others come from
      // com.privovio.chipk.capital.R. The two resource classes must agree on the id or the lookup
      // fails.
      id = R.id.constraintLayout21;
      ConstraintLayout constraintLayout21 = rootView.findViewById(id);
      if (constraintLayout21 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.constraintLayout22;
      ConstraintLayout constraintLayout22 = rootView.findViewById(id);
      if (constraintLayout22 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.go_top_floatingActionButton;
      ExtendedFloatingActionButton goTopFloatingActionButton = rootView.findViewById(id);
      if (goTopFloatingActionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.pick_image_imageView;
      ImageView pickImageImageView = rootView.findViewById(id);
      if (pickImageImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.preview_picked_image_constraintLayout;
      ConstraintLayout previewPickedImageConstraintLayout = rootView.findViewById(id);
      if (previewPickedImageConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.preview_picked_image_imageView;
      ImageView previewPickedImageImageView = rootView.findViewById(id);
      if (previewPickedImageImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.reply_article_imageView;
      ImageView replyArticleImageView = rootView.findViewById(id);
      if (replyArticleImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.share_imageView;
      ImageView shareImageView = rootView.findViewById(id);
      if (shareImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.single_article_content_recyclerView;
      RecyclerView singleArticleContentRecyclerView = rootView.findViewById(id);
      if (singleArticleContentRecyclerView == null) {
        break missingId;
      }

      // Like constraintLayout21, space and textView202 read their ids from the imported R and not
      // from com.privovio.chipk.capital.R.
      id = R.id.space;
      Space space = rootView.findViewById(id);
      if (space == null) {
        break missingId;
      }

      id = R.id.textView202;
      TextView textView202 = rootView.findViewById(id);
      if (textView202 == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top view is not a CoordinatorLayout
      // passes every lookup and then fails here with ClassCastException.
      return new ActivityArticleBinding((CoordinatorLayout) rootView, articleInputEditText,
          articleNotFoundViewStub, articleRefreshSwipeRefreshLayout, backImageView,
          clearPickImageImageView, constraintLayout21, constraintLayout22, goTopFloatingActionButton,
          pickImageImageView, previewPickedImageConstraintLayout, previewPickedImageImageView,
          replyArticleImageView, shareImageView, singleArticleContentRecyclerView, space,
          textView202);
    }
    // Example: if back_imageView is absent, id still holds the value set just before that lookup,
    // so the message ends with that entry's name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so code that catches only other exception
    // types will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
