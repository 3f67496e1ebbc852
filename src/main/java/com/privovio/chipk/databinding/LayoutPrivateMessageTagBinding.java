/*
 * Wraps the private message tag layout, a LinearLayout root with one TextView child. inflate
 * builds the layout, and bind finds the TextView by ID. bind returns the binding or throws a
 * NullPointerException that names the missing ID.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutPrivateMessageTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatPrivateTagTextView;

  private LayoutPrivateMessageTagBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatPrivateTagTextView) {
    this.rootView = rootView;
    this.chatPrivateTagTextView = chatPrivateTagTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivateMessageTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivateMessageTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView afterwards rather than by the inflater, so the same bind call
    // serves both cases; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_private_message_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivateMessageTagBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out so the missing view's ID can be reported.
    int id;
    missingId: {
      id = R.id.chat_private_tag_textView;
      TextView chatPrivateTagTextView = rootView.findViewById(id);
      if (chatPrivateTagTextView == null) {
        break missingId;
      }

      // The root view itself is cast to LinearLayout and kept as the binding's root; the TextView
      // is the only child looked up.
      return new LayoutPrivateMessageTagBinding((LinearLayout) rootView, chatPrivateTagTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
