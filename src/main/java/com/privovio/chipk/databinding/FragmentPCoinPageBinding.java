/*
 * Inflates fragment_p_coin_page and binds its one WebView under a ConstraintLayout root; both
 * inflate overloads finish in bind, the only path to the private constructor.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentPCoinPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView pCoinWebView;

  private FragmentPCoinPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView pCoinWebView) {
    this.rootView = rootView;
    this.pCoinWebView = pCoinWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPCoinPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPCoinPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false even when a parent is given, so bind receives the layout's
    // own root; attaching, when asked for, happens by hand just after.
    View root = inflater.inflate(R.layout.fragment_p_coin_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPCoinPageBinding bind(@NonNull View rootView) {
    // The WebView is only looked up here; no settings, client or URL are applied, so that setup
    // falls to the caller.
    WebView pCoinWebView = rootView.findViewById(R.id.p_coin_webView);
    if (pCoinWebView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.p_coin_webView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a ConstraintLayout.
    return new FragmentPCoinPageBinding((ConstraintLayout) rootView, pCoinWebView);
  }
}
