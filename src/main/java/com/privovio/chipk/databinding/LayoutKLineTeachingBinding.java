/*
 * Gives typed access to the views of the layout_k_line_teaching tree, holding its ConstraintLayout
 * root apart behind getRoot and ten id-tagged children in public final fields. Both inflate
 * overloads build the tree and hand it to bind. bind finds each child under the root and calls the
 * private constructor only once every lookup has succeeded, so no instance ever holds a null view.
 * An absent id ends in a NullPointerException naming that id, and a root of another class fails
 * the ConstraintLayout cast with a ClassCastException.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutKLineTeachingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline11;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final AppCompatImageView imageView13;

  @NonNull
  public final AppCompatImageView imageView14;

  @NonNull
  public final ImageView imageView9;

  @NonNull
  public final TextView textView51;

  @NonNull
  public final TextView textView52;

  @NonNull
  public final TextView textView53;

  @NonNull
  public final View view4;

  /**
   * Only stores references; bind is the sole caller and has already checked every argument for
   * null.
   */
  private LayoutKLineTeachingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline11, @NonNull ImageView imageView10, @NonNull ImageView imageView11,
      @NonNull AppCompatImageView imageView13, @NonNull AppCompatImageView imageView14,
      @NonNull ImageView imageView9, @NonNull TextView textView51, @NonNull TextView textView52,
      @NonNull TextView textView53, @NonNull View view4) {
    this.rootView = rootView;
    this.guideline11 = guideline11;
    this.imageView10 = imageView10;
    this.imageView11 = imageView11;
    this.imageView13 = imageView13;
    this.imageView14 = imageView14;
    this.imageView9 = imageView9;
    this.textView51 = textView51;
    this.textView52 = textView52;
    this.textView53 = textView53;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKLineTeachingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKLineTeachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // parent while leaving attachment to the step below; attachToParent true requires a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.layout_k_line_teaching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKLineTeachingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Every failed lookup jumps past the return to the throw below, and the block can only end by
    // that break or by the return. Lookups run in field order, so a tree lacking both imageView9
    // and view4 reports imageView9.
    missingId: {
      id = R.id.guideline11;
      Guideline guideline11 = rootView.findViewById(id);
      if (guideline11 == null) {
        break missingId;
      }

      id = R.id.imageView10;
      ImageView imageView10 = rootView.findViewById(id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.imageView11;
      ImageView imageView11 = rootView.findViewById(id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.imageView13;
      AppCompatImageView imageView13 = rootView.findViewById(id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.imageView14;
      AppCompatImageView imageView14 = rootView.findViewById(id);
      if (imageView14 == null) {
        break missingId;
      }

      id = R.id.imageView9;
      ImageView imageView9 = rootView.findViewById(id);
      if (imageView9 == null) {
        break missingId;
      }

      id = R.id.textView51;
      TextView textView51 = rootView.findViewById(id);
      if (textView51 == null) {
        break missingId;
      }

      id = R.id.textView52;
      TextView textView52 = rootView.findViewById(id);
      if (textView52 == null) {
        break missingId;
      }

      id = R.id.textView53;
      TextView textView53 = rootView.findViewById(id);
      if (textView53 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = rootView.findViewById(id);
      if (view4 == null) {
        break missingId;
      }

      return new LayoutKLineTeachingBinding((ConstraintLayout) rootView, guideline11, imageView10,
          imageView11, imageView13, imageView14, imageView9, textView51, textView52, textView53,
          view4);
    }
    // At this point id still holds the value of the lookup that failed, and getResourceName turns
    // that int into its type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
