/*
 * Inflates the forum message detail layout, whose root is a FrameLayout, and binds its child views
 * into final fields. inflate creates the tree and delegates to bind. bind checks each required id
 * in order and builds the binding only when every one resolves. One field is not looked up at all
 * but is the root itself. A missing view makes bind throw, naming the first id that failed.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityForumMessageDetailBinding implements ViewBinding {
  /**
   * getRoot returns this same object, typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout4;

  @NonNull
  public final RelativeLayout forumAnimLayout;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Refers to the same object as rootView, because bind assigns the root here instead of searching
   * for a child.
   */
  @NonNull
  public final FrameLayout replyAndMessageLayout;

  @NonNull
  public final ListView replyListView;

  @NonNull
  public final ConstraintLayout replyUILayout;

  @NonNull
  public final TextView titleForumDetail;

  @NonNull
  public final View view20;

  /**
   * Points at the stub itself; once the stub is inflated it leaves the view tree, and this field
   * does not track the view that replaces it.
   */
  @NonNull
  public final ViewStub viewstubArticleNotFound;

  private ActivityForumMessageDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintLayout4, @NonNull RelativeLayout forumAnimLayout,
      @NonNull ImageButton imageButtonBack, @NonNull LinearLayout linearLayout4,
      @NonNull FrameLayout replyAndMessageLayout, @NonNull ListView replyListView,
      @NonNull ConstraintLayout replyUILayout, @NonNull TextView titleForumDetail,
      @NonNull View view20, @NonNull ViewStub viewstubArticleNotFound) {
    this.rootView = rootView;
    this.constraintLayout4 = constraintLayout4;
    this.forumAnimLayout = forumAnimLayout;
    this.imageButtonBack = imageButtonBack;
    this.linearLayout4 = linearLayout4;
    this.replyAndMessageLayout = replyAndMessageLayout;
    this.replyListView = replyListView;
    this.replyUILayout = replyUILayout;
    this.titleForumDetail = titleForumDetail;
    this.view20 = view20;
    this.viewstubArticleNotFound = viewstubArticleNotFound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to addView, so inflate
    // returns the layout root that bind needs, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_forum_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumMessageDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Unlike the other bindings, every id here comes from com.privovio.chipk.R.
      id = R.id.constraintLayout4;
      ConstraintLayout constraintLayout4 = rootView.findViewById(id);
      if (constraintLayout4 == null) {
        break missingId;
      }

      id = R.id.forumAnimLayout;
      RelativeLayout forumAnimLayout = rootView.findViewById(id);
      if (forumAnimLayout == null) {
        break missingId;
      }

      id = R.id.imageButton_back;
      ImageButton imageButtonBack = rootView.findViewById(id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = rootView.findViewById(id);
      if (linearLayout4 == null) {
        break missingId;
      }

      // There is no lookup and no null check: the root is cast directly, so a root that is not a
      // FrameLayout throws ClassCastException here, before any later id is checked.
      FrameLayout replyAndMessageLayout = (FrameLayout) rootView;

      id = R.id.replyListView;
      ListView replyListView = rootView.findViewById(id);
      if (replyListView == null) {
        break missingId;
      }

      id = R.id.replyUILayout;
      ConstraintLayout replyUILayout = rootView.findViewById(id);
      if (replyUILayout == null) {
        break missingId;
      }

      id = R.id.title_forum_detail;
      TextView titleForumDetail = rootView.findViewById(id);
      if (titleForumDetail == null) {
        break missingId;
      }

      // The view is bound only as a plain View, so it can be any view type in the layout.
      id = R.id.view20;
      View view20 = rootView.findViewById(id);
      if (view20 == null) {
        break missingId;
      }

      // This lookup fails if the stub was already inflated before bind was called, because an
      // inflated ViewStub is removed from its parent.
      id = R.id.viewstub_article_not_found;
      ViewStub viewstubArticleNotFound = rootView.findViewById(id);
      if (viewstubArticleNotFound == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through replyAndMessageLayout, as a field, so
      // both references point to one view.
      return new ActivityForumMessageDetailBinding((FrameLayout) rootView, constraintLayout4,
          forumAnimLayout, imageButtonBack, linearLayout4, replyAndMessageLayout, replyListView,
          replyUILayout, titleForumDetail, view20, viewstubArticleNotFound);
    }
    // For example, if replyListView is missing, id holds its value and the message ends with
    // package:id/replyListView; replyUILayout and the rest are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
