/*
 * Wraps the reward-reminder popup layout, a ConstraintLayout root with one required ImageView for
 * its content. inflate builds the tree and calls bind. bind finds the image or throws an exception
 * naming its id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class RemindRewardPopupWindowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView contentImageView;

  private RemindRewardPopupWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView contentImageView) {
    this.rootView = rootView;
    this.contentImageView = contentImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemindRewardPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemindRewardPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches during inflation; when attachToParent is true the root is added to
    // parent afterwards, so parent must be non-null then.
    View root = inflater.inflate(R.layout.remind_reward_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemindRewardPopupWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the app's own R id, which must match the id the layout gives the content image.
      id = R.id.content_imageView;
      ImageView contentImageView = rootView.findViewById(id);
      if (contentImageView == null) {
        break missingId;
      }

      // Construction casts the root, so the popup layout's top element must be a ConstraintLayout
      // or this throws ClassCastException.
      return new RemindRewardPopupWindowBinding((ConstraintLayout) rootView, contentImageView);
    }
    // Only reached when the lookup returned null; the resource name for that id becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
