/*
 * Binds the fragment_receive_reward layout. Inflate builds the view tree and hands it to bind,
 * which resolves a text view, a button, an image view and an included loading section, then builds
 * the binding. The included section is wrapped in its own IncludeLoadingBinding, and a missing
 * view ends bind with a NullPointerException that names its ID.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentReceiveRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView linkInputTextView;

  /**
   * A nested binding rather than a view; its root is the view found under loading_include.
   */
  @NonNull
  public final IncludeLoadingBinding loadingInclude;

  @NonNull
  public final Button receiveRewardButton;

  @NonNull
  public final ImageView receiveRewardImageView;

  private FragmentReceiveRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView linkInputTextView, @NonNull IncludeLoadingBinding loadingInclude,
      @NonNull Button receiveRewardButton, @NonNull ImageView receiveRewardImageView) {
    this.rootView = rootView;
    this.linkInputTextView = linkInputTextView;
    this.loadingInclude = loadingInclude;
    this.receiveRewardButton = receiveRewardButton;
    this.receiveRewardImageView = receiveRewardImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiveRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is added with parent.addView
   * before binding.
   */
  @NonNull
  public static FragmentReceiveRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_receive_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiveRewardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.link_input_textView;
      TextView linkInputTextView = (TextView) rootView.findViewById(id);
      if (linkInputTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.loading_include;
      // Looked up as a plain View with no cast, because it is only handed on to
      // IncludeLoadingBinding.bind.
      View loadingInclude = rootView.findViewById(id);
      if (loadingInclude == null) {
        break missingId;
      }
      // This runs before the button and image lookups, so it executes even when one of those views
      // later turns out to be missing.
      IncludeLoadingBinding binding_loadingInclude = IncludeLoadingBinding.bind(loadingInclude);

      id = R.id.receive_reward_button;
      Button receiveRewardButton = (Button) rootView.findViewById(id);
      if (receiveRewardButton == null) {
        break missingId;
      }

      id = R.id.receive_reward_imageView;
      ImageView receiveRewardImageView = (ImageView) rootView.findViewById(id);
      if (receiveRewardImageView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new FragmentReceiveRewardBinding((ConstraintLayout) rootView, linkInputTextView,
          binding_loadingInclude, receiveRewardButton, receiveRewardImageView);
    }
    // id still holds the last ID tried; for example, a missing button leaves
    // R.id.receive_reward_button here, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
