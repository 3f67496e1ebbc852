/*
 * Wraps the fragment_western_index layout, whose root must be a ConstraintLayout, in references to
 * a TextView and a WebView found by id. inflate builds the tree and passes its root to bind, and
 * bind throws if either view is absent, so both fields are set whenever an object exists.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

@SuppressWarnings("javadoc")
public final class FragmentWesternIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clickIndicatorTextView;

  @NonNull
  public final WebView westernWebView;

  private FragmentWesternIndexBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clickIndicatorTextView, @NonNull WebView westernWebView) {
    this.rootView = rootView;
    this.clickIndicatorTextView = clickIndicatorTextView;
    this.westernWebView = westernWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWesternIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWesternIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root rather than the parent. Attaching,
    // when asked, is done by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_western_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWesternIndexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.click_indicator_textView;
      TextView clickIndicatorTextView = rootView.findViewById(id);
      if (clickIndicatorTextView == null) {
        break missingId;
      }

      id = R.id.western_webView;
      WebView westernWebView = rootView.findViewById(id);
      if (westernWebView == null) {
        break missingId;
      }

      return new FragmentWesternIndexBinding((ConstraintLayout) rootView, clickIndicatorTextView,
          westernWebView);
    }
    // Reached only through break, where id is the lookup that failed. getResourceName turns it
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
