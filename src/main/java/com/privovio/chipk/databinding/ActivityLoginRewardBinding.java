/*
 * Holds typed references to the views of the login reward layout, plus its root ConstraintLayout,
 * so callers can reach each view without searching for it again. Both inflate methods build the
 * view tree and end in bind, and a caller with a tree it already inflated can call bind directly.
 * bind looks up each required id in a fixed order. The first id it cannot find stops construction
 * with a NullPointerException that names it. Otherwise every reference is stored in a final field,
 * so a binding that bind returns holds no null view.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;

public final class ActivityLoginRewardBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot; it is the same object as
   * parentConstrainLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout animationFrameLayout;

  @NonNull
  public final ImageFilterView backgroundImageView;

  @NonNull
  public final ImageView checkInRecordImageView;

  @NonNull
  public final ImageFilterView closeImageView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final ConstraintLayout constraintLayout46;

  @NonNull
  public final TextView gotAlreadyTextView;

  @NonNull
  public final ImageView leftTurnImageView;

  @NonNull
  public final TextView pageNumberTextView;

  /**
   * Not looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final ConstraintLayout parentConstrainLayout;

  @NonNull
  public final ConstraintLayout progressConstrainLayout;

  @NonNull
  public final CheckBox reminderCheckBox;

  @NonNull
  public final TextView reminderTextView;

  @NonNull
  public final ViewPager2 rewardViewPager2;

  @NonNull
  public final ImageView rightTurnImageView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Only bind calls this, and only after every lookup has succeeded; each field is assigned once
   * here and never reassigned.
   */
  private ActivityLoginRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout animationFrameLayout, @NonNull ImageFilterView backgroundImageView,
      @NonNull ImageView checkInRecordImageView, @NonNull ImageFilterView closeImageView,
      @NonNull TextView confirmTextView, @NonNull ConstraintLayout constraintLayout46,
      @NonNull TextView gotAlreadyTextView, @NonNull ImageView leftTurnImageView,
      @NonNull TextView pageNumberTextView, @NonNull ConstraintLayout parentConstrainLayout,
      @NonNull ConstraintLayout progressConstrainLayout, @NonNull CheckBox reminderCheckBox,
      @NonNull TextView reminderTextView, @NonNull ViewPager2 rewardViewPager2,
      @NonNull ImageView rightTurnImageView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.animationFrameLayout = animationFrameLayout;
    this.backgroundImageView = backgroundImageView;
    this.checkInRecordImageView = checkInRecordImageView;
    this.closeImageView = closeImageView;
    this.confirmTextView = confirmTextView;
    this.constraintLayout46 = constraintLayout46;
    this.gotAlreadyTextView = gotAlreadyTextView;
    this.leftTurnImageView = leftTurnImageView;
    this.pageNumberTextView = pageNumberTextView;
    this.parentConstrainLayout = parentConstrainLayout;
    this.progressConstrainLayout = progressConstrainLayout;
    this.reminderCheckBox = reminderCheckBox;
    this.reminderTextView = reminderTextView;
    this.rewardViewPager2 = rewardViewPager2;
    this.rightTurnImageView = rightTurnImageView;
    this.titleTextView = titleTextView;
  }

  /**
   * Returns the view that was passed to bind, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not resolved against any
    // container; use the three-argument form when the destination parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters suited to it; attaching is done
    // separately so that inflate returns the layout's own root, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_login_reward, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginRewardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and falls to the error path below, with
    // id still holding the id of the lookup that failed.
    missingId: {
      id = R.id.animation_frameLayout;
      FrameLayout animationFrameLayout = rootView.findViewById(id);
      if (animationFrameLayout == null) {
        break missingId;
      }

      id = R.id.background_imageView;
      ImageFilterView backgroundImageView = rootView.findViewById(id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.check_in_record_imageView;
      ImageView checkInRecordImageView = rootView.findViewById(id);
      if (checkInRecordImageView == null) {
        break missingId;
      }

      id = R.id.close_imageView;
      ImageFilterView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      // This id and the two reminder ids come from a different R class than the layout's, but the
      // views must still be somewhere inside this tree.
      id = com.privovio.chipk.capital.R.id.confirm_textView;
      TextView confirmTextView = rootView.findViewById(id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.constraintLayout46;
      ConstraintLayout constraintLayout46 = rootView.findViewById(id);
      if (constraintLayout46 == null) {
        break missingId;
      }

      id = R.id.got_already_textView;
      TextView gotAlreadyTextView = rootView.findViewById(id);
      if (gotAlreadyTextView == null) {
        break missingId;
      }

      id = R.id.left_turn_imageView;
      ImageView leftTurnImageView = rootView.findViewById(id);
      if (leftTurnImageView == null) {
        break missingId;
      }

      id = R.id.page_number_textView;
      TextView pageNumberTextView = rootView.findViewById(id);
      if (pageNumberTextView == null) {
        break missingId;
      }

      // The outer layout is the root itself, so it needs no lookup or null check; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout parentConstrainLayout = (ConstraintLayout) rootView;

      id = R.id.progress_constrainLayout;
      ConstraintLayout progressConstrainLayout = rootView.findViewById(id);
      if (progressConstrainLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.reminder_checkBox;
      CheckBox reminderCheckBox = rootView.findViewById(id);
      if (reminderCheckBox == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.reminder_TextView;
      TextView reminderTextView = rootView.findViewById(id);
      if (reminderTextView == null) {
        break missingId;
      }

      id = R.id.reward_viewPager2;
      ViewPager2 rewardViewPager2 = rootView.findViewById(id);
      if (rewardViewPager2 == null) {
        break missingId;
      }

      id = R.id.right_turn_imageView;
      ImageView rightTurnImageView = rootView.findViewById(id);
      if (rightTurnImageView == null) {
        break missingId;
      }

      // The title id is taken from yet another package's R class.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ActivityLoginRewardBinding((ConstraintLayout) rootView, animationFrameLayout,
          backgroundImageView, checkInRecordImageView, closeImageView, confirmTextView,
          constraintLayout46, gotAlreadyTextView, leftTurnImageView, pageNumberTextView,
          parentConstrainLayout, progressConstrainLayout, reminderCheckBox, reminderTextView,
          rewardViewPager2, rightTurnImageView, titleTextView);
    }
    // Example: if the first three lookups succeed and the close view returns null, id still holds
    // R.id.close_imageView, so getResourceName yields that view's full package, type and entry
    // name for the message; views after the failed one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
