/*
 * Gives typed, non-null access to the twenty child views of the activity_edit_k_line layout.
 * Callers can inflate the layout through either inflate overload, or pass an existing view tree to
 * bind. Both paths end in bind. It looks up every required child, throws at the first one that is
 * missing, and otherwise hands all the found views to the private constructor. getRoot then
 * returns the top ConstraintLayout, and the public fields stay fixed for the life of the object.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityEditKLineBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is the exact view passed to bind, cast to ConstraintLayout, and
   * getRoot returns nothing else.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and assigned once in the constructor. bind reaches that
   * constructor only after each lookup has returned non-null, so none of these fields can hold
   * null.
   */
  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final LinearLayout checkLinearLayout;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final RecyclerView costRecyclerView;

  @NonNull
  public final TextView costTitleTextView;

  /**
   * guid2View and guidView are typed as plain View, so only View methods are available on them
   * without a cast.
   */
  @NonNull
  public final View guid2View;

  @NonNull
  public final View guidView;

  @NonNull
  public final Guideline guideline148;

  @NonNull
  public final Guideline guideline153;

  @NonNull
  public final RecyclerView maRecyclerView;

  @NonNull
  public final TextView maSettingTitleTextView;

  @NonNull
  public final ConstraintLayout minuteKSettingConstraintLayout;

  @NonNull
  public final SeekBar minuteKSettingSeekBar;

  @NonNull
  public final TextView minuteKSettingTitleTextView;

  @NonNull
  public final ImageButton minuteKValueAddImageButton;

  @NonNull
  public final ImageButton minuteKValueMinusImageButton;

  @NonNull
  public final TextView minuteKValueTextView;

  @NonNull
  public final RecyclerView periodBranchRecyclerView;

  @NonNull
  public final RecyclerView periodRecyclerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so instances come only from bind, which is where the non-null checks happen. The
   * constructor itself stores its arguments without checking them.
   */
  private ActivityEditKLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelTextView, @NonNull LinearLayout checkLinearLayout,
      @NonNull TextView confirmTextView, @NonNull RecyclerView costRecyclerView,
      @NonNull TextView costTitleTextView, @NonNull View guid2View, @NonNull View guidView,
      @NonNull Guideline guideline148, @NonNull Guideline guideline153,
      @NonNull RecyclerView maRecyclerView, @NonNull TextView maSettingTitleTextView,
      @NonNull ConstraintLayout minuteKSettingConstraintLayout,
      @NonNull SeekBar minuteKSettingSeekBar, @NonNull TextView minuteKSettingTitleTextView,
      @NonNull ImageButton minuteKValueAddImageButton,
      @NonNull ImageButton minuteKValueMinusImageButton, @NonNull TextView minuteKValueTextView,
      @NonNull RecyclerView periodBranchRecyclerView, @NonNull RecyclerView periodRecyclerView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.checkLinearLayout = checkLinearLayout;
    this.confirmTextView = confirmTextView;
    this.costRecyclerView = costRecyclerView;
    this.costTitleTextView = costTitleTextView;
    this.guid2View = guid2View;
    this.guidView = guidView;
    this.guideline148 = guideline148;
    this.guideline153 = guideline153;
    this.maRecyclerView = maRecyclerView;
    this.maSettingTitleTextView = maSettingTitleTextView;
    this.minuteKSettingConstraintLayout = minuteKSettingConstraintLayout;
    this.minuteKSettingSeekBar = minuteKSettingSeekBar;
    this.minuteKSettingTitleTextView = minuteKSettingTitleTextView;
    this.minuteKValueAddImageButton = minuteKValueAddImageButton;
    this.minuteKValueMinusImageButton = minuteKValueMinusImageButton;
    this.minuteKValueTextView = minuteKValueTextView;
    this.periodBranchRecyclerView = periodBranchRecyclerView;
    this.periodRecyclerView = periodRecyclerView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditKLineBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a parent and stays
    // detached, so the caller must add it to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditKLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, because with true LayoutInflater
    // returns the parent instead of the inflated view, and bind needs the layout's own root. The
    // parent is still passed so its layout params are applied.
    View root = inflater.inflate(R.layout.activity_edit_k_line, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditKLineBinding bind(@NonNull View rootView) {
    // Look up each required child in order; the first missing one is reported by its ID.
    int id;
    // Each successful lookup falls through to the next, and any null breaks out of the labeled
    // block. That skips the return and lands on the throw below. Because id is assigned before
    // each lookup, it always holds the ID of the view that was not found. For example, if
    // check_linearLayout is absent, id equals that ID at the break, and the message names
    // check_linearLayout even though cancel_textView was found.
    missingId: {
      // cancel_textView, confirm_textView and title_textView are read from resource classes in
      // other packages than this binding's own, so the layout must use those same IDs.
      id = com.privovio.chipk.capital.R.id.cancel_textView;
      // findViewById searches rootView itself and all its descendants and returns the first match,
      // so a duplicated ID binds whichever copy is reached first.
      TextView cancelTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.cancel_textView);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.check_linearLayout;
      LinearLayout checkLinearLayout = rootView.findViewById(R.id.check_linearLayout);
      if (checkLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.confirm_textView;
      TextView confirmTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.confirm_textView);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.cost_recyclerView;
      RecyclerView costRecyclerView = rootView.findViewById(R.id.cost_recyclerView);
      if (costRecyclerView == null) {
        break missingId;
      }

      id = R.id.cost_title_textView;
      TextView costTitleTextView = rootView.findViewById(R.id.cost_title_textView);
      if (costTitleTextView == null) {
        break missingId;
      }

      id = R.id.guid2_view;
      View guid2View = rootView.findViewById(R.id.guid2_view);
      if (guid2View == null) {
        break missingId;
      }

      id = R.id.guid_view;
      View guidView = rootView.findViewById(R.id.guid_view);
      if (guidView == null) {
        break missingId;
      }

      id = R.id.guideline148;
      Guideline guideline148 = rootView.findViewById(R.id.guideline148);
      if (guideline148 == null) {
        break missingId;
      }

      id = R.id.guideline153;
      Guideline guideline153 = rootView.findViewById(R.id.guideline153);
      if (guideline153 == null) {
        break missingId;
      }

      id = R.id.ma_recyclerView;
      RecyclerView maRecyclerView = rootView.findViewById(R.id.ma_recyclerView);
      if (maRecyclerView == null) {
        break missingId;
      }

      id = R.id.ma_setting_title_textView;
      TextView maSettingTitleTextView = rootView.findViewById(R.id.ma_setting_title_textView);
      if (maSettingTitleTextView == null) {
        break missingId;
      }

      id = R.id.minute_k_setting_constraintLayout;
      // This ConstraintLayout is a child found by ID, separate from the root that getRoot returns.
      ConstraintLayout minuteKSettingConstraintLayout = rootView.findViewById(R.id.minute_k_setting_constraintLayout);
      if (minuteKSettingConstraintLayout == null) {
        break missingId;
      }

      id = R.id.minute_k_setting_seekBar;
      SeekBar minuteKSettingSeekBar = rootView.findViewById(R.id.minute_k_setting_seekBar);
      if (minuteKSettingSeekBar == null) {
        break missingId;
      }

      id = R.id.minute_k_setting_title_textView;
      TextView minuteKSettingTitleTextView = rootView.findViewById(R.id.minute_k_setting_title_textView);
      if (minuteKSettingTitleTextView == null) {
        break missingId;
      }

      id = R.id.minute_k_value_add_imageButton;
      ImageButton minuteKValueAddImageButton = rootView.findViewById(R.id.minute_k_value_add_imageButton);
      if (minuteKValueAddImageButton == null) {
        break missingId;
      }

      id = R.id.minute_k_value_minus_imageButton;
      ImageButton minuteKValueMinusImageButton = rootView.findViewById(R.id.minute_k_value_minus_imageButton);
      if (minuteKValueMinusImageButton == null) {
        break missingId;
      }

      id = R.id.minute_k_value_textView;
      TextView minuteKValueTextView = rootView.findViewById(R.id.minute_k_value_textView);
      if (minuteKValueTextView == null) {
        break missingId;
      }

      id = R.id.period_branch_recyclerView;
      RecyclerView periodBranchRecyclerView = rootView.findViewById(R.id.period_branch_recyclerView);
      if (periodBranchRecyclerView == null) {
        break missingId;
      }

      id = R.id.period_recyclerView;
      RecyclerView periodRecyclerView = rootView.findViewById(R.id.period_recyclerView);
      if (periodRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(com.privovio.capitalorder.R.id.title_textView);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a ConstraintLayout. Any other type throws
      // ClassCastException here, after all children have already been found.
      return new ActivityEditKLineBinding((ConstraintLayout) rootView, cancelTextView,
          checkLinearLayout, confirmTextView, costRecyclerView, costTitleTextView, guid2View,
          guidView, guideline148, guideline153, maRecyclerView, maSettingTitleTextView,
          minuteKSettingConstraintLayout, minuteKSettingSeekBar, minuteKSettingTitleTextView,
          minuteKValueAddImageButton, minuteKValueMinusImageButton, minuteKValueTextView,
          periodBranchRecyclerView, periodRecyclerView, titleTextView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the exception
    // text identifies the missing view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
