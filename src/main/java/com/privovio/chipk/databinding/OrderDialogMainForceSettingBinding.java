/*
 * Binds the views of the order_dialog_main_force_setting layout to typed fields so callers reach
 * them without their own lookups. inflate builds the view tree from that layout, adds it to a
 * parent when asked, and hands the root to bind. bind finds twenty views by id under the root and
 * passes them, with the root, to the private constructor. A binding exists only if every lookup
 * succeeded; a missing view ends bind with a NullPointerException naming that view's id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

/**
 * Holds nothing but view references set once. Two inflate calls give two bindings over separate
 * view trees, while two bind calls on one root share the same views.
 */
public final class OrderDialogMainForceSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  /**
   * coinRadioButton, weatherRadioButton and wordRadioButton are each found from the root by their
   * own ids, not through legendRadioGroup, so bind only needs them to sit somewhere under the
   * root.
   */
  @NonNull
  public final RadioButton coinRadioButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView explainTextView;

  @NonNull
  public final RadioGroup legendRadioGroup;

  @NonNull
  public final TextView legendTitleTextView;

  @NonNull
  public final TextView mainForceTitleTextView;

  @NonNull
  public final LinearLayout onePeriodLinearLayout;

  @NonNull
  public final TextView onePeriodSubtitleTextView;

  @NonNull
  public final TextView onePeriodTextView;

  @NonNull
  public final ConstraintLayout periodSelectionConstraintLayout;

  @NonNull
  public final TextView periodTitleTextView;

  @NonNull
  public final ConstraintLayout previewConstraintLayout;

  @NonNull
  public final ImageView previewImageView;

  @NonNull
  public final TextView previewTitleTextView;

  @NonNull
  public final LinearLayout threePeriodLinearLayout;

  @NonNull
  public final TextView threePeriodSubtitleTextView;

  @NonNull
  public final TextView threePeriodTextView;

  @NonNull
  public final RadioButton weatherRadioButton;

  @NonNull
  public final RadioButton wordRadioButton;

  private OrderDialogMainForceSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull RadioButton coinRadioButton,
      @NonNull Button confirmButton, @NonNull TextView explainTextView,
      @NonNull RadioGroup legendRadioGroup, @NonNull TextView legendTitleTextView,
      @NonNull TextView mainForceTitleTextView, @NonNull LinearLayout onePeriodLinearLayout,
      @NonNull TextView onePeriodSubtitleTextView, @NonNull TextView onePeriodTextView,
      @NonNull ConstraintLayout periodSelectionConstraintLayout,
      @NonNull TextView periodTitleTextView, @NonNull ConstraintLayout previewConstraintLayout,
      @NonNull ImageView previewImageView, @NonNull TextView previewTitleTextView,
      @NonNull LinearLayout threePeriodLinearLayout,
      @NonNull TextView threePeriodSubtitleTextView, @NonNull TextView threePeriodTextView,
      @NonNull RadioButton weatherRadioButton, @NonNull RadioButton wordRadioButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.coinRadioButton = coinRadioButton;
    this.confirmButton = confirmButton;
    this.explainTextView = explainTextView;
    this.legendRadioGroup = legendRadioGroup;
    this.legendTitleTextView = legendTitleTextView;
    this.mainForceTitleTextView = mainForceTitleTextView;
    this.onePeriodLinearLayout = onePeriodLinearLayout;
    this.onePeriodSubtitleTextView = onePeriodSubtitleTextView;
    this.onePeriodTextView = onePeriodTextView;
    this.periodSelectionConstraintLayout = periodSelectionConstraintLayout;
    this.periodTitleTextView = periodTitleTextView;
    this.previewConstraintLayout = previewConstraintLayout;
    this.previewImageView = previewImageView;
    this.previewTitleTextView = previewTitleTextView;
    this.threePeriodLinearLayout = threePeriodLinearLayout;
    this.threePeriodSubtitleTextView = threePeriodSubtitleTextView;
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
  public static OrderDialogMainForceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDialogMainForceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because LayoutInflater.inflate with attachToRoot true
    // returns the parent instead of the inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.order_dialog_main_force_setting, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The tree is added to the parent before bind checks it, so a layout missing a view is already
    // attached when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static OrderDialogMainForceSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every break jumps past the return to the error code below, so the block ends either with a
    // finished binding or with id holding the first view not found.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure. If both coin_radioButton
      // and word_radioButton were missing, id would hold R.id.coin_radioButton at the break, and
      // only that name is reported.
      id = R.id.cancel_button;
      Button cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.coin_radioButton;
      RadioButton coinRadioButton = rootView.findViewById(id);
      if (coinRadioButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.explain_textView;
      TextView explainTextView = rootView.findViewById(id);
      if (explainTextView == null) {
        break missingId;
      }

      id = R.id.legend_radioGroup;
      RadioGroup legendRadioGroup = rootView.findViewById(id);
      if (legendRadioGroup == null) {
        break missingId;
      }

      id = R.id.legend_title_textView;
      TextView legendTitleTextView = rootView.findViewById(id);
      if (legendTitleTextView == null) {
        break missingId;
      }

      id = R.id.main_force_title_textView;
      TextView mainForceTitleTextView = rootView.findViewById(id);
      if (mainForceTitleTextView == null) {
        break missingId;
      }

      id = R.id.one_period_linearLayout;
      LinearLayout onePeriodLinearLayout = rootView.findViewById(id);
      if (onePeriodLinearLayout == null) {
        break missingId;
      }

      id = R.id.one_period_subtitle_textView;
      TextView onePeriodSubtitleTextView = rootView.findViewById(id);
      if (onePeriodSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.one_period_textView;
      TextView onePeriodTextView = rootView.findViewById(id);
      if (onePeriodTextView == null) {
        break missingId;
      }

      id = R.id.period_selection_constraintLayout;
      ConstraintLayout periodSelectionConstraintLayout = rootView.findViewById(id);
      if (periodSelectionConstraintLayout == null) {
        break missingId;
      }

      id = R.id.period_title_textView;
      TextView periodTitleTextView = rootView.findViewById(id);
      if (periodTitleTextView == null) {
        break missingId;
      }

      id = R.id.preview_constraintLayout;
      ConstraintLayout previewConstraintLayout = rootView.findViewById(id);
      if (previewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.preview_imageView;
      ImageView previewImageView = rootView.findViewById(id);
      if (previewImageView == null) {
        break missingId;
      }

      id = R.id.preview_title_textView;
      TextView previewTitleTextView = rootView.findViewById(id);
      if (previewTitleTextView == null) {
        break missingId;
      }

      id = R.id.three_period_linearLayout;
      LinearLayout threePeriodLinearLayout = rootView.findViewById(id);
      if (threePeriodLinearLayout == null) {
        break missingId;
      }

      id = R.id.three_period_subtitle_textView;
      TextView threePeriodSubtitleTextView = rootView.findViewById(id);
      if (threePeriodSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.three_period_textView;
      TextView threePeriodTextView = rootView.findViewById(id);
      if (threePeriodTextView == null) {
        break missingId;
      }

      id = R.id.weather_radioButton;
      RadioButton weatherRadioButton = rootView.findViewById(id);
      if (weatherRadioButton == null) {
        break missingId;
      }

      id = R.id.word_radioButton;
      RadioButton wordRadioButton = rootView.findViewById(id);
      if (wordRadioButton == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a missing view is reported before a wrong
      // root type could show.
      return new OrderDialogMainForceSettingBinding((ConstraintLayout) rootView, cancelButton,
          coinRadioButton, confirmButton, explainTextView, legendRadioGroup, legendTitleTextView,
          mainForceTitleTextView, onePeriodLinearLayout, onePeriodSubtitleTextView,
          onePeriodTextView, periodSelectionConstraintLayout, periodTitleTextView,
          previewConstraintLayout, previewImageView, previewTitleTextView, threePeriodLinearLayout,
          threePeriodSubtitleTextView, threePeriodTextView, weatherRadioButton, wordRadioButton);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message names
    // id/confirm_button rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
