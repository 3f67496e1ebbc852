/*
 * Binds the item_legal_target row layout to typed fields. inflate builds the tree from
 * R.layout.item_legal_target and passes its root to bind, which finds seventeen child views by id,
 * stops at the first one that is null, and otherwise passes them all to the private constructor. A
 * successful bind therefore leaves every public field non-null, while a failure throws
 * NullPointerException carrying the missing id's resource name. Fields are final, so a binding
 * stays tied to the views it was built from.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.chipk.R;

public final class ItemLegalTargetBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as the row's outer ConstraintLayout, distinct from the two nested
   * ConstraintLayout fields below, which bind finds by id like any other child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout brokerNameConstraintLayout;

  @NonNull
  public final TextView brokerNameTextView;

  /**
   * Typed ImageButton although its name ends in ImageView; the view under comment_level_imageView
   * must be an ImageButton or subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final ImageButton commentLevelImageView;

  @NonNull
  public final TextView commentLevelTextView;

  @NonNull
  public final TextView commentTypeTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView imageView67;

  @NonNull
  public final CheckBox legalTargetCheckBox;

  @NonNull
  public final ConstraintLayout priceAndRateConstraintLayout;

  /**
   * A LottieAnimationView from the Lottie library; bind casts the found view to it, so the layout
   * must declare that class under this id.
   */
  @NonNull
  public final LottieAnimationView priceAndRateLockLottieAnimationView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView rateTextView;

  /**
   * Private so only bind can build an instance, and only after all seventeen lookups returned
   * non-null views.
   */
  private ItemLegalTargetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout brokerNameConstraintLayout, @NonNull TextView brokerNameTextView,
      @NonNull ImageButton commentLevelImageView, @NonNull TextView commentLevelTextView,
      @NonNull TextView commentTypeTextView, @NonNull TextView dateTextView,
      @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull ImageView imageView67, @NonNull CheckBox legalTargetCheckBox,
      @NonNull ConstraintLayout priceAndRateConstraintLayout,
      @NonNull LottieAnimationView priceAndRateLockLottieAnimationView,
      @NonNull TextView priceTextView, @NonNull TextView rateTextView) {
    this.rootView = rootView;
    this.brokerNameConstraintLayout = brokerNameConstraintLayout;
    this.brokerNameTextView = brokerNameTextView;
    this.commentLevelImageView = commentLevelImageView;
    this.commentLevelTextView = commentLevelTextView;
    this.commentTypeTextView = commentTypeTextView;
    this.dateTextView = dateTextView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.imageView67 = imageView67;
    this.legalTargetCheckBox = legalTargetCheckBox;
    this.priceAndRateConstraintLayout = priceAndRateConstraintLayout;
    this.priceAndRateLockLottieAnimationView = priceAndRateLockLottieAnimationView;
    this.priceTextView = priceTextView;
    this.rateTextView = rateTextView;
  }

  /**
   * Returns the outer root as a ConstraintLayout, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLegalTargetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLegalTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false here because inflating with true returns the parent, not the row
    // root, and bind must receive the row root; the parent is still passed so the inflater can
    // build layout params for it.
    View root = inflater.inflate(R.layout.item_legal_target, parent, false);
    if (attachToParent) {
      // Attaching is done after inflation; it requires a non-null parent, otherwise this line
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLegalTargetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Ids are checked in this order and the first absent one is reported. They mix
      // com.privovio.chipk.capital.R and com.privovio.chipk.R, and each must resolve to a view inside
      // this layout.
      id = com.privovio.chipk.capital.R.id.broker_name_constraintLayout;
      ConstraintLayout brokerNameConstraintLayout = rootView.findViewById(id);
      if (brokerNameConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.broker_name_textView;
      TextView brokerNameTextView = rootView.findViewById(id);
      if (brokerNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.comment_level_imageView;
      ImageButton commentLevelImageView = rootView.findViewById(id);
      if (commentLevelImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.comment_level_textView;
      TextView commentLevelTextView = rootView.findViewById(id);
      if (commentLevelTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.comment_type_textView;
      TextView commentTypeTextView = rootView.findViewById(id);
      if (commentTypeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.date_textView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      // The five guideline ids come from com.privovio.chipk.R rather than the capital package, and
      // each must still name a Guideline in this layout.
      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      // imageView67 is checked like every other view, so removing it from the layout makes every
      // bind of this row throw.
      id = R.id.imageView67;
      ImageView imageView67 = rootView.findViewById(id);
      if (imageView67 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.legal_target_checkBox;
      CheckBox legalTargetCheckBox = rootView.findViewById(id);
      if (legalTargetCheckBox == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_and_rate_constraintLayout;
      ConstraintLayout priceAndRateConstraintLayout = rootView.findViewById(id);
      if (priceAndRateConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_and_rate_lock_lottieAnimationView;
      LottieAnimationView priceAndRateLockLottieAnimationView = rootView.findViewById(id);
      if (priceAndRateLockLottieAnimationView == null) {
        break missingId;
      }

      // ItemLeaderboardBinding looks up the same price_textView id, but findViewById searches only
      // this root's subtree, so each binding gets the view in its own row.
      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.rate_textView;
      TextView rateTextView = rootView.findViewById(id);
      if (rateTextView == null) {
        break missingId;
      }

      // Reached only when no lookup broke out; the cast of rootView throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ItemLegalTargetBinding((ConstraintLayout) rootView, brokerNameConstraintLayout,
          brokerNameTextView, commentLevelImageView, commentLevelTextView, commentTypeTextView,
          dateTextView, guideline1, guideline2, guideline3, guideline4, guideline5, imageView67,
          legalTargetCheckBox, priceAndRateConstraintLayout, priceAndRateLockLottieAnimationView,
          priceTextView, rateTextView);
    }
    // id still holds the last id assigned before the break, which is the one whose lookup returned
    // null; getResourceName converts it to package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
