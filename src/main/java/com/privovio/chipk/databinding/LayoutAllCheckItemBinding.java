/*
 * Binds the layout_all_check_item row: two buttons, a RoundedImageView and a nickname text view
 * under a LinearLayout root. inflate produces the tree and bind resolves each child by id,
 * building the binding only when all four exist. If one is absent, bind throws a
 * NullPointerException naming the first missing id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.RoundedImageView;

public final class LayoutAllCheckItemBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. bind casts the given view to LinearLayout, so any other root
   * type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonApply;

  @NonNull
  public final Button buttonReject;

  /**
   * Typed as RoundedImageView, so the view carrying this id must be that class. A plain ImageView
   * under the same id would throw a ClassCastException in bind.
   */
  @NonNull
  public final RoundedImageView imageViewMemberHead;

  @NonNull
  public final TextView textViewMemberNickname;

  private LayoutAllCheckItemBinding(@NonNull LinearLayout rootView, @NonNull Button buttonApply,
      @NonNull Button buttonReject, @NonNull RoundedImageView imageViewMemberHead,
      @NonNull TextView textViewMemberNickname) {
    this.rootView = rootView;
    this.buttonApply = buttonApply;
    this.buttonReject = buttonReject;
    this.imageViewMemberHead = imageViewMemberHead;
    this.textViewMemberNickname = textViewMemberNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAllCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAllCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches manually if asked. Passing true with a null parent throws
    // at the addView call.
    View root = inflater.inflate(R.layout.layout_all_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAllCheckItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out here, leaving id set to that view's id for the error message.
    missingId: {
      id = R.id.button_apply;
      Button buttonApply = rootView.findViewById(id);
      if (buttonApply == null) {
        break missingId;
      }

      id = R.id.button_reject;
      Button buttonReject = rootView.findViewById(id);
      if (buttonReject == null) {
        break missingId;
      }

      id = R.id.imageView_member_head;
      RoundedImageView imageViewMemberHead = rootView.findViewById(id);
      if (imageViewMemberHead == null) {
        break missingId;
      }

      id = R.id.textView_member_nickname;
      TextView textViewMemberNickname = rootView.findViewById(id);
      if (textViewMemberNickname == null) {
        break missingId;
      }

      // Built only after all four lookups return views.
      return new LayoutAllCheckItemBinding((LinearLayout) rootView, buttonApply, buttonReject,
          imageViewMemberHead, textViewMemberNickname);
    }
    // If, say, button_reject is missing, button_apply has already been found and the message names
    // button_reject.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
