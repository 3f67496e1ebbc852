/*
 * Wraps an inflated item_article_reply_header layout and its single required TextView, found by id
 * in bind. Both inflate overloads inflate the layout without attaching it, add it to the parent if
 * asked, then delegate to bind, which either returns a binding with the root and child set or
 * throws naming the missing id.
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

public final class ItemArticleReplyHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView replyCountTextView;

  private ItemArticleReplyHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView replyCountTextView) {
    this.rootView = rootView;
    this.replyCountTextView = replyCountTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleReplyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleReplyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind casts; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_article_reply_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleReplyHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // This id comes from the com.privovio.chipk.capital R class, not from com.privovio.chipk.R. A
      // view carrying that id must therefore be present in the inflated layout.
      id = com.privovio.chipk.capital.R.id.reply_count_textView;
      TextView replyCountTextView = rootView.findViewById(id);
      if (replyCountTextView == null) {
        break missingId;
      }

      // The cast happens only after the child is found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ItemArticleReplyHeaderBinding((ConstraintLayout) rootView, replyCountTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
