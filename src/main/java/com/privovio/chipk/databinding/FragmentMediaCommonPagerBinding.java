/*
 * Wraps an inflated tree whose root is a ConstraintLayout and exposes four descendants: a
 * FrameLayout, two TextViews and an inner ConstraintLayout. bind finds them by ID in field order
 * and throws a NullPointerException naming the first one that is absent, so a partly filled
 * binding is never returned.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentMediaCommonPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutMediaList;

  @NonNull
  public final TextView freeTitleText;

  /**
   * Looked up under media_buttton_layout; the field name follows that ID.
   */
  @NonNull
  public final ConstraintLayout mediaButttonLayout;

  @NonNull
  public final TextView payTitleText;

  private FragmentMediaCommonPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayoutMediaList, @NonNull TextView freeTitleText,
      @NonNull ConstraintLayout mediaButttonLayout, @NonNull TextView payTitleText) {
    this.rootView = rootView;
    this.frameLayoutMediaList = frameLayoutMediaList;
    this.freeTitleText = freeTitleText;
    this.mediaButttonLayout = mediaButttonLayout;
    this.payTitleText = payTitleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaCommonPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added with
   * parent.addView; the inflater itself is never asked to attach.
   */
  @NonNull
  public static FragmentMediaCommonPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_common_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaCommonPagerBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be reported by name.
    int id;
    // A failed null check breaks out here and falls through to the throw, with id still naming
    // that view.
    missingId: {
      id = R.id.frameLayout_media_list;
      FrameLayout frameLayoutMediaList = rootView.findViewById(id);
      if (frameLayoutMediaList == null) {
        break missingId;
      }

      // This ID and the two after it are qualified with the com.privovio.chipk.capital package;
      // only frameLayout_media_list uses the imported class.
      id = com.privovio.chipk.capital.R.id.free_title_text;
      TextView freeTitleText = rootView.findViewById(id);
      if (freeTitleText == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.media_buttton_layout;
      ConstraintLayout mediaButttonLayout = rootView.findViewById(id);
      if (mediaButttonLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.pay_title_text;
      TextView payTitleText = rootView.findViewById(id);
      if (payTitleText == null) {
        break missingId;
      }

      // Reached only after all four views were found; the cast requires the root itself to be a
      // ConstraintLayout.
      return new FragmentMediaCommonPagerBinding((ConstraintLayout) rootView, frameLayoutMediaList,
          freeTitleText, mediaButttonLayout, payTitleText);
    }
    // getResourceName gives the full name of the failing ID, ending for example in
    // id/pay_title_text when only that text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
