/*
 * Wraps the layout_no_article_bookmark view tree: a ConstraintLayout root and the one text view
 * looked up by id. inflate builds the tree and passes it to bind, which returns a binding only if
 * that text view is present.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutNoArticleBookmarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookmarkNoArticleTextView;

  private LayoutNoArticleBookmarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookmarkNoArticleTextView) {
    this.rootView = rootView;
    this.bookmarkNoArticleTextView = bookmarkNoArticleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoArticleBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoArticleBookmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so inflate returns this layout's root. A requested attach happens
    // through addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_no_article_bookmark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoArticleBookmarkBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only mean bookmark_no_article_textView is absent; id still
    // holds it for the message.
    missingId: {
      id = R.id.bookmark_no_article_textView;
      TextView bookmarkNoArticleTextView = (TextView) rootView.findViewById(id);
      if (bookmarkNoArticleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutNoArticleBookmarkBinding((ConstraintLayout) rootView,
          bookmarkNoArticleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
