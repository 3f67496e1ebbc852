/*
 * Holds typed references to the views with ids in the activity_ocean_article_page layout, so
 * callers reach them as fields instead of calling findViewById each time. A caller either calls
 * inflate, which inflates the layout and passes its root to bind, or calls bind directly on a view
 * already inflated from that layout. bind looks up all 27 required ids under that root in a fixed
 * order and builds the binding through the private constructor only if every one is found. The
 * first absent id ends the lookups and is reported by resource name in a NullPointerException, so
 * no field of a returned binding is null.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class ActivityOceanArticlePageBinding implements ViewBinding {
  /**
   * Top-level view of the layout, which bind casts to LinearLayout. It is exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Space backSpace;

  @NonNull
  public final ImageButton buttonBackPage;

  @NonNull
  public final Button buttonFirstTag;

  @NonNull
  public final ImageButton buttonFrontPage;

  @NonNull
  public final Button buttonSecondTag;

  @NonNull
  public final Button buttonThirdTag;

  @NonNull
  public final Button buttonToKChart;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout discussLayout;

  @NonNull
  public final Space frontSpace;

  /**
   * A ConstraintLayout Guideline found by id like any other view. The binding stores it and does
   * not read or change its position.
   */
  @NonNull
  public final Guideline guideline8;

  @NonNull
  public final ImageButton imageButtonNotePageBack;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final LinearLayout linearLayoutLoading;

  @NonNull
  public final LinearLayout linearLayoutTags;

  @NonNull
  public final Button newsButtonLike;

  @NonNull
  public final Button newsButtonReply;

  @NonNull
  public final Button newsButtonReplyPage;

  @NonNull
  public final ImageView newsImageViewLike;

  @NonNull
  public final ImageButton newsReplyImageButton;

  @NonNull
  public final TextView newsTextViewLikeCount;

  @NonNull
  public final TextView newsTextViewReplyCount;

  @NonNull
  public final FrameLayout newslikeLayout;

  /**
   * The binding stores this WebView as found and does not configure it or load anything into it.
   */
  @NonNull
  public final WebView oceanArticlePageView;

  @NonNull
  public final Space rightSpace;

  @NonNull
  public final ImageButton shareNewsButton;

  @NonNull
  public final TextView textViewOceanArticlePageTitle;

  /**
   * Only bind calls this, after all 27 lookups have succeeded, so every argument is already
   * non-null. The constructor only stores the arguments and performs no checks of its own.
   */
  private ActivityOceanArticlePageBinding(@NonNull LinearLayout rootView, @NonNull Space backSpace,
      @NonNull ImageButton buttonBackPage, @NonNull Button buttonFirstTag,
      @NonNull ImageButton buttonFrontPage, @NonNull Button buttonSecondTag,
      @NonNull Button buttonThirdTag, @NonNull Button buttonToKChart, @NonNull CardView cardView,
      @NonNull FrameLayout discussLayout, @NonNull Space frontSpace, @NonNull Guideline guideline8,
      @NonNull ImageButton imageButtonNotePageBack, @NonNull ImageView imageView5,
      @NonNull LinearLayout linearLayoutLoading, @NonNull LinearLayout linearLayoutTags,
      @NonNull Button newsButtonLike, @NonNull Button newsButtonReply,
      @NonNull Button newsButtonReplyPage, @NonNull ImageView newsImageViewLike,
      @NonNull ImageButton newsReplyImageButton, @NonNull TextView newsTextViewLikeCount,
      @NonNull TextView newsTextViewReplyCount, @NonNull FrameLayout newslikeLayout,
      @NonNull WebView oceanArticlePageView, @NonNull Space rightSpace,
      @NonNull ImageButton shareNewsButton, @NonNull TextView textViewOceanArticlePageTitle) {
    this.rootView = rootView;
    this.backSpace = backSpace;
    this.buttonBackPage = buttonBackPage;
    this.buttonFirstTag = buttonFirstTag;
    this.buttonFrontPage = buttonFrontPage;
    this.buttonSecondTag = buttonSecondTag;
    this.buttonThirdTag = buttonThirdTag;
    this.buttonToKChart = buttonToKChart;
    this.cardView = cardView;
    this.discussLayout = discussLayout;
    this.frontSpace = frontSpace;
    this.guideline8 = guideline8;
    this.imageButtonNotePageBack = imageButtonNotePageBack;
    this.imageView5 = imageView5;
    this.linearLayoutLoading = linearLayoutLoading;
    this.linearLayoutTags = linearLayoutTags;
    this.newsButtonLike = newsButtonLike;
    this.newsButtonReply = newsButtonReply;
    this.newsButtonReplyPage = newsButtonReplyPage;
    this.newsImageViewLike = newsImageViewLike;
    this.newsReplyImageButton = newsReplyImageButton;
    this.newsTextViewLikeCount = newsTextViewLikeCount;
    this.newsTextViewReplyCount = newsTextViewReplyCount;
    this.newslikeLayout = newslikeLayout;
    this.oceanArticlePageView = oceanArticlePageView;
    this.rightSpace = rightSpace;
    this.shareNewsButton = shareNewsButton;
    this.textViewOceanArticlePageTitle = textViewOceanArticlePageTitle;
  }

  /**
   * Returns the same object that was passed to bind, narrowed to LinearLayout, so it can be handed
   * to setContentView or added to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parentless form: the root receives no layout params from a parent and is left unattached.
   */
  @NonNull
  public static ActivityOceanArticlePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching and then attached by hand, so bind always receives
   * the layout's own root and never the parent.
   */
  @NonNull
  public static ActivityOceanArticlePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while still returning the layout root. With true, inflate would return parent, and bind
    // would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_ocean_article_page, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. Each lookup searches rootView and its descendants
   * for one id.
   */
  @NonNull
  public static ActivityOceanArticlePageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves this labeled block and skips the return, landing on the throw below with
    // id still holding the id that failed.
    missingId: {
      id = R.id.backSpace;
      Space backSpace = rootView.findViewById(id);
      // Example: if backSpace is absent, id equals R.id.backSpace when the block is left, and none
      // of the other 26 ids are checked.
      if (backSpace == null) {
        break missingId;
      }

      id = R.id.button_back_Page;
      ImageButton buttonBackPage = rootView.findViewById(id);
      if (buttonBackPage == null) {
        break missingId;
      }

      id = R.id.button_First_Tag;
      Button buttonFirstTag = rootView.findViewById(id);
      if (buttonFirstTag == null) {
        break missingId;
      }

      id = R.id.button_front_Page;
      ImageButton buttonFrontPage = rootView.findViewById(id);
      if (buttonFrontPage == null) {
        break missingId;
      }

      id = R.id.button_Second_Tag;
      Button buttonSecondTag = rootView.findViewById(id);
      if (buttonSecondTag == null) {
        break missingId;
      }

      id = R.id.button_Third_Tag;
      Button buttonThirdTag = rootView.findViewById(id);
      if (buttonThirdTag == null) {
        break missingId;
      }

      id = R.id.button_To_kChart;
      Button buttonToKChart = rootView.findViewById(id);
      if (buttonToKChart == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.discussLayout;
      FrameLayout discussLayout = rootView.findViewById(id);
      if (discussLayout == null) {
        break missingId;
      }

      id = R.id.frontSpace;
      Space frontSpace = rootView.findViewById(id);
      if (frontSpace == null) {
        break missingId;
      }

      id = R.id.guideline8;
      // findViewById is generic, so the cast to each declared type happens at the assignment. A
      // view with this id but of another class throws ClassCastException rather than the
      // missing-view error.
      Guideline guideline8 = rootView.findViewById(id);
      if (guideline8 == null) {
        break missingId;
      }

      id = R.id.imageButton_notePage_back;
      ImageButton imageButtonNotePageBack = rootView.findViewById(id);
      if (imageButtonNotePageBack == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.linearLayout_Loading;
      LinearLayout linearLayoutLoading = rootView.findViewById(id);
      if (linearLayoutLoading == null) {
        break missingId;
      }

      id = R.id.linearLayout_Tags;
      LinearLayout linearLayoutTags = rootView.findViewById(id);
      if (linearLayoutTags == null) {
        break missingId;
      }

      id = R.id.newsButtonLike;
      Button newsButtonLike = rootView.findViewById(id);
      if (newsButtonLike == null) {
        break missingId;
      }

      id = R.id.newsButtonReply;
      Button newsButtonReply = rootView.findViewById(id);
      if (newsButtonReply == null) {
        break missingId;
      }

      id = R.id.newsButtonReplyPage;
      Button newsButtonReplyPage = rootView.findViewById(id);
      if (newsButtonReplyPage == null) {
        break missingId;
      }

      id = R.id.newsImageViewLike;
      ImageView newsImageViewLike = rootView.findViewById(id);
      if (newsImageViewLike == null) {
        break missingId;
      }

      id = R.id.newsReplyImageButton;
      ImageButton newsReplyImageButton = rootView.findViewById(id);
      if (newsReplyImageButton == null) {
        break missingId;
      }

      id = R.id.newsTextViewLikeCount;
      TextView newsTextViewLikeCount = rootView.findViewById(id);
      if (newsTextViewLikeCount == null) {
        break missingId;
      }

      id = R.id.newsTextViewReplyCount;
      TextView newsTextViewReplyCount = rootView.findViewById(id);
      if (newsTextViewReplyCount == null) {
        break missingId;
      }

      id = R.id.newslikeLayout;
      FrameLayout newslikeLayout = rootView.findViewById(id);
      if (newslikeLayout == null) {
        break missingId;
      }

      // The WebView must be found like every other view. Its absence aborts the whole binding,
      // even though all earlier lookups passed.
      id = R.id.oceanArticle_page_view;
      WebView oceanArticlePageView = rootView.findViewById(id);
      if (oceanArticlePageView == null) {
        break missingId;
      }

      id = R.id.rightSpace;
      Space rightSpace = rootView.findViewById(id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.share_news_button;
      ImageButton shareNewsButton = rootView.findViewById(id);
      if (shareNewsButton == null) {
        break missingId;
      }

      id = R.id.textView_oceanArticlePage_Title;
      TextView textViewOceanArticlePageTitle = rootView.findViewById(id);
      if (textViewOceanArticlePageTitle == null) {
        break missingId;
      }

      // rootView is cast only after every lookup passes. A root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view exception.
      return new ActivityOceanArticlePageBinding((LinearLayout) rootView, backSpace, buttonBackPage,
          buttonFirstTag, buttonFrontPage, buttonSecondTag, buttonThirdTag, buttonToKChart,
          cardView, discussLayout, frontSpace, guideline8, imageButtonNotePageBack, imageView5,
          linearLayoutLoading, linearLayoutTags, newsButtonLike, newsButtonReply,
          newsButtonReplyPage, newsImageViewLike, newsReplyImageButton, newsTextViewLikeCount,
          newsTextViewReplyCount, newslikeLayout, oceanArticlePageView, rightSpace, shareNewsButton,
          textViewOceanArticlePageTitle);
    }
    // getResourceName turns the numeric id into package:type/entry form. For example, a missing
    // button_First_Tag is reported as its package followed by :id/button_First_Tag.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException even though nothing was dereferenced, and the
    // message names exactly one view: the first one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
