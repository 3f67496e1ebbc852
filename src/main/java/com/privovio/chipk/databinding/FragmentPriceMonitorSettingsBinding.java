/*
 * Binds the fragment_price_monitor_settings layout to typed fields: tabs, a price edit field, add
 * and minus buttons, title and description text views, a save control, a nested price container
 * and an included loading block. `inflate` creates the tree from the layout and hands its root to
 * `bind`. `bind` resolves each view by id in a fixed order and stops at the first one absent,
 * throwing with that id's resource name. A successful `bind` sets all thirteen public fields, so
 * code using the binding can read any of them without null checks. The root view also serves as
 * priceMonitorSettingConstraintLayout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentPriceMonitorSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final TextView conditionTitleTextView;

  @NonNull
  public final TextView descriptionTextView;

  @NonNull
  public final ConstraintLayout editPriceConstraintLayout;

  /**
   * A nested binding built from the view found under loading_include.
   */
  @NonNull
  public final IncludeLoadingBinding loadingInclude;

  @NonNull
  public final Button minusButton;

  @NonNull
  public final EditText priceEditText;

  /**
   * Refers to the root view itself, the same object that `getRoot` returns.
   */
  @NonNull
  public final ConstraintLayout priceMonitorSettingConstraintLayout;

  @NonNull
  public final TabLayout priceMonitorTabsTabLayout;

  @NonNull
  public final TextView priceTitleTextView;

  /**
   * Declared as a TextView, so only TextView and View methods are available on it without a cast.
   */
  @NonNull
  public final TextView saveConditionButton;

  @NonNull
  public final TextView stockNameTextView;

  @NonNull
  public final TextView stockNameTitleTextView;

  private FragmentPriceMonitorSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addButton, @NonNull TextView conditionTitleTextView,
      @NonNull TextView descriptionTextView,
      @NonNull ConstraintLayout editPriceConstraintLayout,
      @NonNull IncludeLoadingBinding loadingInclude, @NonNull Button minusButton,
      @NonNull EditText priceEditText,
      @NonNull ConstraintLayout priceMonitorSettingConstraintLayout,
      @NonNull TabLayout priceMonitorTabsTabLayout, @NonNull TextView priceTitleTextView,
      @NonNull TextView saveConditionButton, @NonNull TextView stockNameTextView,
      @NonNull TextView stockNameTitleTextView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.conditionTitleTextView = conditionTitleTextView;
    this.descriptionTextView = descriptionTextView;
    this.editPriceConstraintLayout = editPriceConstraintLayout;
    this.loadingInclude = loadingInclude;
    this.minusButton = minusButton;
    this.priceEditText = priceEditText;
    this.priceMonitorSettingConstraintLayout = priceMonitorSettingConstraintLayout;
    this.priceMonitorTabsTabLayout = priceMonitorTabsTabLayout;
    this.priceTitleTextView = priceTitleTextView;
    this.saveConditionButton = saveConditionButton;
    this.stockNameTextView = stockNameTextView;
    this.stockNameTitleTextView = stockNameTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPriceMonitorSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: nothing is attached, and the caller must add `getRoot()` to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPriceMonitorSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can produce the root's layout parameters; attachment happens
    // through addView below. Parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_price_monitor_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPriceMonitorSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      // Lookups mix ids from this R class and from com.privovio.chipk.R. Each step sets id first,
      // so a failure can be traced to the lookup that set it.
      id = com.privovio.chipk.capital.R.id.add_button;
      Button addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.condition_title_textView;
      TextView conditionTitleTextView = rootView.findViewById(id);
      if (conditionTitleTextView == null) {
        break missingId;
      }

      id = R.id.description_textView;
      TextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.edit_price_ConstraintLayout;
      ConstraintLayout editPriceConstraintLayout = rootView.findViewById(id);
      if (editPriceConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.loading_include;
      View loadingInclude = rootView.findViewById(id);
      if (loadingInclude == null) {
        break missingId;
      }
      // The included view reaches `IncludeLoadingBinding.bind` only after the null check, so a
      // missing include is reported under loading_include.
      IncludeLoadingBinding binding_loadingInclude = IncludeLoadingBinding.bind(loadingInclude);

      id = com.privovio.chipk.capital.R.id.minus_button;
      Button minusButton = rootView.findViewById(id);
      if (minusButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_editText;
      EditText priceEditText = rootView.findViewById(id);
      if (priceEditText == null) {
        break missingId;
      }

      // No lookup happens here because this field is the root itself. id keeps the price_editText
      // value, and this step cannot break out. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      ConstraintLayout priceMonitorSettingConstraintLayout = (ConstraintLayout) rootView;

      id = com.privovio.chipk.capital.R.id.price_monitor_tabs_TabLayout;
      TabLayout priceMonitorTabsTabLayout = rootView.findViewById(id);
      if (priceMonitorTabsTabLayout == null) {
        break missingId;
      }

      id = R.id.price_title_textView;
      TextView priceTitleTextView = rootView.findViewById(id);
      if (priceTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.save_condition_button;
      TextView saveConditionButton = rootView.findViewById(id);
      if (saveConditionButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_textView;
      TextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      id = R.id.stock_name_title_textView;
      TextView stockNameTitleTextView = rootView.findViewById(id);
      if (stockNameTitleTextView == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and
      // priceMonitorSettingConstraintLayout hold the same object. Arguments must follow the
      // constructor's parameter order. Many share the TextView type, so a swap would still
      // compile.
      return new FragmentPriceMonitorSettingsBinding((ConstraintLayout) rootView, addButton,
          conditionTitleTextView, descriptionTextView, editPriceConstraintLayout,
          binding_loadingInclude, minusButton, priceEditText, priceMonitorSettingConstraintLayout,
          priceMonitorTabsTabLayout, priceTitleTextView, saveConditionButton, stockNameTextView,
          stockNameTitleTextView);
    }
    // Runs only after a break. For example, if price_editText is absent, the lookups from
    // add_button through minus_button succeeded and id holds price_editText's id. The exception
    // then names that entry in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
