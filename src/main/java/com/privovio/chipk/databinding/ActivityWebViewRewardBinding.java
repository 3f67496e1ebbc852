/*
 * Binds the reward web view screen: a LinearLayout root holding a back button, a title text view
 * and a WebView, with no guideline. Both inflate overloads load R.layout.activity_web_view_reward
 * and pass the root to bind. bind resolves the three children in order and either returns the
 * binding or throws with the first missing ID.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityWebViewRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButtonWebViewRewardBack;

  @NonNull
  public final TextView textViewWebViewRewardTitle;

  @NonNull
  public final WebView webPageRewardView;

  private ActivityWebViewRewardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageButtonWebViewRewardBack,
      @NonNull TextView textViewWebViewRewardTitle, @NonNull WebView webPageRewardView) {
    // Stored as given; bind guarantees each is non-null before calling this private constructor.
    this.rootView = rootView;
    this.imageButtonWebViewRewardBack = imageButtonWebViewRewardBack;
    this.textViewWebViewRewardTitle = textViewWebViewRewardTitle;
    this.webPageRewardView = webPageRewardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the reward layout's own root comes back and is what bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_web_view_reward, parent, false);
    // Attaching needs a non-null parent; if it is null, addView throws NullPointerException before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewRewardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    missingId: {
      // The back button is checked first; if it is missing, the message names it even when the
      // other two views are also absent.
      id = R.id.imageButton_webView_reward_back;
      ImageButton imageButtonWebViewRewardBack = rootView.findViewById(id);
      if (imageButtonWebViewRewardBack == null) {
        break missingId;
      }

      id = R.id.textView_webView_reward_Title;
      TextView textViewWebViewRewardTitle = rootView.findViewById(id);
      if (textViewWebViewRewardTitle == null) {
        break missingId;
      }

      id = R.id.web_page_reward_view;
      // The WebView is the last lookup, so reaching the return below means all three children were
      // found.
      WebView webPageRewardView = rootView.findViewById(id);
      if (webPageRewardView == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root is of another type.
      return new ActivityWebViewRewardBinding((LinearLayout) rootView,
          imageButtonWebViewRewardBack, textViewWebViewRewardTitle, webPageRewardView);
    }
    // The resource name of the first missing ID, in package:type/entry form, becomes part of the
    // exception text.
    String missingId =
        rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
