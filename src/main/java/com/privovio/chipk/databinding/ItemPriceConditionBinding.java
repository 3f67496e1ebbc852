/*
 * Holds typed references to the views of the item_price_condition layout: a Switch, two plain
 * Views, an ImageView, three TextViews and two Guidelines, all under a ConstraintLayout root.
 * Callers either use inflate, which builds the tree and then hands its root to bind, or call bind
 * directly on a root they already have. bind looks up every child by id and only then calls the
 * private constructor, so an instance exists only when all nine views were found. The fields are
 * final, so one binding stays tied to one view tree.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Every public field is non-null by construction, because bind leaves its block before the
 * constructor on the first lookup that returns null.
 */
public final class ItemPriceConditionBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot to meet the ViewBinding
   * contract with the narrower ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch changeMonitorSwitch;

  @NonNull
  public final View changeMonitorView;

  @NonNull
  public final TextView conditionTextView;

  @NonNull
  public final ImageView editConditionImageView;

  @NonNull
  public final View editConditionView;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null.
   */
  private ItemPriceConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Switch changeMonitorSwitch, @NonNull View changeMonitorView,
      @NonNull TextView conditionTextView, @NonNull ImageView editConditionImageView,
      @NonNull View editConditionView, @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView) {
    this.rootView = rootView;
    this.changeMonitorSwitch = changeMonitorSwitch;
    this.changeMonitorView = changeMonitorView;
    this.conditionTextView = conditionTextView;
    this.editConditionImageView = editConditionImageView;
    this.editConditionView = editConditionView;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemPriceConditionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it without a
   * check.
   */
  @NonNull
  public static ItemPriceConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without attaching it; attaching, if asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.item_price_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all nine ids, but rootView itself must be a
   * ConstraintLayout or the cast before the constructor throws ClassCastException.
   */
  @NonNull
  public static ItemPriceConditionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id for the error.
    int id;
    missingId: {
      // findViewById compares only the int value of the id, searching rootView and its
      // descendants, so the id must match the one used in the inflated layout whichever R class
      // supplies it.
      id = com.privovio.chipk.capital.R.id.change_monitor_switch;
      Switch changeMonitorSwitch = rootView.findViewById(id);
      if (changeMonitorSwitch == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.change_monitor_view;
      View changeMonitorView = rootView.findViewById(id);
      if (changeMonitorView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.condition_textView;
      TextView conditionTextView = rootView.findViewById(id);
      if (conditionTextView == null) {
        break missingId;
      }

      id = R.id.edit_condition_imageView;
      ImageView editConditionImageView = rootView.findViewById(id);
      if (editConditionImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.edit_condition_view;
      View editConditionView = rootView.findViewById(id);
      if (editConditionView == null) {
        break missingId;
      }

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

      id = com.privovio.chipk.capital.R.id.stock_id_textView;
      TextView stockIdTextView = rootView.findViewById(id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_textView;
      TextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      return new ItemPriceConditionBinding((ConstraintLayout) rootView, changeMonitorSwitch,
          changeMonitorView, conditionTextView, editConditionImageView, editConditionView,
          guideline1, guideline2, stockIdTextView, stockNameTextView);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of a null return, so callers
    // never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
