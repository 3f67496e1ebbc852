/*
 * Wraps one inflated row layout and keeps typed references to its broker icon, two text views and
 * an import switch, so callers avoid repeated lookups. Callers get an instance from inflate, which
 * builds the view tree and hands it to bind, or they call bind directly on a view they already
 * have. bind resolves every child before the private constructor runs, so a returned instance
 * never holds a null field.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemInventoryUnImportedBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageFilterView brokerIconImageView;

  public final TextView brokerIconNameTextView;

  public final TextView brokerNameTextView;

  public final Switch runImportSwitch;

  private ItemInventoryUnImportedBinding(ConstraintLayout rootView, ImageFilterView brokerIconImageView,
      TextView brokerIconNameTextView, TextView brokerNameTextView, Switch runImportSwitch) {
    this.rootView = rootView;
    this.brokerIconImageView = brokerIconImageView;
    this.brokerIconNameTextView = brokerIconNameTextView;
    this.brokerNameTextView = brokerNameTextView;
    this.runImportSwitch = runImportSwitch;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  public static ItemInventoryUnImportedBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build matching layout params, and the attach
   * argument is fixed at false. The root is then added by hand when attachToParent is true, so
   * parent must be non-null in that case or addView throws.
   */
  public static ItemInventoryUnImportedBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_inventory_un_imported, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemInventoryUnImportedBinding bind(View rootView) {
    // Holds the id of the lookup being tried; breaking out of the labelled block leaves it on the
    // first missing view, which the error message then names.
    int id;
    missingId: {
      // These ids come from com.privovio.chipk.capital.R, not this module's R. The layout must
      // define views under exactly those ids.
      id = com.privovio.chipk.capital.R.id.brokerIcon_imageView;
      ImageFilterView brokerIconImageView = (ImageFilterView) rootView.findViewById(id);
      if (brokerIconImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.broker_icon_name_textView;
      TextView brokerIconNameTextView = (TextView) rootView.findViewById(id);
      if (brokerIconNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.brokerName_textView;
      TextView brokerNameTextView = (TextView) rootView.findViewById(id);
      if (brokerNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.run_import_switch;
      Switch runImportSwitch = (Switch) rootView.findViewById(id);
      if (runImportSwitch == null) {
        break missingId;
      }

      return new ItemInventoryUnImportedBinding((ConstraintLayout) rootView, brokerIconImageView,
          brokerIconNameTextView, brokerNameTextView, runImportSwitch);
    }
    // For example, if the icon and icon-name views exist but brokerName_textView does not, id
    // still holds that third id here, so the exception names it and the switch is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
