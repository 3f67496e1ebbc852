/*
 * Binds the dialog_information layout, whose only bound view is its FrameLayout root. bind does no
 * child lookup: it checks the root and exposes it twice, through getRoot and as
 * informationContainerFrameLayout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class DialogInformationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout informationContainerFrameLayout;

  private DialogInformationBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout informationContainerFrameLayout) {
    this.rootView = rootView;
    this.informationContainerFrameLayout = informationContainerFrameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInformationBinding bind(@NonNull View rootView) {
    // This check is explicit because, with no findViewById calls here, nothing else touches
    // rootView before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the container, so both fields hold the same view. A root that is not a
    // FrameLayout throws ClassCastException here.
    FrameLayout informationContainerFrameLayout = (FrameLayout) rootView;

    return new DialogInformationBinding((FrameLayout) rootView, informationContainerFrameLayout);
  }
}
