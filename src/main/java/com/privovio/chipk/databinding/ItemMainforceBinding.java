/*
 * Binds the five text views of the item_mainforce layout into a holder, either by inflating that
 * layout or by searching an existing tree. Both inflate overloads end in bind, which requires
 * textView64 through textView68 in that order. If one is absent, bind throws with the resource
 * name of the first missing view.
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

public final class ItemMainforceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView64;

  @NonNull
  public final TextView textView65;

  @NonNull
  public final TextView textView66;

  @NonNull
  public final TextView textView67;

  @NonNull
  public final TextView textView68;

  /**
   * Private, so only bind creates instances, and only after each of the five views has been found.
   */
  private ItemMainforceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView64,
      @NonNull TextView textView65, @NonNull TextView textView66, @NonNull TextView textView67,
      @NonNull TextView textView68) {
    this.rootView = rootView;
    this.textView64 = textView64;
    this.textView65 = textView65;
    this.textView66 = textView66;
    this.textView67 = textView67;
    this.textView68 = textView68;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainforceBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainforceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the layout root, not the parent, is returned. attachToParent true
    // requires a non-null parent, which receives the root only after inflation finishes.
    View root = inflater.inflate(R.layout.item_mainforce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainforceBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Example: if textView64 through textView66 resolve but textView67 does not, the break leaves
    // id at textView67's id and textView68 is never looked up.
    missingId: {
      id = R.id.textView64;
      TextView textView64 = (TextView) rootView.findViewById(id);
      if (textView64 == null) {
        break missingId;
      }

      id = R.id.textView65;
      TextView textView65 = (TextView) rootView.findViewById(id);
      if (textView65 == null) {
        break missingId;
      }

      id = R.id.textView66;
      TextView textView66 = (TextView) rootView.findViewById(id);
      if (textView66 == null) {
        break missingId;
      }

      id = R.id.textView67;
      TextView textView67 = (TextView) rootView.findViewById(id);
      if (textView67 == null) {
        break missingId;
      }

      id = R.id.textView68;
      TextView textView68 = (TextView) rootView.findViewById(id);
      if (textView68 == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the tree's root is not a ConstraintLayout,
      // even though all five lookups passed.
      return new ItemMainforceBinding((ConstraintLayout) rootView, textView64, textView65,
          textView66, textView67, textView68);
    }
    // Reached only by a break; the resource name of the failing id forms the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
