/*
 * Binds the activity_ocean_article_reply_page layout, whose root is a FrameLayout, to typed
 * fields. It uses the same path as the other bindings: inflate builds the layout, and bind checks
 * each id in order, throwing a NullPointerException that names the first missing one.
 * replyAndMessageLayout is the exception: it is not looked up but taken as the root itself, so
 * that field and getRoot return the same object.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityOceanArticleReplyPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton newsImageButtonBack;

  @NonNull
  public final TextView newsReplyTextViewTitle;

  /**
   * Holds the same object as rootView, because bind assigns the root itself here rather than
   * searching for a child.
   */
  @NonNull
  public final FrameLayout replyAndMessageLayout;

  @NonNull
  public final RelativeLayout replyAnimLayout;

  @NonNull
  public final ListView replyListView;

  @NonNull
  public final LinearLayout replyPageLayout;

  /**
   * Only bind calls this, after the four lookups and the root cast have succeeded.
   */
  private ActivityOceanArticleReplyPageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton newsImageButtonBack, @NonNull TextView newsReplyTextViewTitle,
      @NonNull FrameLayout replyAndMessageLayout, @NonNull RelativeLayout replyAnimLayout,
      @NonNull ListView replyListView, @NonNull LinearLayout replyPageLayout) {
    this.rootView = rootView;
    this.newsImageButtonBack = newsImageButtonBack;
    this.newsReplyTextViewTitle = newsReplyTextViewTitle;
    this.replyAndMessageLayout = replyAndMessageLayout;
    this.replyAnimLayout = replyAnimLayout;
    this.replyListView = replyListView;
    this.replyPageLayout = replyPageLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOceanArticleReplyPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOceanArticleReplyPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root even when a parent is
    // given. Attaching happens below.
    View root = inflater.inflate(R.layout.activity_ocean_article_reply_page, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOceanArticleReplyPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.newsImageButtonBack;
      ImageButton newsImageButtonBack = rootView.findViewById(id);
      if (newsImageButtonBack == null) {
        break missingId;
      }

      id = R.id.newsReplyTextViewTitle;
      TextView newsReplyTextViewTitle = rootView.findViewById(id);
      if (newsReplyTextViewTitle == null) {
        break missingId;
      }

      // This step has no lookup and no null check. The cast throws ClassCastException if rootView
      // is not a FrameLayout, and it does so before the remaining three lookups run.
      FrameLayout replyAndMessageLayout = (FrameLayout) rootView;

      id = R.id.replyAnimLayout;
      RelativeLayout replyAnimLayout = rootView.findViewById(id);
      if (replyAnimLayout == null) {
        break missingId;
      }

      id = R.id.replyListView;
      ListView replyListView = rootView.findViewById(id);
      if (replyListView == null) {
        break missingId;
      }

      id = R.id.replyPageLayout;
      LinearLayout replyPageLayout = rootView.findViewById(id);
      if (replyPageLayout == null) {
        break missingId;
      }

      return new ActivityOceanArticleReplyPageBinding((FrameLayout) rootView, newsImageButtonBack,
          newsReplyTextViewTitle, replyAndMessageLayout, replyAnimLayout, replyListView,
          replyPageLayout);
    }
    // id still holds the last id tried. For example, a missing replyListView yields a message
    // ending in :id/replyListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
