/*
 * Binds the left-side message row layout: a LinearLayout root with a delete checkbox, a rounded
 * head image, two nested LinearLayouts and date, message and sender texts. The inflate overloads
 * build the view tree and pass it to bind. bind resolves the seven children by id in order and
 * returns a binding whose public fields are all non-null, or throws naming the first absent id.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.RoundedImageView;

public final class LayoutMessageLeftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxDeleteMessage;

  @NonNull
  public final RoundedImageView imageViewHead;

  @NonNull
  public final LinearLayout linearLayoutMessage;

  /**
   * The lookup result is assigned to a LinearLayout. The view with this id must therefore be a
   * LinearLayout or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout relativeLayoutMessageOut;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtSender;

  private LayoutMessageLeftBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxDeleteMessage, @NonNull RoundedImageView imageViewHead,
      @NonNull LinearLayout linearLayoutMessage, @NonNull LinearLayout relativeLayoutMessageOut,
      @NonNull TextView txtDate, @NonNull TextView txtMessage, @NonNull TextView txtSender) {
    this.rootView = rootView;
    this.checkBoxDeleteMessage = checkBoxDeleteMessage;
    this.imageViewHead = imageViewHead;
    this.linearLayoutMessage = linearLayoutMessage;
    this.relativeLayoutMessageOut = relativeLayoutMessageOut;
    this.txtDate = txtDate;
    this.txtMessage = txtMessage;
    this.txtSender = txtSender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the row root itself rather
    // than the parent. Attachment, if requested, happens through addView instead.
    View root = inflater.inflate(R.layout.layout_message_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageLeftBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // Lookups run in this order, which also decides which id the error reports when more than
      // one is missing.
      id = R.id.checkBox_deleteMessage;
      CheckBox checkBoxDeleteMessage = rootView.findViewById(id);
      if (checkBoxDeleteMessage == null) {
        break missingId;
      }

      id = R.id.imageView_head;
      RoundedImageView imageViewHead = rootView.findViewById(id);
      if (imageViewHead == null) {
        break missingId;
      }

      id = R.id.linearLayout_message;
      LinearLayout linearLayoutMessage = rootView.findViewById(id);
      if (linearLayoutMessage == null) {
        break missingId;
      }

      id = R.id.relativeLayout_messageOut;
      LinearLayout relativeLayoutMessageOut = rootView.findViewById(id);
      if (relativeLayoutMessageOut == null) {
        break missingId;
      }

      id = R.id.txtDate;
      TextView txtDate = rootView.findViewById(id);
      if (txtDate == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = rootView.findViewById(id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtSender;
      TextView txtSender = rootView.findViewById(id);
      if (txtSender == null) {
        break missingId;
      }

      return new LayoutMessageLeftBinding((LinearLayout) rootView, checkBoxDeleteMessage,
          imageViewHead, linearLayoutMessage, relativeLayoutMessageOut, txtDate, txtMessage,
          txtSender);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, the
    // message ends in id/txtSender when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
