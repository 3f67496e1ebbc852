/*
 * Wraps the inflated personal-channel action dialog layout, a LinearLayout holding three
 * TextViews, and hands out typed references to them so callers skip repeated lookups. Both inflate
 * overloads build the view tree, add it to a parent only on request, then hand it to bind. bind
 * resolves every child once and builds an immutable holder; it also works on a root inflated
 * elsewhere.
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

public final class DialogPersonalChannelActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockTextView;

  @NonNull
  public final TextView cancelTextView;

  @NonNull
  public final TextView viewBlacklistTextView;

  private DialogPersonalChannelActionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView blockTextView, @NonNull TextView cancelTextView,
      @NonNull TextView viewBlacklistTextView) {
    this.rootView = rootView;
    this.blockTextView = blockTextView;
    this.cancelTextView = cancelTextView;
    this.viewBlacklistTextView = viewBlacklistTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters and stays
   * detached.
   */
  @NonNull
  public static DialogPersonalChannelActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersonalChannelActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets a parent supply layout parameters during
    // inflation, while attaching happens only on request; attachToParent true with a null parent
    // makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_personal_channel_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersonalChannelActionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = com.privovio.chipk.capital.R.id.block_textView;
      TextView blockTextView = rootView.findViewById(id);
      if (blockTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.cancel_textView;
      TextView cancelTextView = rootView.findViewById(id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.view_blacklist_textView;
      TextView viewBlacklistTextView = rootView.findViewById(id);
      if (viewBlacklistTextView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogPersonalChannelActionBinding((LinearLayout) rootView, blockTextView,
          cancelTextView, viewBlacklistTextView);
    }
    // id still holds the lookup that returned null, so the message names that view: if the block
    // view is found but the cancel view is not, it reports the cancel_textView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
