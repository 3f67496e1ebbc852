/*
 * Binds the activity_auth_manual layout to typed, non-null view fields, so callers do not repeat
 * view lookups. Both inflate methods build the view tree and pass its root to bind. bind looks up
 * six child views by ID in a fixed order. The private constructor runs only if all six are found;
 * otherwise bind throws an exception that names the first missing resource.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityAuthManualBinding implements ViewBinding {
  /**
   * Root handed to bind and cast there to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ConstraintLayout constraintLayout42;

  @NonNull
  public final ImageView imageView69;

  @NonNull
  public final ImageView imageView70;

  @NonNull
  public final TextView textView252;

  @NonNull
  public final View view37;

  private ActivityAuthManualBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull ConstraintLayout constraintLayout42,
      @NonNull ImageView imageView69, @NonNull ImageView imageView70, @NonNull TextView textView252,
      @NonNull View view37) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.constraintLayout42 = constraintLayout42;
    this.imageView69 = imageView69;
    this.imageView70 = imageView70;
    this.textView252 = textView252;
    this.view37 = view37;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthManualBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's XML layout params
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthManualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so the inflater returns the layout root itself; a non-null
    // parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_auth_manual, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthManualBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before checking the result, so a break leaves id holding the
    // first view that was not found, and later views are never looked up. For example, if
    // imageView69 is absent, the first two lookups succeed, the break fires with id =
    // R.id.imageView69, and the message names that resource.
    missingId: {
      // Taken from the capital package's R class rather than this module's R; findViewById
      // compares only the integer ID.
      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout42;
      ConstraintLayout constraintLayout42 = rootView.findViewById(id);
      if (constraintLayout42 == null) {
        break missingId;
      }

      id = R.id.imageView69;
      ImageView imageView69 = rootView.findViewById(id);
      if (imageView69 == null) {
        break missingId;
      }

      id = R.id.imageView70;
      ImageView imageView70 = rootView.findViewById(id);
      if (imageView70 == null) {
        break missingId;
      }

      id = R.id.textView252;
      TextView textView252 = rootView.findViewById(id);
      if (textView252 == null) {
        break missingId;
      }

      id = R.id.view37;
      View view37 = rootView.findViewById(id);
      if (view37 == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast throws ClassCastException if the given
      // root is not a ConstraintLayout.
      return new ActivityAuthManualBinding((ConstraintLayout) rootView, backImageView,
          constraintLayout42, imageView69, imageView70, textView252, view37);
    }
    // Turns the failing int ID into its package:type/name resource string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
