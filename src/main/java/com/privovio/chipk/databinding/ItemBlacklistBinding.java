/*
 * Holds typed references to the avatar image, name text and unblock text of one blacklist row,
 * built from the item_blacklist layout. Either inflate overload builds the view tree and hands it
 * to bind, which looks up each child by id and fails fast if any is absent, so every public field
 * is non-null once an instance exists. getRoot returns the row's ConstraintLayout for adding to a
 * list or container.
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

public final class ItemBlacklistBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarBlacklistImageView;

  @NonNull
  public final TextView nameBlacklistTextView;

  @NonNull
  public final TextView unblockTextView;

  private ItemBlacklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarBlacklistImageView, @NonNull TextView nameBlacklistTextView,
      @NonNull TextView unblockTextView) {
    this.rootView = rootView;
    this.avatarBlacklistImageView = avatarBlacklistImageView;
    this.nameBlacklistTextView = nameBlacklistTextView;
    this.unblockTextView = unblockTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive layout params from the parent without
    // attaching it; attaching, when requested, is done separately by addView, so the binding wraps
    // the same root either way.
    View root = inflater.inflate(R.layout.item_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlacklistBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is declared outside the labeled block so that, after a break, it still holds the id of
    // the lookup that failed and can be named in the exception.
    missingId: {
      id = com.privovio.chipk.capital.R.id.avatar_blacklist_imageView;
      ImageView avatarBlacklistImageView = rootView.findViewById(id);
      if (avatarBlacklistImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.name_blacklist_textView;
      TextView nameBlacklistTextView = rootView.findViewById(id);
      if (nameBlacklistTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.unblock_textView;
      TextView unblockTextView = rootView.findViewById(id);
      if (unblockTextView == null) {
        break missingId;
      }

      return new ItemBlacklistBinding((ConstraintLayout) rootView, avatarBlacklistImageView,
          nameBlacklistTextView, unblockTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
