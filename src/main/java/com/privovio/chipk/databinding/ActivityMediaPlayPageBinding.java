/*
 * Gives typed access to the activity_media_play_page layout: a back ImageButton, a title TextView
 * and a WebView under a RelativeLayout root. Both inflate overloads build the tree and pass it to
 * bind. bind resolves the three children in order, back button first, and calls the private
 * constructor only once all of them are found. As a result, every public field of an existing
 * instance refers to a view that was present when bind ran.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityMediaPlayPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView freeLiveTitleText;

  @NonNull
  public final WebView mediaPlayView;

  private ActivityMediaPlayPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backButton, @NonNull TextView freeLiveTitleText,
      @NonNull WebView mediaPlayView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.freeLiveTitleText = freeLiveTitleText;
    this.mediaPlayView = mediaPlayView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view passed to bind, which is the inflated layout root when the binding
    // comes from inflate.
    return rootView;
  }

  @NonNull
  public static ActivityMediaPlayPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params for the root, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPlayPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached; attaching happens only through the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_media_play_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPlayPageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported in the exception below.
    int id;
    missingId: {
      // Each step assigns id before searching, so at any break id names exactly the view that was
      // absent, and the lookups after it are skipped.
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.free_live_title_text;
      TextView freeLiveTitleText = rootView.findViewById(id);
      if (freeLiveTitleText == null) {
        break missingId;
      }

      id = R.id.media_play_view;
      WebView mediaPlayView = rootView.findViewById(id);
      if (mediaPlayView == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three children were found, so a missing child
      // is reported before a wrong root type could surface as ClassCastException.
      return new ActivityMediaPlayPageBinding((RelativeLayout) rootView, backButton,
          freeLiveTitleText, mediaPlayView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
