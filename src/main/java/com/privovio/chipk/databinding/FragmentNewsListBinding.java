/*
 * Binds the fragment_news_list layout: a FrameLayout root holding a LinearLayout, referred to by a
 * no-article name, and a RecyclerView. Bind looks up the two children in order, taking their ids
 * from two different R classes, and stops with a NullPointerException naming the first one absent.
 * Inflate creates the tree from the layout and always ends in bind, so both entry points share the
 * same checks.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentNewsListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutNoArticleText;

  @NonNull
  public final RecyclerView newsListRecyclerView;

  private FragmentNewsListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout linearLayoutNoArticleText,
      @NonNull RecyclerView newsListRecyclerView) {
    this.rootView = rootView;
    this.linearLayoutNoArticleText = linearLayoutNoArticleText;
    this.newsListRecyclerView = newsListRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsListBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id for the error below.
    int id;
    // The LinearLayout is checked first, so if both children are absent the error names
    // linearLayout_no_article_text.
    missingId: {
      id = R.id.linearLayout_no_article_text;
      LinearLayout linearLayoutNoArticleText = (LinearLayout) rootView.findViewById(id);
      if (linearLayoutNoArticleText == null) {
        break missingId;
      }

      // Unlike the first lookup, this id is taken from the com.privovio.chipk.capital R class, so
      // the layout must use that module's id for this view.
      id = com.privovio.chipk.capital.R.id.news_list_recyclerView;
      // A view that has this id but is not a RecyclerView throws ClassCastException here instead
      // of taking the missing-id path.
      RecyclerView newsListRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (newsListRecyclerView == null) {
        break missingId;
      }

      // Only reached with both children found; the root must also be a FrameLayout for this cast
      // to succeed.
      return new FragmentNewsListBinding((FrameLayout) rootView, linearLayoutNoArticleText,
          newsListRecyclerView);
    }
    // id still holds the value from the failed lookup, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
