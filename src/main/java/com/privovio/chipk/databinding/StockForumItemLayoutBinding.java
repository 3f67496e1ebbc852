/*
 * Holds a direct reference to every view in R.layout.stock_forum_item_layout: a top-level item
 * row, two nested reply previews that each repeat its like, reply, report and retweet controls,
 * and the dividers, spaces and guidelines around them. The static inflate methods build the view
 * tree and pass its root to bind. bind looks up each view by id and, only when all of them are
 * found, hands them to the private constructor. The resulting instance never changes: every field
 * is final and set once, and getRoot exposes the LinearLayout at the top of the tree. A missing id
 * stops bind at the first failing lookup and raises a NullPointerException that names that id's
 * resource.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.RoundedImageView;

/**
 * Implements ViewBinding, whose one required method here is getRoot. An instance holds strong
 * references to all of these views, so keeping a binding after its views are discarded keeps the
 * whole tree reachable.
 */
public final class StockForumItemLayoutBinding implements ViewBinding {
  /**
   * Private and read only through getRoot. It is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonLike;

  @NonNull
  public final ImageButton deleteImageButton;

  @NonNull
  public final View divider;

  /**
   * Typed as plain View, so any view class that carries this id passes the lookup in bind. The
   * same holds for divider, divider4 and lineView.
   */
  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final TextView forumNewsSourceTextView;

  @NonNull
  public final TextView forumNewsTitleTextView;

  /**
   * Guideline is a ConstraintLayout helper that positions other views. It appears as a field only
   * because bind requires its id to be present, like every other view here.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline33;

  @NonNull
  public final Guideline guideline53;

  @NonNull
  public final Guideline guideline6;

  @NonNull
  public final ImageView imageViewLike;

  @NonNull
  public final ImageView imageViewReplyImage;

  /**
   * RoundedImageView comes from com.privovio.mobilebackend.generalTools. The layout element with
   * this id must be that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final RoundedImageView imageViewUser;

  /**
   * Space views only take up room. They are still required lookups, so removing one from the
   * layout breaks bind.
   */
  @NonNull
  public final Space leftPaddingSpace;

  @NonNull
  public final Space leftSpace;

  @NonNull
  public final TextView levelReplay1TextView;

  @NonNull
  public final TextView levelReplay2TextView;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final FrameLayout likeLayout;

  @NonNull
  public final LinearLayout lineLayout;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout linearLayout5;

  @NonNull
  public final Button replyButonn;

  @NonNull
  public final LinearLayout replyLayout;

  /**
   * Container of the first reply preview, declared as a LinearLayout, while the second preview's
   * container is a ConstraintLayout. Changing either element's class in the layout requires the
   * same change to its field and parameter type.
   */
  @NonNull
  public final LinearLayout replyPreviewLayout1;

  @NonNull
  public final Button replyPreviewLayout1ButtonLike;

  @NonNull
  public final TextView replyPreviewLayout1ForumNewsSourceTextView;

  @NonNull
  public final TextView replyPreviewLayout1ForumNewsTitleTextView;

  @NonNull
  public final ImageView replyPreviewLayout1ImageViewLike;

  @NonNull
  public final ImageView replyPreviewLayout1ImageViewReplyImage;

  @NonNull
  public final RoundedImageView replyPreviewLayout1ImageViewUser;

  @NonNull
  public final FrameLayout replyPreviewLayout1LikeLayout;

  @NonNull
  public final Button replyPreviewLayout1ReplyButonn;

  @NonNull
  public final LinearLayout replyPreviewLayout1ReplyLayout;

  @NonNull
  public final ImageButton replyPreviewLayout1ReportImageButton;

  @NonNull
  public final Button replyPreviewLayout1RetweetNewsButton;

  @NonNull
  public final ConstraintLayout replyPreviewLayout1RetweetNewsLayout;

  @NonNull
  public final TextView replyPreviewLayout1TextView25;

  @NonNull
  public final TextView replyPreviewLayout1TextViewContent;

  @NonNull
  public final TextView replyPreviewLayout1TextViewLikeNumber;

  @NonNull
  public final TextView replyPreviewLayout1TextViewMessageTime;

  @NonNull
  public final TextView replyPreviewLayout1TextViewReplyCount;

  @NonNull
  public final TextView replyPreviewLayout1TextViewUserName;

  @NonNull
  public final ConstraintLayout replyPreviewLayout2;

  @NonNull
  public final Button replyPreviewLayout2ButtonLike;

  @NonNull
  public final TextView replyPreviewLayout2ForumNewsSourceTextView;

  @NonNull
  public final TextView replyPreviewLayout2ForumNewsTitleTextView;

  @NonNull
  public final ImageView replyPreviewLayout2ImageViewLike;

  @NonNull
  public final ImageView replyPreviewLayout2ImageViewReplyImage;

  @NonNull
  public final RoundedImageView replyPreviewLayout2ImageViewUser;

  @NonNull
  public final FrameLayout replyPreviewLayout2LikeLayout;

  /**
   * Present only in the second preview; the first preview's set of fields has no counterpart to
   * it.
   */
  @NonNull
  public final LinearLayout replyPreviewLayout2Linear;

  @NonNull
  public final Button replyPreviewLayout2ReplyButonn;

  @NonNull
  public final LinearLayout replyPreviewLayout2ReplyLayout;

  @NonNull
  public final ImageButton replyPreviewLayout2ReportImageButton;

  @NonNull
  public final Button replyPreviewLayout2RetweetNewsButton;

  @NonNull
  public final ConstraintLayout replyPreviewLayout2RetweetNewsLayout;

  @NonNull
  public final TextView replyPreviewLayout2TextView25;

  @NonNull
  public final TextView replyPreviewLayout2TextViewContent;

  @NonNull
  public final TextView replyPreviewLayout2TextViewLikeNumber;

  @NonNull
  public final TextView replyPreviewLayout2TextViewMessageTime;

  @NonNull
  public final TextView replyPreviewLayout2TextViewReplyCount;

  @NonNull
  public final TextView replyPreviewLayout2TextViewUserName;

  @NonNull
  public final ConstraintLayout replyPreviewRootLayout;

  @NonNull
  public final ImageButton reportImageButton;

  @NonNull
  public final Button retweetNewsButton;

  @NonNull
  public final ConstraintLayout retweetNewsLayout;

  @NonNull
  public final Space rightSpace;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textViewCheckAllReply;

  @NonNull
  public final TextView textViewContent;

  @NonNull
  public final TextView textViewLikeNumber;

  @NonNull
  public final TextView textViewMessageTime;

  @NonNull
  public final TextView textViewReplyCount;

  @NonNull
  public final TextView textViewUserName;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned
   * non-null. Most neighbouring parameters share a type, such as the long runs of TextView. A
   * reordering here that is not matched in bind's call would still compile, but it would attach
   * fields to the wrong views.
   */
  private StockForumItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLike,
      @NonNull ImageButton deleteImageButton, @NonNull View divider, @NonNull View divider3,
      @NonNull View divider4, @NonNull TextView forumNewsSourceTextView,
      @NonNull TextView forumNewsTitleTextView, @NonNull Guideline guideline3,
      @NonNull Guideline guideline33, @NonNull Guideline guideline53, @NonNull Guideline guideline6,
      @NonNull ImageView imageViewLike, @NonNull ImageView imageViewReplyImage,
      @NonNull RoundedImageView imageViewUser, @NonNull Space leftPaddingSpace,
      @NonNull Space leftSpace, @NonNull TextView levelReplay1TextView,
      @NonNull TextView levelReplay2TextView, @NonNull TextView levelTextView,
      @NonNull FrameLayout likeLayout, @NonNull LinearLayout lineLayout, @NonNull View lineView,
      @NonNull LinearLayout linearLayout5, @NonNull Button replyButonn,
      @NonNull LinearLayout replyLayout, @NonNull LinearLayout replyPreviewLayout1,
      @NonNull Button replyPreviewLayout1ButtonLike,
      @NonNull TextView replyPreviewLayout1ForumNewsSourceTextView,
      @NonNull TextView replyPreviewLayout1ForumNewsTitleTextView,
      @NonNull ImageView replyPreviewLayout1ImageViewLike,
      @NonNull ImageView replyPreviewLayout1ImageViewReplyImage,
      @NonNull RoundedImageView replyPreviewLayout1ImageViewUser,
      @NonNull FrameLayout replyPreviewLayout1LikeLayout,
      @NonNull Button replyPreviewLayout1ReplyButonn,
      @NonNull LinearLayout replyPreviewLayout1ReplyLayout,
      @NonNull ImageButton replyPreviewLayout1ReportImageButton,
      @NonNull Button replyPreviewLayout1RetweetNewsButton,
      @NonNull ConstraintLayout replyPreviewLayout1RetweetNewsLayout,
      @NonNull TextView replyPreviewLayout1TextView25,
      @NonNull TextView replyPreviewLayout1TextViewContent,
      @NonNull TextView replyPreviewLayout1TextViewLikeNumber,
      @NonNull TextView replyPreviewLayout1TextViewMessageTime,
      @NonNull TextView replyPreviewLayout1TextViewReplyCount,
      @NonNull TextView replyPreviewLayout1TextViewUserName,
      @NonNull ConstraintLayout replyPreviewLayout2, @NonNull Button replyPreviewLayout2ButtonLike,
      @NonNull TextView replyPreviewLayout2ForumNewsSourceTextView,
      @NonNull TextView replyPreviewLayout2ForumNewsTitleTextView,
      @NonNull ImageView replyPreviewLayout2ImageViewLike,
      @NonNull ImageView replyPreviewLayout2ImageViewReplyImage,
      @NonNull RoundedImageView replyPreviewLayout2ImageViewUser,
      @NonNull FrameLayout replyPreviewLayout2LikeLayout,
      @NonNull LinearLayout replyPreviewLayout2Linear,
      @NonNull Button replyPreviewLayout2ReplyButonn,
      @NonNull LinearLayout replyPreviewLayout2ReplyLayout,
      @NonNull ImageButton replyPreviewLayout2ReportImageButton,
      @NonNull Button replyPreviewLayout2RetweetNewsButton,
      @NonNull ConstraintLayout replyPreviewLayout2RetweetNewsLayout,
      @NonNull TextView replyPreviewLayout2TextView25,
      @NonNull TextView replyPreviewLayout2TextViewContent,
      @NonNull TextView replyPreviewLayout2TextViewLikeNumber,
      @NonNull TextView replyPreviewLayout2TextViewMessageTime,
      @NonNull TextView replyPreviewLayout2TextViewReplyCount,
      @NonNull TextView replyPreviewLayout2TextViewUserName,
      @NonNull ConstraintLayout replyPreviewRootLayout,
      @NonNull ImageButton reportImageButton, @NonNull Button retweetNewsButton,
      @NonNull ConstraintLayout retweetNewsLayout, @NonNull Space rightSpace,
      @NonNull TextView textView25, @NonNull TextView textViewCheckAllReply,
      @NonNull TextView textViewContent, @NonNull TextView textViewLikeNumber,
      @NonNull TextView textViewMessageTime, @NonNull TextView textViewReplyCount,
      @NonNull TextView textViewUserName) {
    // Each final field is assigned exactly once here. The binding therefore keeps pointing at the
    // views of the tree it was built from, even if that tree is later detached or its parent
    // replaced.
    this.rootView = rootView;
    this.buttonLike = buttonLike;
    this.deleteImageButton = deleteImageButton;
    this.divider = divider;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.forumNewsSourceTextView = forumNewsSourceTextView;
    this.forumNewsTitleTextView = forumNewsTitleTextView;
    this.guideline3 = guideline3;
    this.guideline33 = guideline33;
    this.guideline53 = guideline53;
    this.guideline6 = guideline6;
    this.imageViewLike = imageViewLike;
    this.imageViewReplyImage = imageViewReplyImage;
    this.imageViewUser = imageViewUser;
    this.leftPaddingSpace = leftPaddingSpace;
    this.leftSpace = leftSpace;
    this.levelReplay1TextView = levelReplay1TextView;
    this.levelReplay2TextView = levelReplay2TextView;
    this.levelTextView = levelTextView;
    this.likeLayout = likeLayout;
    this.lineLayout = lineLayout;
    this.lineView = lineView;
    this.linearLayout5 = linearLayout5;
    this.replyButonn = replyButonn;
    this.replyLayout = replyLayout;
    this.replyPreviewLayout1 = replyPreviewLayout1;
    this.replyPreviewLayout1ButtonLike = replyPreviewLayout1ButtonLike;
    this.replyPreviewLayout1ForumNewsSourceTextView = replyPreviewLayout1ForumNewsSourceTextView;
    this.replyPreviewLayout1ForumNewsTitleTextView = replyPreviewLayout1ForumNewsTitleTextView;
    this.replyPreviewLayout1ImageViewLike = replyPreviewLayout1ImageViewLike;
    this.replyPreviewLayout1ImageViewReplyImage = replyPreviewLayout1ImageViewReplyImage;
    this.replyPreviewLayout1ImageViewUser = replyPreviewLayout1ImageViewUser;
    this.replyPreviewLayout1LikeLayout = replyPreviewLayout1LikeLayout;
    this.replyPreviewLayout1ReplyButonn = replyPreviewLayout1ReplyButonn;
    this.replyPreviewLayout1ReplyLayout = replyPreviewLayout1ReplyLayout;
    this.replyPreviewLayout1ReportImageButton = replyPreviewLayout1ReportImageButton;
    this.replyPreviewLayout1RetweetNewsButton = replyPreviewLayout1RetweetNewsButton;
    this.replyPreviewLayout1RetweetNewsLayout = replyPreviewLayout1RetweetNewsLayout;
    this.replyPreviewLayout1TextView25 = replyPreviewLayout1TextView25;
    this.replyPreviewLayout1TextViewContent = replyPreviewLayout1TextViewContent;
    this.replyPreviewLayout1TextViewLikeNumber = replyPreviewLayout1TextViewLikeNumber;
    this.replyPreviewLayout1TextViewMessageTime = replyPreviewLayout1TextViewMessageTime;
    this.replyPreviewLayout1TextViewReplyCount = replyPreviewLayout1TextViewReplyCount;
    this.replyPreviewLayout1TextViewUserName = replyPreviewLayout1TextViewUserName;
    this.replyPreviewLayout2 = replyPreviewLayout2;
    this.replyPreviewLayout2ButtonLike = replyPreviewLayout2ButtonLike;
    this.replyPreviewLayout2ForumNewsSourceTextView = replyPreviewLayout2ForumNewsSourceTextView;
    this.replyPreviewLayout2ForumNewsTitleTextView = replyPreviewLayout2ForumNewsTitleTextView;
    this.replyPreviewLayout2ImageViewLike = replyPreviewLayout2ImageViewLike;
    this.replyPreviewLayout2ImageViewReplyImage = replyPreviewLayout2ImageViewReplyImage;
    this.replyPreviewLayout2ImageViewUser = replyPreviewLayout2ImageViewUser;
    this.replyPreviewLayout2LikeLayout = replyPreviewLayout2LikeLayout;
    this.replyPreviewLayout2Linear = replyPreviewLayout2Linear;
    this.replyPreviewLayout2ReplyButonn = replyPreviewLayout2ReplyButonn;
    this.replyPreviewLayout2ReplyLayout = replyPreviewLayout2ReplyLayout;
    this.replyPreviewLayout2ReportImageButton = replyPreviewLayout2ReportImageButton;
    this.replyPreviewLayout2RetweetNewsButton = replyPreviewLayout2RetweetNewsButton;
    this.replyPreviewLayout2RetweetNewsLayout = replyPreviewLayout2RetweetNewsLayout;
    this.replyPreviewLayout2TextView25 = replyPreviewLayout2TextView25;
    this.replyPreviewLayout2TextViewContent = replyPreviewLayout2TextViewContent;
    this.replyPreviewLayout2TextViewLikeNumber = replyPreviewLayout2TextViewLikeNumber;
    this.replyPreviewLayout2TextViewMessageTime = replyPreviewLayout2TextViewMessageTime;
    this.replyPreviewLayout2TextViewReplyCount = replyPreviewLayout2TextViewReplyCount;
    this.replyPreviewLayout2TextViewUserName = replyPreviewLayout2TextViewUserName;
    this.replyPreviewRootLayout = replyPreviewRootLayout;
    this.reportImageButton = reportImageButton;
    this.retweetNewsButton = retweetNewsButton;
    this.retweetNewsLayout = retweetNewsLayout;
    this.rightSpace = rightSpace;
    this.textView25 = textView25;
    this.textViewCheckAllReply = textViewCheckAllReply;
    this.textViewContent = textViewContent;
    this.textViewLikeNumber = textViewLikeNumber;
    this.textViewMessageTime = textViewMessageTime;
    this.textViewReplyCount = textViewReplyCount;
    this.textViewUserName = textViewUserName;
  }

  /**
   * The covariant LinearLayout return type lets callers use the root as a LinearLayout or add it
   * to a parent without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored reference; no lookup is repeated.
    return rootView;
  }

  /**
   * Creates an item that is not attached to any parent.
   */
  @NonNull
  public static StockForumItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no ViewGroup to build layout params from, so the
    // layout_ attributes on the root element are not applied. The caller sets params when it adds
    // the root somewhere.
    return inflate(inflater, null, false);
  }

  /**
   * parent serves two roles: the inflater uses it to build the root's layout params even when
   * nothing is attached, and addView uses it when attachToParent is true. In that second case
   * parent must be non-null, because it is dereferenced.
   */
  @NonNull
  public static StockForumItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the item's own root rather than
    // parent. With true, LayoutInflater would return parent, and bind would then search the parent
    // and try to cast it to LinearLayout.
    View root = inflater.inflate(R.layout.stock_forum_item_layout, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps root as the value handed to bind, whichever way
      // attachToParent is set.
      parent.addView(root);
    }
    // bind runs on the freshly inflated tree, so an id that the layout lacks surfaces here as
    // bind's NullPointerException.
    return bind(root);
  }

  /**
   * Accepts any view, not only one produced by inflate. Preconditions: rootView must itself be a
   * LinearLayout, because it is cast at the end, and it must contain every listed id, because
   * every lookup is required.
   */
  @NonNull
  public static StockForumItemLayoutBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by its resource name.
    int id;
    // The labeled block gives every failed lookup a single exit: break skips the return and goes
    // to the error path, with id still holding the failing value. The lookups run in a fixed
    // order, so only the first missing view is reported. For example, if buttonLike and
    // deleteImageButton are found and divider is absent, execution leaves the block at divider,
    // and divider3 and the later ids are never looked up.
    missingId: {
      // Some ids come from com.privovio.chipk.capital.R instead of this module's R, for example
      // buttonLike, imageViewLike, imageViewUser, leftSpace, level_textView, likeLayout, lineView,
      // replyLayout and several textView ids. The layout must use ids that resolve to those same
      // values, or these lookups return null.
      id = com.privovio.chipk.capital.R.id.buttonLike;
      // findViewById checks rootView itself and then its descendants. Its generic result is cast
      // to the declared type on assignment, so a view with this id but an unrelated class throws
      // ClassCastException here instead of reaching the null check.
      Button buttonLike = rootView.findViewById(id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.deleteImageButton;
      ImageButton deleteImageButton = rootView.findViewById(id);
      if (deleteImageButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = rootView.findViewById(id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = rootView.findViewById(id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.forumNewsSourceTextView;
      TextView forumNewsSourceTextView = rootView.findViewById(id);
      if (forumNewsSourceTextView == null) {
        break missingId;
      }

      id = R.id.forumNewsTitleTextView;
      TextView forumNewsTitleTextView = rootView.findViewById(id);
      if (forumNewsTitleTextView == null) {
        break missingId;
      }

      id = R.id.guideline3;
      // Even though a guideline draws nothing, deleting it from the layout without also removing
      // this lookup makes every call to bind fail.
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline33;
      Guideline guideline33 = rootView.findViewById(id);
      if (guideline33 == null) {
        break missingId;
      }

      id = R.id.guideline53;
      Guideline guideline53 = rootView.findViewById(id);
      if (guideline53 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = rootView.findViewById(id);
      if (guideline6 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.imageViewLike;
      ImageView imageViewLike = rootView.findViewById(id);
      if (imageViewLike == null) {
        break missingId;
      }

      id = R.id.imageViewReplyImage;
      ImageView imageViewReplyImage = rootView.findViewById(id);
      if (imageViewReplyImage == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.imageViewUser;
      // The declared type is RoundedImageView, so a plain ImageView with this id would fail the
      // cast on assignment.
      RoundedImageView imageViewUser = rootView.findViewById(id);
      if (imageViewUser == null) {
        break missingId;
      }

      id = R.id.leftPaddingSpace;
      Space leftPaddingSpace = rootView.findViewById(id);
      if (leftPaddingSpace == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.leftSpace;
      Space leftSpace = rootView.findViewById(id);
      if (leftSpace == null) {
        break missingId;
      }

      // The local name drops the underscores of the resource id, so level_replay1_textView is held
      // as levelReplay1TextView. The id as written here is what must exist in the layout.
      id = R.id.level_replay1_textView;
      TextView levelReplay1TextView = rootView.findViewById(id);
      if (levelReplay1TextView == null) {
        break missingId;
      }

      id = R.id.level_replay2_textView;
      TextView levelReplay2TextView = rootView.findViewById(id);
      if (levelReplay2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.level_textView;
      TextView levelTextView = rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.likeLayout;
      FrameLayout likeLayout = rootView.findViewById(id);
      if (likeLayout == null) {
        break missingId;
      }

      id = R.id.lineLayout;
      LinearLayout lineLayout = rootView.findViewById(id);
      if (lineLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.lineView;
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      LinearLayout linearLayout5 = rootView.findViewById(id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.replyButonn;
      Button replyButonn = rootView.findViewById(id);
      if (replyButonn == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.replyLayout;
      LinearLayout replyLayout = rootView.findViewById(id);
      if (replyLayout == null) {
        break missingId;
      }

      // From here, the first preview's children are looked up by ids prefixed with
      // replyPreviewLayout1_, which keeps them separate from the top-level ids. findViewById
      // returns only the first match its search meets, so reusing an id would make two fields
      // point at one view.
      id = R.id.replyPreviewLayout1;
      LinearLayout replyPreviewLayout1 = rootView.findViewById(id);
      if (replyPreviewLayout1 == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_buttonLike;
      Button replyPreviewLayout1ButtonLike = rootView.findViewById(id);
      if (replyPreviewLayout1ButtonLike == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_forumNewsSourceTextView;
      TextView replyPreviewLayout1ForumNewsSourceTextView = rootView.findViewById(id);
      if (replyPreviewLayout1ForumNewsSourceTextView == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_forumNewsTitleTextView;
      TextView replyPreviewLayout1ForumNewsTitleTextView = rootView.findViewById(id);
      if (replyPreviewLayout1ForumNewsTitleTextView == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_imageViewLike;
      ImageView replyPreviewLayout1ImageViewLike = rootView.findViewById(id);
      if (replyPreviewLayout1ImageViewLike == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_imageViewReplyImage;
      ImageView replyPreviewLayout1ImageViewReplyImage = rootView.findViewById(id);
      if (replyPreviewLayout1ImageViewReplyImage == null) {
        break missingId;
      }

      // This id is matched exactly as written, including case. Renaming it in the layout requires
      // the same change here.
      id = R.id.replyPreviewLayout1_ImageViewUser;
      RoundedImageView replyPreviewLayout1ImageViewUser = rootView.findViewById(id);
      if (replyPreviewLayout1ImageViewUser == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_likeLayout;
      FrameLayout replyPreviewLayout1LikeLayout = rootView.findViewById(id);
      if (replyPreviewLayout1LikeLayout == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_replyButonn;
      Button replyPreviewLayout1ReplyButonn = rootView.findViewById(id);
      if (replyPreviewLayout1ReplyButonn == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_replyLayout;
      LinearLayout replyPreviewLayout1ReplyLayout = rootView.findViewById(id);
      if (replyPreviewLayout1ReplyLayout == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_reportImageButton;
      ImageButton replyPreviewLayout1ReportImageButton = rootView.findViewById(id);
      if (replyPreviewLayout1ReportImageButton == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_retweetNewsButton;
      Button replyPreviewLayout1RetweetNewsButton = rootView.findViewById(id);
      if (replyPreviewLayout1RetweetNewsButton == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_retweetNewsLayout;
      ConstraintLayout replyPreviewLayout1RetweetNewsLayout = rootView.findViewById(id);
      if (replyPreviewLayout1RetweetNewsLayout == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_textView25;
      TextView replyPreviewLayout1TextView25 = rootView.findViewById(id);
      if (replyPreviewLayout1TextView25 == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_textViewContent;
      TextView replyPreviewLayout1TextViewContent = rootView.findViewById(id);
      if (replyPreviewLayout1TextViewContent == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_textViewLikeNumber;
      TextView replyPreviewLayout1TextViewLikeNumber = rootView.findViewById(id);
      if (replyPreviewLayout1TextViewLikeNumber == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_textViewMessageTime;
      TextView replyPreviewLayout1TextViewMessageTime = rootView.findViewById(id);
      if (replyPreviewLayout1TextViewMessageTime == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_textViewReplyCount;
      TextView replyPreviewLayout1TextViewReplyCount = rootView.findViewById(id);
      if (replyPreviewLayout1TextViewReplyCount == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout1_textViewUserName;
      TextView replyPreviewLayout1TextViewUserName = rootView.findViewById(id);
      if (replyPreviewLayout1TextViewUserName == null) {
        break missingId;
      }

      // Looked up as a ConstraintLayout, unlike the LinearLayout used for the first preview. Each
      // lookup's declared type must match its layout element, or the assignment throws.
      id = R.id.replyPreviewLayout2;
      ConstraintLayout replyPreviewLayout2 = rootView.findViewById(id);
      if (replyPreviewLayout2 == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_buttonLike;
      Button replyPreviewLayout2ButtonLike = rootView.findViewById(id);
      if (replyPreviewLayout2ButtonLike == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_forumNewsSourceTextView;
      TextView replyPreviewLayout2ForumNewsSourceTextView = rootView.findViewById(id);
      if (replyPreviewLayout2ForumNewsSourceTextView == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_forumNewsTitleTextView;
      TextView replyPreviewLayout2ForumNewsTitleTextView = rootView.findViewById(id);
      if (replyPreviewLayout2ForumNewsTitleTextView == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_imageViewLike;
      ImageView replyPreviewLayout2ImageViewLike = rootView.findViewById(id);
      if (replyPreviewLayout2ImageViewLike == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_imageViewReplyImage;
      ImageView replyPreviewLayout2ImageViewReplyImage = rootView.findViewById(id);
      if (replyPreviewLayout2ImageViewReplyImage == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_ImageViewUser;
      RoundedImageView replyPreviewLayout2ImageViewUser = rootView.findViewById(id);
      if (replyPreviewLayout2ImageViewUser == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_likeLayout;
      FrameLayout replyPreviewLayout2LikeLayout = rootView.findViewById(id);
      if (replyPreviewLayout2LikeLayout == null) {
        break missingId;
      }

      // The only lookup in the second preview's set that has no match in the first preview's set.
      id = R.id.replyPreviewLayout2_Linear;
      LinearLayout replyPreviewLayout2Linear = rootView.findViewById(id);
      if (replyPreviewLayout2Linear == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_replyButonn;
      Button replyPreviewLayout2ReplyButonn = rootView.findViewById(id);
      if (replyPreviewLayout2ReplyButonn == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_replyLayout;
      LinearLayout replyPreviewLayout2ReplyLayout = rootView.findViewById(id);
      if (replyPreviewLayout2ReplyLayout == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_reportImageButton;
      ImageButton replyPreviewLayout2ReportImageButton = rootView.findViewById(id);
      if (replyPreviewLayout2ReportImageButton == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_retweetNewsButton;
      Button replyPreviewLayout2RetweetNewsButton = rootView.findViewById(id);
      if (replyPreviewLayout2RetweetNewsButton == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_retweetNewsLayout;
      ConstraintLayout replyPreviewLayout2RetweetNewsLayout = rootView.findViewById(id);
      if (replyPreviewLayout2RetweetNewsLayout == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_textView25;
      TextView replyPreviewLayout2TextView25 = rootView.findViewById(id);
      if (replyPreviewLayout2TextView25 == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_textViewContent;
      TextView replyPreviewLayout2TextViewContent = rootView.findViewById(id);
      if (replyPreviewLayout2TextViewContent == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_textViewLikeNumber;
      TextView replyPreviewLayout2TextViewLikeNumber = rootView.findViewById(id);
      if (replyPreviewLayout2TextViewLikeNumber == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_textViewMessageTime;
      TextView replyPreviewLayout2TextViewMessageTime = rootView.findViewById(id);
      if (replyPreviewLayout2TextViewMessageTime == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_textViewReplyCount;
      TextView replyPreviewLayout2TextViewReplyCount = rootView.findViewById(id);
      if (replyPreviewLayout2TextViewReplyCount == null) {
        break missingId;
      }

      id = R.id.replyPreviewLayout2_textViewUserName;
      TextView replyPreviewLayout2TextViewUserName = rootView.findViewById(id);
      if (replyPreviewLayout2TextViewUserName == null) {
        break missingId;
      }

      // Looked up after both previews' children. Because findViewById searches the whole tree from
      // rootView, lookup order does not depend on nesting, only on which id fails first.
      id = R.id.replyPreviewRootLayout;
      ConstraintLayout replyPreviewRootLayout = rootView.findViewById(id);
      if (replyPreviewRootLayout == null) {
        break missingId;
      }

      id = R.id.reportImageButton;
      ImageButton reportImageButton = rootView.findViewById(id);
      if (reportImageButton == null) {
        break missingId;
      }

      id = R.id.retweetNewsButton;
      Button retweetNewsButton = rootView.findViewById(id);
      if (retweetNewsButton == null) {
        break missingId;
      }

      id = R.id.retweetNewsLayout;
      ConstraintLayout retweetNewsLayout = rootView.findViewById(id);
      if (retweetNewsLayout == null) {
        break missingId;
      }

      id = R.id.rightSpace;
      Space rightSpace = rootView.findViewById(id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = rootView.findViewById(id);
      if (textView25 == null) {
        break missingId;
      }

      // Has no counterpart inside either preview, so only the top-level row provides this view.
      id = R.id.textViewCheckAllReply;
      TextView textViewCheckAllReply = rootView.findViewById(id);
      if (textViewCheckAllReply == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewContent;
      TextView textViewContent = rootView.findViewById(id);
      if (textViewContent == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewLikeNumber;
      TextView textViewLikeNumber = rootView.findViewById(id);
      if (textViewLikeNumber == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewMessageTime;
      TextView textViewMessageTime = rootView.findViewById(id);
      if (textViewMessageTime == null) {
        break missingId;
      }

      id = R.id.textViewReplyCount;
      TextView textViewReplyCount = rootView.findViewById(id);
      if (textViewReplyCount == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewUserName;
      TextView textViewUserName = rootView.findViewById(id);
      if (textViewUserName == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so every argument satisfies the
      // constructor's @NonNull contract. The cast still throws ClassCastException if the root
      // element is not a LinearLayout, even when every child was found.
      return new StockForumItemLayoutBinding((LinearLayout) rootView, buttonLike, deleteImageButton,
          divider, divider3, divider4, forumNewsSourceTextView, forumNewsTitleTextView, guideline3,
          guideline33, guideline53, guideline6, imageViewLike, imageViewReplyImage, imageViewUser,
          leftPaddingSpace, leftSpace, levelReplay1TextView, levelReplay2TextView, levelTextView,
          likeLayout, lineLayout, lineView, linearLayout5, replyButonn, replyLayout,
          replyPreviewLayout1, replyPreviewLayout1ButtonLike,
          replyPreviewLayout1ForumNewsSourceTextView, replyPreviewLayout1ForumNewsTitleTextView,
          replyPreviewLayout1ImageViewLike, replyPreviewLayout1ImageViewReplyImage,
          replyPreviewLayout1ImageViewUser, replyPreviewLayout1LikeLayout,
          replyPreviewLayout1ReplyButonn, replyPreviewLayout1ReplyLayout,
          replyPreviewLayout1ReportImageButton, replyPreviewLayout1RetweetNewsButton,
          replyPreviewLayout1RetweetNewsLayout, replyPreviewLayout1TextView25,
          replyPreviewLayout1TextViewContent, replyPreviewLayout1TextViewLikeNumber,
          replyPreviewLayout1TextViewMessageTime, replyPreviewLayout1TextViewReplyCount,
          replyPreviewLayout1TextViewUserName, replyPreviewLayout2, replyPreviewLayout2ButtonLike,
          replyPreviewLayout2ForumNewsSourceTextView, replyPreviewLayout2ForumNewsTitleTextView,
          replyPreviewLayout2ImageViewLike, replyPreviewLayout2ImageViewReplyImage,
          replyPreviewLayout2ImageViewUser, replyPreviewLayout2LikeLayout,
          replyPreviewLayout2Linear, replyPreviewLayout2ReplyButonn, replyPreviewLayout2ReplyLayout,
          replyPreviewLayout2ReportImageButton, replyPreviewLayout2RetweetNewsButton,
          replyPreviewLayout2RetweetNewsLayout, replyPreviewLayout2TextView25,
          replyPreviewLayout2TextViewContent, replyPreviewLayout2TextViewLikeNumber,
          replyPreviewLayout2TextViewMessageTime, replyPreviewLayout2TextViewReplyCount,
          replyPreviewLayout2TextViewUserName, replyPreviewRootLayout, reportImageButton,
          retweetNewsButton, retweetNewsLayout, rightSpace, textView25, textViewCheckAllReply,
          textViewContent, textViewLikeNumber, textViewMessageTime, textViewReplyCount,
          textViewUserName);
    }
    // Turns the failing id into its full resource name, for example "com.privovio.chipk:id/divider".
    // If the id cannot be resolved in these Resources, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, means callers of bind and inflate never receive a
    // partly filled binding. The message is the fixed prefix followed by the resource name
    // resolved on the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
