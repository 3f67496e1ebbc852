/*
 * Wraps one inflated item_article layout and holds direct references to 30 of its child views plus
 * its ConstraintLayout root. Callers get an instance through either inflate overload, which
 * inflates the layout and hands the root to bind, or by calling bind on a view they already have.
 * bind looks each view up by id in a fixed order and calls the constructor only after every lookup
 * succeeds, so every public field is non-null once an instance exists. The first missing id ends
 * binding with a NullPointerException that names it. All fields are final, so a binding stays tied
 * to the views it was built from.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.RoundedImageView;

/**
 * Implements ViewBinding, whose single requirement is getRoot; the constructor is private, so bind
 * is the only way to obtain an instance.
 */
public final class ItemArticleBinding implements ViewBinding {
  /**
   * bind casts the view it receives to ConstraintLayout before storing it here, so a layout whose
   * root is another type fails with ClassCastException, but only after all child lookups have
   * passed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * In bind, the generic result of findViewById is cast to RoundedImageView at the assignment, so
   * a view of another class under this id raises ClassCastException rather than the missing-view
   * NullPointerException.
   */
  @NonNull
  public final RoundedImageView ImageViewUser;

  @NonNull
  public final View blockButtonView;

  @NonNull
  public final ImageButton deleteImageButton;

  /**
   * Guidelines are views too, so bind requires each one to exist under its id like any other
   * child; removing one from the layout makes bind throw.
   */
  @NonNull
  public final Guideline ledftPaddingGuideline;

  @NonNull
  public final TextView levelForumTextView;

  @NonNull
  public final LinearLayout newsForumDiscussClickLayout;

  @NonNull
  public final ImageButton newsForumDiscussImageButton;

  @NonNull
  public final FrameLayout newsForumDiscussLayout;

  @NonNull
  public final TextView newsForumDiscussTextView;

  @NonNull
  public final LinearLayout newsForumLikeClickLayout;

  @NonNull
  public final ImageButton newsForumLikeImageButton;

  @NonNull
  public final FrameLayout newsForumLikeLayout;

  @NonNull
  public final TextView newsForumLikeTextView;

  @NonNull
  public final ImageView newsForumUserImageImageView;

  @NonNull
  public final TextView newsForumUserNameTextView;

  @NonNull
  public final TextView newsForumUserResponseTimeTextView;

  @NonNull
  public final TextView newsForumUserTextTextView;

  @NonNull
  public final View reportButtonView;

  @NonNull
  public final ImageButton reportOptionImageButton;

  @NonNull
  public final Guideline rightPaddingGuideline;

  /**
   * The three stock tag groups each hold an ImageView, a LinearLayout and a TextView, and bind
   * looks them up in the order image, layout, text for tag1, then tag2, then tag3.
   */
  @NonNull
  public final ImageView stockTag1ImageView;

  @NonNull
  public final LinearLayout stockTag1Layout;

  @NonNull
  public final TextView stockTag1TextView;

  @NonNull
  public final ImageView stockTag2ImageView;

  @NonNull
  public final LinearLayout stockTag2Layout;

  @NonNull
  public final TextView stockTag2TextView;

  @NonNull
  public final ImageView stockTag3ImageView;

  @NonNull
  public final LinearLayout stockTag3Layout;

  @NonNull
  public final TextView stockTag3TextView;

  @NonNull
  public final Guideline tagDividGuideline;

  /**
   * Only stores references and performs no checks, relying on bind to have resolved every
   * argument. Many parameters share a type, so a swapped argument would still compile; the order
   * here must match the call in bind.
   */
  private ItemArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView ImageViewUser, @NonNull View blockButtonView,
      @NonNull ImageButton deleteImageButton, @NonNull Guideline ledftPaddingGuideline,
      @NonNull TextView levelForumTextView, @NonNull LinearLayout newsForumDiscussClickLayout,
      @NonNull ImageButton newsForumDiscussImageButton, @NonNull FrameLayout newsForumDiscussLayout,
      @NonNull TextView newsForumDiscussTextView, @NonNull LinearLayout newsForumLikeClickLayout,
      @NonNull ImageButton newsForumLikeImageButton, @NonNull FrameLayout newsForumLikeLayout,
      @NonNull TextView newsForumLikeTextView, @NonNull ImageView newsForumUserImageImageView,
      @NonNull TextView newsForumUserNameTextView,
      @NonNull TextView newsForumUserResponseTimeTextView,
      @NonNull TextView newsForumUserTextTextView, @NonNull View reportButtonView,
      @NonNull ImageButton reportOptionImageButton, @NonNull Guideline rightPaddingGuideline,
      @NonNull ImageView stockTag1ImageView, @NonNull LinearLayout stockTag1Layout,
      @NonNull TextView stockTag1TextView, @NonNull ImageView stockTag2ImageView,
      @NonNull LinearLayout stockTag2Layout, @NonNull TextView stockTag2TextView,
      @NonNull ImageView stockTag3ImageView, @NonNull LinearLayout stockTag3Layout,
      @NonNull TextView stockTag3TextView, @NonNull Guideline tagDividGuideline) {
    this.rootView = rootView;
    this.ImageViewUser = ImageViewUser;
    this.blockButtonView = blockButtonView;
    this.deleteImageButton = deleteImageButton;
    this.ledftPaddingGuideline = ledftPaddingGuideline;
    this.levelForumTextView = levelForumTextView;
    this.newsForumDiscussClickLayout = newsForumDiscussClickLayout;
    this.newsForumDiscussImageButton = newsForumDiscussImageButton;
    this.newsForumDiscussLayout = newsForumDiscussLayout;
    this.newsForumDiscussTextView = newsForumDiscussTextView;
    this.newsForumLikeClickLayout = newsForumLikeClickLayout;
    this.newsForumLikeImageButton = newsForumLikeImageButton;
    this.newsForumLikeLayout = newsForumLikeLayout;
    this.newsForumLikeTextView = newsForumLikeTextView;
    this.newsForumUserImageImageView = newsForumUserImageImageView;
    this.newsForumUserNameTextView = newsForumUserNameTextView;
    this.newsForumUserResponseTimeTextView = newsForumUserResponseTimeTextView;
    this.newsForumUserTextTextView = newsForumUserTextTextView;
    this.reportButtonView = reportButtonView;
    this.reportOptionImageButton = reportOptionImageButton;
    this.rightPaddingGuideline = rightPaddingGuideline;
    this.stockTag1ImageView = stockTag1ImageView;
    this.stockTag1Layout = stockTag1Layout;
    this.stockTag1TextView = stockTag1TextView;
    this.stockTag2ImageView = stockTag2ImageView;
    this.stockTag2Layout = stockTag2Layout;
    this.stockTag2TextView = stockTag2TextView;
    this.stockTag3ImageView = stockTag3ImageView;
    this.stockTag3Layout = stockTag3Layout;
    this.stockTag3TextView = stockTag3TextView;
    this.tagDividGuideline = tagDividGuideline;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which is the view the inflater produced
   * when inflate was used.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater creates the root without layout params from any parent
    // and nothing is attached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params and attachment is done by hand afterwards; when
   * attachToParent is true, parent must be non-null because addView is called on it directly.
   */
  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than
    // parent; bind needs that root because it casts it and searches its subtree.
    View root = inflater.inflate(R.layout.item_article, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the root is already a child of
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view, inflated here or elsewhere, as long as the view itself is a
   * ConstraintLayout and it or its descendants carry all 30 ids with matching view types.
   */
  @NonNull
  public static ItemArticleBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // findViewById checks the root itself and then its descendants; reaching the return at the end
    // of this block means all 30 lookups found a view.
    missingId: {
      // Ids are checked in field order; for example, if both report_button_view and
      // stock_tag2_layout are absent, only report_button_view appears in the message because its
      // lookup comes first.
      id = R.id.ImageViewUser;
      RoundedImageView ImageViewUser = rootView.findViewById(id);
      if (ImageViewUser == null) {
        break missingId;
      }

      id = R.id.block_button_view;
      View blockButtonView = rootView.findViewById(id);
      if (blockButtonView == null) {
        break missingId;
      }

      id = R.id.deleteImageButton;
      ImageButton deleteImageButton = rootView.findViewById(id);
      if (deleteImageButton == null) {
        break missingId;
      }

      id = R.id.ledft_padding_guideline;
      Guideline ledftPaddingGuideline = rootView.findViewById(id);
      if (ledftPaddingGuideline == null) {
        break missingId;
      }

      id = R.id.level_forum_textView;
      TextView levelForumTextView = rootView.findViewById(id);
      if (levelForumTextView == null) {
        break missingId;
      }

      id = R.id.news_forum_discuss_click_layout;
      LinearLayout newsForumDiscussClickLayout = rootView.findViewById(id);
      if (newsForumDiscussClickLayout == null) {
        break missingId;
      }

      id = R.id.news_forum_discuss_imageButton;
      ImageButton newsForumDiscussImageButton = rootView.findViewById(id);
      if (newsForumDiscussImageButton == null) {
        break missingId;
      }

      id = R.id.news_forum_discuss_layout;
      FrameLayout newsForumDiscussLayout = rootView.findViewById(id);
      if (newsForumDiscussLayout == null) {
        break missingId;
      }

      id = R.id.news_forum_discuss_textView;
      TextView newsForumDiscussTextView = rootView.findViewById(id);
      if (newsForumDiscussTextView == null) {
        break missingId;
      }

      id = R.id.news_forum_like_click_layout;
      LinearLayout newsForumLikeClickLayout = rootView.findViewById(id);
      if (newsForumLikeClickLayout == null) {
        break missingId;
      }

      id = R.id.news_forum_like_imageButton;
      ImageButton newsForumLikeImageButton = rootView.findViewById(id);
      if (newsForumLikeImageButton == null) {
        break missingId;
      }

      id = R.id.news_forum_like_layout;
      FrameLayout newsForumLikeLayout = rootView.findViewById(id);
      if (newsForumLikeLayout == null) {
        break missingId;
      }

      id = R.id.news_forum_like_textView;
      TextView newsForumLikeTextView = rootView.findViewById(id);
      if (newsForumLikeTextView == null) {
        break missingId;
      }

      id = R.id.news_forum_user_image_imageView;
      ImageView newsForumUserImageImageView = rootView.findViewById(id);
      if (newsForumUserImageImageView == null) {
        break missingId;
      }

      id = R.id.news_forum_user_name_textView;
      TextView newsForumUserNameTextView = rootView.findViewById(id);
      if (newsForumUserNameTextView == null) {
        break missingId;
      }

      id = R.id.news_forum_user_response_time__textView;
      TextView newsForumUserResponseTimeTextView = rootView.findViewById(id);
      if (newsForumUserResponseTimeTextView == null) {
        break missingId;
      }

      id = R.id.news_forum_user_text_textView;
      TextView newsForumUserTextTextView = rootView.findViewById(id);
      if (newsForumUserTextTextView == null) {
        break missingId;
      }

      id = R.id.report_button_view;
      View reportButtonView = rootView.findViewById(id);
      if (reportButtonView == null) {
        break missingId;
      }

      id = R.id.report_option_imageButton;
      ImageButton reportOptionImageButton = rootView.findViewById(id);
      if (reportOptionImageButton == null) {
        break missingId;
      }

      id = R.id.right_padding_guideline;
      Guideline rightPaddingGuideline = rootView.findViewById(id);
      if (rightPaddingGuideline == null) {
        break missingId;
      }

      id = R.id.stock_tag1_imageView;
      ImageView stockTag1ImageView = rootView.findViewById(id);
      if (stockTag1ImageView == null) {
        break missingId;
      }

      id = R.id.stock_tag1_layout;
      LinearLayout stockTag1Layout = rootView.findViewById(id);
      if (stockTag1Layout == null) {
        break missingId;
      }

      id = R.id.stock_tag1_textView;
      TextView stockTag1TextView = rootView.findViewById(id);
      if (stockTag1TextView == null) {
        break missingId;
      }

      id = R.id.stock_tag2_imageView;
      ImageView stockTag2ImageView = rootView.findViewById(id);
      if (stockTag2ImageView == null) {
        break missingId;
      }

      id = R.id.stock_tag2_layout;
      LinearLayout stockTag2Layout = rootView.findViewById(id);
      if (stockTag2Layout == null) {
        break missingId;
      }

      id = R.id.stock_tag2_textView;
      TextView stockTag2TextView = rootView.findViewById(id);
      if (stockTag2TextView == null) {
        break missingId;
      }

      id = R.id.stock_tag3_imageView;
      ImageView stockTag3ImageView = rootView.findViewById(id);
      if (stockTag3ImageView == null) {
        break missingId;
      }

      id = R.id.stock_tag3_layout;
      LinearLayout stockTag3Layout = rootView.findViewById(id);
      if (stockTag3Layout == null) {
        break missingId;
      }

      id = R.id.stock_tag3_textView;
      TextView stockTag3TextView = rootView.findViewById(id);
      if (stockTag3TextView == null) {
        break missingId;
      }

      id = R.id.tag_divid_guideline;
      Guideline tagDividGuideline = rootView.findViewById(id);
      if (tagDividGuideline == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout runs only here, after every lookup, so a wrong
      // root type is reported only when the children are otherwise complete.
      return new ItemArticleBinding((ConstraintLayout) rootView, ImageViewUser, blockButtonView,
          deleteImageButton, ledftPaddingGuideline, levelForumTextView, newsForumDiscussClickLayout,
          newsForumDiscussImageButton, newsForumDiscussLayout, newsForumDiscussTextView,
          newsForumLikeClickLayout, newsForumLikeImageButton, newsForumLikeLayout,
          newsForumLikeTextView, newsForumUserImageImageView, newsForumUserNameTextView,
          newsForumUserResponseTimeTextView, newsForumUserTextTextView, reportButtonView,
          reportOptionImageButton, rightPaddingGuideline, stockTag1ImageView, stockTag1Layout,
          stockTag1TextView, stockTag2ImageView, stockTag2Layout, stockTag2TextView,
          stockTag3ImageView, stockTag3Layout, stockTag3TextView, tagDividGuideline);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, so an absent deleteImageButton, for instance, yields a message
    // ending in id/deleteImageButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view raises the same NullPointerException type, so callers can tell which view
    // failed only from the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
