/*
 * Binds the web view screen: a LinearLayout root holding a Guideline, a back button, a title text
 * view and a WebView. Both inflate overloads load R.layout.activity_web_view and pass the root to
 * bind. bind looks up the four children in order and either builds the binding or throws with the
 * first missing ID.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guideline10;

  @NonNull
  public final ImageButton imageButtonWebViewBack;

  @NonNull
  public final TextView textViewWebViewTitle;

  @NonNull
  public final WebView webPageView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideline10,
      @NonNull ImageButton imageButtonWebViewBack, @NonNull TextView textViewWebViewTitle,
      @NonNull WebView webPageView) {
    // Stored without checks; bind has already ensured each argument is non-null.
    this.rootView = rootView;
    this.guideline10 = guideline10;
    this.imageButtonWebViewBack = imageButtonWebViewBack;
    this.textViewWebViewTitle = textViewWebViewTitle;
    this.webPageView = webPageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    // Attaching requires a non-null parent; a null one throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The Guideline is required like the visible views, and it is looked up first, so a layout
      // without it fails before the others are checked.
      id = R.id.guideline10;
      Guideline guideline10 = rootView.findViewById(id);
      if (guideline10 == null) {
        break missingId;
      }

      id = R.id.imageButton_webView_back;
      ImageButton imageButtonWebViewBack = rootView.findViewById(id);
      if (imageButtonWebViewBack == null) {
        break missingId;
      }

      id = R.id.textView_webView_Title;
      TextView textViewWebViewTitle = rootView.findViewById(id);
      if (textViewWebViewTitle == null) {
        break missingId;
      }

      id = R.id.web_page_view;
      // The WebView is found last, so it is reported as missing only when the three earlier views
      // exist.
      WebView webPageView = rootView.findViewById(id);
      if (webPageView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast with ClassCastException after every
      // lookup has succeeded.
      return new ActivityWebViewBinding((LinearLayout) rootView, guideline10, imageButtonWebViewBack,
          textViewWebViewTitle, webPageView);
    }
    // Converts the ID of the first missing view into its package:type/entry name for the message.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
