/*
 * Holds typed references to the views of the activity_inventory_intro layout, such as the back
 * button and the go-fetch button. inflate creates the tree and passes its root to bind. bind finds
 * eight required child views in a fixed order and either returns a fully populated instance or
 * throws naming the first id that was not found.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * All fields are final and non-null after construction, so callers can use them without null
 * checks.
 */
public final class ActivityInventoryIntroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final Button goFetchButton;

  @NonNull
  public final ImageView introImageView;

  @NonNull
  public final ConstraintLayout securityConstraintLayout;

  @NonNull
  public final TextView securityContentTextView;

  @NonNull
  public final ImageView securityImageView;

  @NonNull
  public final TextView securityTitleTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so callers must go through bind, which guarantees every argument is non-null.
   */
  private ActivityInventoryIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backImageButton, @NonNull Button goFetchButton,
      @NonNull ImageView introImageView, @NonNull ConstraintLayout securityConstraintLayout,
      @NonNull TextView securityContentTextView, @NonNull ImageView securityImageView,
      @NonNull TextView securityTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.goFetchButton = goFetchButton;
    this.introImageView = introImageView;
    this.securityConstraintLayout = securityConstraintLayout;
    this.securityContentTextView = securityContentTextView;
    this.securityImageView = securityImageView;
    this.securityTitleTextView = securityTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A convenience overload for inflating without a parent; the result is not attached anywhere.
   */
  @NonNull
  public static ActivityInventoryIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToParent is never passed to the inflater, parent only shapes the root's
    // LayoutParams, and the addView call below does the attaching.
    View root = inflater.inflate(R.layout.activity_inventory_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryIntroBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A single id variable tracks the lookup in progress. If the first seven views are present but
    // title_textView is missing, the break leaves id at that constant and the message names it.
    missingId: {
      id = com.privovio.chipk.capital.R.id.back_imageButton;
      ImageButton backImageButton = rootView.findViewById(id);
      if (backImageButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.go_fetch_Button;
      Button goFetchButton = rootView.findViewById(id);
      if (goFetchButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.intro_imageView;
      ImageView introImageView = rootView.findViewById(id);
      if (introImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.security_constraintLayout;
      ConstraintLayout securityConstraintLayout = rootView.findViewById(id);
      if (securityConstraintLayout == null) {
        break missingId;
      }

      id = R.id.security_content_textView;
      TextView securityContentTextView = rootView.findViewById(id);
      if (securityContentTextView == null) {
        break missingId;
      }

      id = R.id.security_imageView;
      ImageView securityImageView = rootView.findViewById(id);
      if (securityImageView == null) {
        break missingId;
      }

      // Lookups must stay in this order for the reported id to be the first missing one.
      id = R.id.security_title_textView;
      TextView securityTitleTextView = rootView.findViewById(id);
      if (securityTitleTextView == null) {
        break missingId;
      }

      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ActivityInventoryIntroBinding((ConstraintLayout) rootView, backImageButton,
          goFetchButton, introImageView, securityConstraintLayout, securityContentTextView,
          securityImageView, securityTitleTextView, titleTextView);
    }
    // Only reached through a break, so id is always the constant whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
