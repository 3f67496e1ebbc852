/*
 * Binds a folder-icon layout made of a LinearLayout root that holds one ImageButton. inflate
 * produces the view tree, and bind fetches the button by ID. bind returns the binding when the
 * button is found and throws a NullPointerException naming the missing ID when it is not.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutStickerFolderIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButtonFolderIcon;

  private LayoutStickerFolderIconBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageButtonFolderIcon) {
    this.rootView = rootView;
    this.imageButtonFolderIcon = imageButtonFolderIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStickerFolderIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated without attaching, so the returned root is the layout's own
   * LinearLayout; addView then attaches it only if asked.
   */
  @NonNull
  public static LayoutStickerFolderIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_sticker_folder_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root that contains, at any depth, a view with the
   * imageButton_Folder_Icon ID.
   */
  @NonNull
  public static LayoutStickerFolderIconBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageButton_Folder_Icon;
      ImageButton imageButtonFolderIcon = rootView.findViewById(id);
      if (imageButtonFolderIcon == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new LayoutStickerFolderIconBinding((LinearLayout) rootView, imageButtonFolderIcon);
    }
    // There is only one lookup, so the message always names imageButton_Folder_Icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
