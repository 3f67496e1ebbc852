/*
 * Binds a sticker item layout: a LinearLayout root with a single ImageView. inflate creates the
 * tree from the layout resource, and bind finds the image by ID. bind either stores the image or
 * throws a NullPointerException that names the missing ID.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutStickerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView stickerImage;

  private LayoutStickerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView stickerImage) {
    this.rootView = rootView;
    this.stickerImage = stickerImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent still supplies layout params during inflation even when attachToParent is false.
   */
  @NonNull
  public static LayoutStickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sticker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStickerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The sticker message layout uses the same sticker_image ID; findViewById searches only
      // within rootView, so the two bindings never pick up each other's view.
      id = R.id.sticker_image;
      ImageView stickerImage = rootView.findViewById(id);
      if (stickerImage == null) {
        break missingId;
      }

      // Reached only when stickerImage is non-null; the root must also be a LinearLayout for the
      // cast to pass.
      return new LayoutStickerItemBinding((LinearLayout) rootView, stickerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
