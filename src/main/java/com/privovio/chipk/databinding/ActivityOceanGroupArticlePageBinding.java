/*
 * Binds the activity_ocean_group_article_page layout to its two required views, an ImageButton and
 * a WebView, under a LinearLayout root. inflate builds the layout and hands its root to bind. bind
 * checks both ids in order and throws a NullPointerException naming the first one that is missing.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityOceanGroupArticlePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButtonNotePageBack;

  @NonNull
  public final WebView oceanGroupArticlePageView;

  private ActivityOceanGroupArticlePageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageButtonNotePageBack, @NonNull WebView oceanGroupArticlePageView) {
    this.rootView = rootView;
    this.imageButtonNotePageBack = imageButtonNotePageBack;
    this.oceanGroupArticlePageView = oceanGroupArticlePageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOceanGroupArticlePageBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form: the root receives no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOceanGroupArticlePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ocean_group_article_page, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOceanGroupArticlePageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageButton_notePage_back;
      ImageButton imageButtonNotePageBack = rootView.findViewById(id);
      if (imageButtonNotePageBack == null) {
        break missingId;
      }

      id = R.id.oceanGroupArticle_page_view;
      WebView oceanGroupArticlePageView = rootView.findViewById(id);
      if (oceanGroupArticlePageView == null) {
        break missingId;
      }

      // rootView is cast only after both lookups pass. A root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ActivityOceanGroupArticlePageBinding((LinearLayout) rootView,
          imageButtonNotePageBack, oceanGroupArticlePageView);
    }
    // If only the WebView is missing, id still equals R.id.oceanGroupArticle_page_view, which
    // getResourceName turns into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
