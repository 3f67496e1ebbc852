/*
 * Inflates the item_imported_user layout and binds three TextView children by ID, with the
 * ConstraintLayout root exposed both through getRoot and the user field. bind throws a
 * NullPointerException naming the first missing text view's ID; otherwise it builds the binding
 * through the private constructor.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemImportedUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView act;

  @NonNull
  public final TextView brokerName;

  @NonNull
  public final TextView psw;

  /**
   * Same object as rootView, so user and getRoot() return the same view.
   */
  @NonNull
  public final ConstraintLayout user;

  private ItemImportedUserBinding(@NonNull ConstraintLayout rootView, @NonNull TextView act,
      @NonNull TextView brokerName, @NonNull TextView psw, @NonNull ConstraintLayout user) {
    this.rootView = rootView;
    this.act = act;
    this.brokerName = brokerName;
    this.psw = psw;
    this.user = user;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportedUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImportedUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root, not the parent, comes back; a true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_imported_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportedUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.act;
      TextView act = rootView.findViewById(id);
      if (act == null) {
        break missingId;
      }

      id = R.id.brokerName;
      TextView brokerName = rootView.findViewById(id);
      if (brokerName == null) {
        break missingId;
      }

      id = R.id.psw;
      TextView psw = rootView.findViewById(id);
      if (psw == null) {
        break missingId;
      }

      // The "user" view is the root layout itself.
      ConstraintLayout user = (ConstraintLayout) rootView;

      // rootView is cast a second time for the root parameter, so both references point to the
      // same view.
      return new ItemImportedUserBinding((ConstraintLayout) rootView, act, brokerName, psw, user);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
