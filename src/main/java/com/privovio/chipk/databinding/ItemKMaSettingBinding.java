/*
 * Binds a setting row made of a colour line, a checkable label, minus and add image buttons, a
 * seek bar and two guidelines inside a constraint-layout root. inflate builds the tree and hands
 * it to bind. bind resolves the seven children in field order and throws for the first one absent,
 * so a returned instance has every field set.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemKMaSettingBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View colorLineView;

  /**
   * Both guidelines only position other views, but they are still required, so deleting either
   * from the layout makes bind throw.
   */
  public final Guideline guideline148;

  public final Guideline guideline153;

  public final ImageButton maAddImageButton;

  public final CheckedTextView maCheckedTextView;

  public final ImageButton maMinusImageButton;

  public final SeekBar maSeekBar;

  private ItemKMaSettingBinding(ConstraintLayout rootView, View colorLineView,
      Guideline guideline148, Guideline guideline153, ImageButton maAddImageButton,
      CheckedTextView maCheckedTextView, ImageButton maMinusImageButton, SeekBar maSeekBar) {
    this.rootView = rootView;
    this.colorLineView = colorLineView;
    this.guideline148 = guideline148;
    this.guideline153 = guideline153;
    this.maAddImageButton = maAddImageButton;
    this.maCheckedTextView = maCheckedTextView;
    this.maMinusImageButton = maMinusImageButton;
    this.maSeekBar = maSeekBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemKMaSettingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemKMaSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_k_ma_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemKMaSettingBinding bind(View rootView) {
    int id;
    // Lookups run in field order; the first missing view ends the block with id left on it, and
    // later views are not searched.
    missingId: {
      id = R.id.color_line_view;
      // A plain View lookup with no cast, matching the field type, so the colour line can be any
      // view class.
      View colorLineView = rootView.findViewById(id);
      if (colorLineView == null) {
        break missingId;
      }

      id = R.id.guideline148;
      Guideline guideline148 = (Guideline) rootView.findViewById(id);
      if (guideline148 == null) {
        break missingId;
      }

      id = R.id.guideline153;
      Guideline guideline153 = (Guideline) rootView.findViewById(id);
      if (guideline153 == null) {
        break missingId;
      }

      id = R.id.ma_add_imageButton;
      ImageButton maAddImageButton = (ImageButton) rootView.findViewById(id);
      if (maAddImageButton == null) {
        break missingId;
      }

      id = R.id.ma_checkedTextView;
      CheckedTextView maCheckedTextView = (CheckedTextView) rootView.findViewById(id);
      if (maCheckedTextView == null) {
        break missingId;
      }

      id = R.id.ma_minus_imageButton;
      ImageButton maMinusImageButton = (ImageButton) rootView.findViewById(id);
      if (maMinusImageButton == null) {
        break missingId;
      }

      id = R.id.ma_seekBar;
      SeekBar maSeekBar = (SeekBar) rootView.findViewById(id);
      if (maSeekBar == null) {
        break missingId;
      }

      // All seven children are non-null here; the root cast is the last check and throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemKMaSettingBinding((ConstraintLayout) rootView, colorLineView, guideline148,
          guideline153, maAddImageButton, maCheckedTextView, maMinusImageButton, maSeekBar);
    }
    // For example, with every view present except ma_seekBar, id still holds that id and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
