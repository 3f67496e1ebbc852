/*
 * Wraps the view tree of layout_stock_bargaining_chip_teaching and exposes its thirteen required
 * child views as final public fields. Callers either use an inflate method, which loads the layout
 * resource and passes its root to bind, or call bind on a tree they already have. bind looks up
 * each child by id in a fixed order and stops at the first one that is absent, then throws an
 * exception that names that id. Any binding it returns therefore has every field set.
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

public final class LayoutStockBargainingChipTeachingBinding implements ViewBinding {
  /**
   * This is the same object bind received; bind casts it to ConstraintLayout, so the layout's top
   * element must be a ConstraintLayout or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout11;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ConstraintLayout constraintLayout8;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final ImageView imageView24;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final TextView textView61;

  @NonNull
  public final TextView textView62;

  @NonNull
  public final TextView textView63;

  @NonNull
  public final View view10;

  @NonNull
  public final ImageView view11;

  @NonNull
  public final View view12;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Several
   * neighbouring parameters share a type, so their order must match bind's constructor call or the
   * fields would be silently swapped.
   */
  private LayoutStockBargainingChipTeachingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout11, @NonNull ConstraintLayout constraintLayout7,
      @NonNull ConstraintLayout constraintLayout8, @NonNull ImageView imageView22,
      @NonNull ImageView imageView23, @NonNull ImageView imageView24, @NonNull ImageView imageView25,
      @NonNull TextView textView61, @NonNull TextView textView62, @NonNull TextView textView63,
      @NonNull View view10, @NonNull ImageView view11, @NonNull View view12) {
    this.rootView = rootView;
    this.constraintLayout11 = constraintLayout11;
    this.constraintLayout7 = constraintLayout7;
    this.constraintLayout8 = constraintLayout8;
    this.imageView22 = imageView22;
    this.imageView23 = imageView23;
    this.imageView24 = imageView24;
    this.imageView25 = imageView25;
    this.textView61 = textView61;
    this.textView62 = textView62;
    this.textView63 = textView63;
    this.view10 = view10;
    this.view11 = view11;
    this.view12 = view12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout parameters are not resolved against any container
   * and the root is left unattached.
   */
  @NonNull
  public static LayoutStockBargainingChipTeachingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root by hand afterwards, so that inflate returns
   * the layout's own root rather than parent, which is what bind must receive. When attachToParent
   * is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static LayoutStockBargainingChipTeachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_stock_bargaining_chip_teaching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores its id in id before calling findViewById, so a null result leaves id holding
   * the missing id when the labeled block is left. For example, if imageView22 and imageView23 are
   * both absent, the break happens at imageView22, the message names only that id, and the later
   * lookups never run.
   */
  @NonNull
  public static LayoutStockBargainingChipTeachingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.constraintLayout11;
      // Casting a null result does not throw, so the null check after the cast still works. A view
      // found under this id but of another type throws ClassCastException here instead.
      ConstraintLayout constraintLayout11 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout11 == null) {
        break missingId;
      }

      id = R.id.constraintLayout7;
      ConstraintLayout constraintLayout7 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout7 == null) {
        break missingId;
      }

      id = R.id.constraintLayout8;
      ConstraintLayout constraintLayout8 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout8 == null) {
        break missingId;
      }

      id = R.id.imageView22;
      ImageView imageView22 = (ImageView) rootView.findViewById(id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = (ImageView) rootView.findViewById(id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.imageView24;
      ImageView imageView24 = (ImageView) rootView.findViewById(id);
      if (imageView24 == null) {
        break missingId;
      }

      id = R.id.imageView25;
      ImageView imageView25 = (ImageView) rootView.findViewById(id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.textView61;
      TextView textView61 = (TextView) rootView.findViewById(id);
      if (textView61 == null) {
        break missingId;
      }

      id = R.id.textView62;
      TextView textView62 = (TextView) rootView.findViewById(id);
      if (textView62 == null) {
        break missingId;
      }

      id = R.id.textView63;
      TextView textView63 = (TextView) rootView.findViewById(id);
      if (textView63 == null) {
        break missingId;
      }

      id = R.id.view10;
      // view10 and view12 are taken as plain View, so an element of any type with these ids is
      // accepted.
      View view10 = rootView.findViewById(id);
      if (view10 == null) {
        break missingId;
      }

      id = R.id.view11;
      // This lookup is cast to ImageView, so the element with this id must be an ImageView or a
      // subclass.
      ImageView view11 = (ImageView) rootView.findViewById(id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = rootView.findViewById(id);
      if (view12 == null) {
        break missingId;
      }

      return new LayoutStockBargainingChipTeachingBinding((ConstraintLayout) rootView,
          constraintLayout11, constraintLayout7, constraintLayout8, imageView22, imageView23,
          imageView24, imageView25, textView61, textView62, textView63, view10, view11, view12);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
