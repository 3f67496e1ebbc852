/*
 * Inflates the item_houseaccount layout and binds its ConstraintLayout root and four TextView
 * children to final fields. inflate only creates the view tree and then delegates to bind. bind
 * resolves the children in declaration order and throws a NullPointerException naming the first ID
 * it cannot find.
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

public final class ItemHouseaccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView79;

  @NonNull
  public final TextView textView80;

  @NonNull
  public final TextView textView81;

  @NonNull
  public final TextView textView82;

  private ItemHouseaccountBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView79,
      @NonNull TextView textView80, @NonNull TextView textView81, @NonNull TextView textView82) {
    this.rootView = rootView;
    this.textView79 = textView79;
    this.textView80 = textView80;
    this.textView81 = textView81;
    this.textView82 = textView82;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHouseaccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHouseaccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the layout root; if attachToParent is true,
    // it is added to parent next, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_houseaccount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHouseaccountBinding bind(@NonNull View rootView) {
    int id;
    // A successful pass returns from inside this block; only a break, caused by a null lookup,
    // falls through to the exception below.
    missingId: {
      id = R.id.textView79;
      TextView textView79 = rootView.findViewById(id);
      if (textView79 == null) {
        break missingId;
      }

      id = R.id.textView80;
      TextView textView80 = rootView.findViewById(id);
      if (textView80 == null) {
        break missingId;
      }

      id = R.id.textView81;
      TextView textView81 = rootView.findViewById(id);
      if (textView81 == null) {
        break missingId;
      }

      id = R.id.textView82;
      TextView textView82 = rootView.findViewById(id);
      if (textView82 == null) {
        break missingId;
      }

      return new ItemHouseaccountBinding((ConstraintLayout) rootView, textView79, textView80,
          textView81, textView82);
    }
    // id still holds the failed lookup's ID, for example R.id.textView81 when textView79 and
    // textView80 were found but textView81 was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
