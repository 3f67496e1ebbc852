/*
 * Inflates the item_indexmainforce layout and binds its ConstraintLayout root and five TextView
 * children to final fields. inflate creates the tree and hands it to bind, which resolves the
 * children by ID from textView102 upward. bind throws a NullPointerException naming the first
 * absent child; otherwise the private constructor stores all six references.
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

public final class ItemIndexmainforceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView102;

  @NonNull
  public final TextView textView103;

  @NonNull
  public final TextView textView104;

  @NonNull
  public final TextView textView105;

  @NonNull
  public final TextView textView106;

  /**
   * Private, and reached only from bind once every argument is known to be non-null.
   */
  private ItemIndexmainforceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textView102, @NonNull TextView textView103, @NonNull TextView textView104,
      @NonNull TextView textView105, @NonNull TextView textView106) {
    this.rootView = rootView;
    this.textView102 = textView102;
    this.textView103 = textView103;
    this.textView104 = textView104;
    this.textView105 = textView105;
    this.textView106 = textView106;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexmainforceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexmainforceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is returned for bind; the
    // parent, if any, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.item_indexmainforce, parent, false);
    if (attachToParent) {
      // Attachment happens before bind, so a missing view still throws after the root has been
      // added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexmainforceBinding bind(@NonNull View rootView) {
    int id;
    // Example: if textView104 is absent, textView102 and textView103 are found, the block exits
    // with id set to R.id.textView104, and textView105 and textView106 are never looked up.
    missingId: {
      id = R.id.textView102;
      TextView textView102 = rootView.findViewById(id);
      if (textView102 == null) {
        break missingId;
      }

      id = R.id.textView103;
      TextView textView103 = rootView.findViewById(id);
      if (textView103 == null) {
        break missingId;
      }

      id = R.id.textView104;
      TextView textView104 = rootView.findViewById(id);
      if (textView104 == null) {
        break missingId;
      }

      id = R.id.textView105;
      TextView textView105 = rootView.findViewById(id);
      if (textView105 == null) {
        break missingId;
      }

      id = R.id.textView106;
      TextView textView106 = rootView.findViewById(id);
      if (textView106 == null) {
        break missingId;
      }

      return new ItemIndexmainforceBinding((ConstraintLayout) rootView, textView102, textView103,
          textView104, textView105, textView106);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
