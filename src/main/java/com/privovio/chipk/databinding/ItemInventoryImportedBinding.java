/*
 * Inflates or binds the item_inventory_imported layout and keeps references to its root
 * ConstraintLayout, four TextViews, an ImageFilterView and a Switch. Both inflate methods end in
 * bind, which looks up the six ids from the com.privovio.chipk.capital resource class in a fixed
 * order. The binding is built only when all six are found; otherwise a NullPointerException names
 * the first missing id's resource.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemInventoryImportedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountTextView;

  /**
   * Typed as ImageFilterView, so the view under brokerIcon_imageView in the layout must be that
   * class or a subclass.
   */
  @NonNull
  public final ImageFilterView brokerIconImageView;

  @NonNull
  public final TextView brokerIconNameTextView;

  @NonNull
  public final TextView brokerNameTextView;

  @NonNull
  public final TextView checkInventoryTextView;

  /**
   * The view under run_un_import_switch must be an android.widget.Switch for the lookup in bind to
   * succeed.
   */
  @NonNull
  public final Switch runUnImportSwitch;

  /**
   * Private so that only bind, after checking every lookup, can create an instance.
   */
  private ItemInventoryImportedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountTextView, @NonNull ImageFilterView brokerIconImageView,
      @NonNull TextView brokerIconNameTextView, @NonNull TextView brokerNameTextView,
      @NonNull TextView checkInventoryTextView, @NonNull Switch runUnImportSwitch) {
    this.rootView = rootView;
    this.accountTextView = accountTextView;
    this.brokerIconImageView = brokerIconImageView;
    this.brokerIconNameTextView = brokerIconNameTextView;
    this.brokerNameTextView = brokerNameTextView;
    this.checkInventoryTextView = checkInventoryTextView;
    this.runUnImportSwitch = runUnImportSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInventoryImportedBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInventoryImportedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the addView call below,
    // never inside inflate.
    View root = inflater.inflate(R.layout.item_inventory_imported, parent, false);
    // If attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInventoryImportedBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id for the error message.
    int id;
    // findViewById is generic, so a view of the wrong class under an id throws ClassCastException
    // at its assignment rather than breaking out. Example: if account_textView is found but
    // brokerIcon_imageView is not, id holds the brokerIcon id at the break and the exception names
    // it.
    missingId: {
      id = com.privovio.chipk.capital.R.id.account_textView;
      TextView accountTextView = rootView.findViewById(id);
      if (accountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.brokerIcon_imageView;
      ImageFilterView brokerIconImageView = rootView.findViewById(id);
      if (brokerIconImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.broker_icon_name_textView;
      TextView brokerIconNameTextView = rootView.findViewById(id);
      if (brokerIconNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.brokerName_textView;
      TextView brokerNameTextView = rootView.findViewById(id);
      if (brokerNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.check_inventory_textView;
      TextView checkInventoryTextView = rootView.findViewById(id);
      if (checkInventoryTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.run_un_import_switch;
      Switch runUnImportSwitch = rootView.findViewById(id);
      if (runUnImportSwitch == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemInventoryImportedBinding((ConstraintLayout) rootView, accountTextView,
          brokerIconImageView, brokerIconNameTextView, brokerNameTextView, checkInventoryTextView,
          runUnImportSwitch);
    }
    // getResourceName gives the package:type/entry form of the id, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
