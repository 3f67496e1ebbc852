/*
 * Binds the activity_change_profile_picture layout's six child views and its ConstraintLayout root
 * to final, non-null fields. inflate builds the view tree and passes it to bind. bind looks up
 * each id in turn and either builds the binding through the private constructor or throws, naming
 * the first id it could not find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Instances come only from bind, so each public field refers to a view that was present in the
 * tree at bind time.
 */
public final class ActivityChangeProfilePictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backChangeProfileImageView;

  @NonNull
  public final TextView comfirmChangeProfileTextView;

  @NonNull
  public final View divider10;

  @NonNull
  public final ProgressBar progressBar3;

  @NonNull
  public final TextView textView129;

  @NonNull
  public final FrameLayout ucropContainerFrameLayout;

  /**
   * Called only from bind once all six lookups succeed. Parameters are positional, so their order
   * must match the call in bind.
   */
  private ActivityChangeProfilePictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backChangeProfileImageView,
      @NonNull TextView comfirmChangeProfileTextView, @NonNull View divider10,
      @NonNull ProgressBar progressBar3, @NonNull TextView textView129,
      @NonNull FrameLayout ucropContainerFrameLayout) {
    this.rootView = rootView;
    this.backChangeProfileImageView = backChangeProfileImageView;
    this.comfirmChangeProfileTextView = comfirmChangeProfileTextView;
    this.divider10 = divider10;
    this.progressBar3 = progressBar3;
    this.textView129 = textView129;
    this.ucropContainerFrameLayout = ucropContainerFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeProfilePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeProfilePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, so the returned view is the layout root
    // that bind expects. Attaching happens just below when asked, and a null parent combined with
    // attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_change_profile_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeProfilePictureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    missingId: {
      id = R.id.back_change_profile_imageView;
      ImageView backChangeProfileImageView = rootView.findViewById(id);
      if (backChangeProfileImageView == null) {
        break missingId;
      }

      id = R.id.comfirm_change_profile_textView;
      TextView comfirmChangeProfileTextView = rootView.findViewById(id);
      if (comfirmChangeProfileTextView == null) {
        break missingId;
      }

      // divider10 is typed as View, so any widget under this id passes the check.
      id = R.id.divider10;
      View divider10 = rootView.findViewById(id);
      if (divider10 == null) {
        break missingId;
      }

      id = R.id.progressBar3;
      ProgressBar progressBar3 = rootView.findViewById(id);
      if (progressBar3 == null) {
        break missingId;
      }

      id = R.id.textView129;
      TextView textView129 = rootView.findViewById(id);
      if (textView129 == null) {
        break missingId;
      }

      // The last required view. Once it is found, the cast of rootView below can still fail if the
      // root is not a ConstraintLayout.
      id = R.id.ucrop_container_frameLayout;
      FrameLayout ucropContainerFrameLayout = rootView.findViewById(id);
      if (ucropContainerFrameLayout == null) {
        break missingId;
      }

      return new ActivityChangeProfilePictureBinding((ConstraintLayout) rootView,
          backChangeProfileImageView, comfirmChangeProfileTextView, divider10, progressBar3,
          textView129, ucropContainerFrameLayout);
    }
    // Reached only through break missingId, with id still holding the id of the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
