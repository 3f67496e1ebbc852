/*
 * Binds the dialog_period layout to twenty-one typed child views under a ConstraintLayout root:
 * text views, radio buttons with a RadioGroup, linear layouts, inner constraint layouts and an
 * image. bind runs one findViewById per field, in the order the fields are declared. It returns
 * through the private constructor only when all are found, and otherwise throws a
 * NullPointerException naming the first missing id. Both inflate overloads inflate dialog_period
 * and finish in bind, so every binding of this class passes that same check.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class DialogPeriodBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final RadioButton coinRadioButton;

  @NonNull
  public final TextView confirmTextView;

  /**
   * The RadioGroup is bound as a view of its own. Which button is checked is read from it at run
   * time and is not kept in this binding.
   */
  @NonNull
  public final RadioGroup mainForceDrawableRadioGroup;

  @NonNull
  public final TextView mainforceInfoTextView;

  @NonNull
  public final LinearLayout onePeriodButtonLinearLayout;

  @NonNull
  public final TextView onePeriodTextView;

  @NonNull
  public final ConstraintLayout periodSelectionConstraintLayout;

  @NonNull
  public final LinearLayout periodSelectionLinearLayout;

  @NonNull
  public final ConstraintLayout previewConstraintLayout;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final TextView textView151;

  @NonNull
  public final TextView textView154;

  @NonNull
  public final TextView textView155;

  @NonNull
  public final TextView textView156;

  @NonNull
  public final TextView textView157;

  @NonNull
  public final TextView textView41;

  @NonNull
  public final LinearLayout threePeriodButtonLinearLayout;

  @NonNull
  public final TextView threePeriodTextView;

  @NonNull
  public final RadioButton weatherRadioButton;

  @NonNull
  public final RadioButton wordRadioButton;

  /**
   * Takes all twenty-one views in bind's lookup order. It does no checks of its own and relies on
   * bind to pass only non-null views.
   */
  private DialogPeriodBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelTextView,
      @NonNull RadioButton coinRadioButton, @NonNull TextView confirmTextView,
      @NonNull RadioGroup mainForceDrawableRadioGroup, @NonNull TextView mainforceInfoTextView,
      @NonNull LinearLayout onePeriodButtonLinearLayout, @NonNull TextView onePeriodTextView,
      @NonNull ConstraintLayout periodSelectionConstraintLayout,
      @NonNull LinearLayout periodSelectionLinearLayout,
      @NonNull ConstraintLayout previewConstraintLayout, @NonNull ImageView previewImageView,
      @NonNull TextView textView151, @NonNull TextView textView154, @NonNull TextView textView155,
      @NonNull TextView textView156, @NonNull TextView textView157, @NonNull TextView textView41,
      @NonNull LinearLayout threePeriodButtonLinearLayout, @NonNull TextView threePeriodTextView,
      @NonNull RadioButton weatherRadioButton, @NonNull RadioButton wordRadioButton) {
    this.rootView = rootView;
    this.cancelTextView = cancelTextView;
    this.coinRadioButton = coinRadioButton;
    this.confirmTextView = confirmTextView;
    this.mainForceDrawableRadioGroup = mainForceDrawableRadioGroup;
    this.mainforceInfoTextView = mainforceInfoTextView;
    this.onePeriodButtonLinearLayout = onePeriodButtonLinearLayout;
    this.onePeriodTextView = onePeriodTextView;
    this.periodSelectionConstraintLayout = periodSelectionConstraintLayout;
    this.periodSelectionLinearLayout = periodSelectionLinearLayout;
    this.previewConstraintLayout = previewConstraintLayout;
    this.previewImageView = previewImageView;
    this.textView151 = textView151;
    this.textView154 = textView154;
    this.textView155 = textView155;
    this.textView156 = textView156;
    this.textView157 = textView157;
    this.textView41 = textView41;
    this.threePeriodButtonLinearLayout = threePeriodButtonLinearLayout;
    this.threePeriodTextView = threePeriodTextView;
    this.weatherRadioButton = weatherRadioButton;
    this.wordRadioButton = wordRadioButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPeriodBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: with no parent, the root's layout_* attributes are not turned into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPeriodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. parent only shapes the LayoutParams, and addView below
    // does the attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_period, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPeriodBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the error.
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.cancel_textView;
      // Ids here come from two R classes. The cancel, confirm, one_period and three_period text
      // ids, preview_imageView and word_radioButton come from the capital package's R; the other
      // fifteen come from this module's R.
      TextView cancelTextView = (TextView) rootView.findViewById(id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.coin_radioButton;
      // The cast requires a RadioButton. Any other view type under coin_radioButton throws
      // ClassCastException before the remaining lookups run.
      RadioButton coinRadioButton = (RadioButton) rootView.findViewById(id);
      if (coinRadioButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.confirm_textView;
      TextView confirmTextView = (TextView) rootView.findViewById(id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.main_force_drawable_radioGroup;
      // The group is found by its own id rather than reached through the radio buttons, so the
      // group and each button are checked independently.
      RadioGroup mainForceDrawableRadioGroup = (RadioGroup) rootView.findViewById(id);
      if (mainForceDrawableRadioGroup == null) {
        break missingId;
      }

      id = R.id.mainforce_info_textView;
      TextView mainforceInfoTextView = (TextView) rootView.findViewById(id);
      if (mainforceInfoTextView == null) {
        break missingId;
      }

      id = R.id.one_period_button_linearLayout;
      LinearLayout onePeriodButtonLinearLayout = (LinearLayout) rootView.findViewById(id);
      if (onePeriodButtonLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.one_period_textView;
      TextView onePeriodTextView = (TextView) rootView.findViewById(id);
      if (onePeriodTextView == null) {
        break missingId;
      }

      id = R.id.period_selection_constraintLayout;
      // Each lookup searches the whole tree under rootView, so these layouts can sit at any
      // nesting depth. They only need to be somewhere inside the root.
      ConstraintLayout periodSelectionConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (periodSelectionConstraintLayout == null) {
        break missingId;
      }

      id = R.id.period_selection_linearLayout;
      LinearLayout periodSelectionLinearLayout = (LinearLayout) rootView.findViewById(id);
      if (periodSelectionLinearLayout == null) {
        break missingId;
      }

      id = R.id.preview_constraintLayout;
      ConstraintLayout previewConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (previewConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.preview_imageView;
      ImageView previewImageView = (ImageView) rootView.findViewById(id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.textView151;
      // The numbered text views are checked in the order 151, 154, 155, 156, 157, 41. If
      // textView154 and textView41 are both missing, the error names textView154.
      TextView textView151 = (TextView) rootView.findViewById(id);
      if (textView151 == null) {
        break missingId;
      }

      id = R.id.textView154;
      TextView textView154 = (TextView) rootView.findViewById(id);
      if (textView154 == null) {
        break missingId;
      }

      id = R.id.textView155;
      TextView textView155 = (TextView) rootView.findViewById(id);
      if (textView155 == null) {
        break missingId;
      }

      id = R.id.textView156;
      TextView textView156 = (TextView) rootView.findViewById(id);
      if (textView156 == null) {
        break missingId;
      }

      id = R.id.textView157;
      TextView textView157 = (TextView) rootView.findViewById(id);
      if (textView157 == null) {
        break missingId;
      }

      id = R.id.textView41;
      TextView textView41 = (TextView) rootView.findViewById(id);
      if (textView41 == null) {
        break missingId;
      }

      id = R.id.three_period_button_linearLayout;
      LinearLayout threePeriodButtonLinearLayout = (LinearLayout) rootView.findViewById(id);
      if (threePeriodButtonLinearLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.three_period_textView;
      TextView threePeriodTextView = (TextView) rootView.findViewById(id);
      if (threePeriodTextView == null) {
        break missingId;
      }

      id = R.id.weather_radioButton;
      RadioButton weatherRadioButton = (RadioButton) rootView.findViewById(id);
      if (weatherRadioButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.word_radioButton;
      RadioButton wordRadioButton = (RadioButton) rootView.findViewById(id);
      if (wordRadioButton == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many neighbours share a type,
      // so a swap would still compile and bind the wrong view to a field.
      return new DialogPeriodBinding((ConstraintLayout) rootView, cancelTextView, coinRadioButton,
          confirmTextView, mainForceDrawableRadioGroup, mainforceInfoTextView,
          onePeriodButtonLinearLayout, onePeriodTextView, periodSelectionConstraintLayout,
          periodSelectionLinearLayout, previewConstraintLayout, previewImageView, textView151,
          textView154, textView155, textView156, textView157, textView41,
          threePeriodButtonLinearLayout, threePeriodTextView, weatherRadioButton, wordRadioButton);
    }
    // Example: if only word_radioButton is missing, twenty lookups succeed and id ends as the
    // capital package's word_radioButton id, which getResourceName turns into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
