/*
 * Binds the right-side message row layout. It has the same delete checkbox, nested LinearLayouts
 * and date and message texts as the left row, but no head image or sender text. Inflation and
 * binding follow the same path: build the tree, look up five children by id, and either return a
 * fully populated binding or throw for the first absent id.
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

public final class LayoutMessageRightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox checkBoxDeleteMessage;

  @NonNull
  public final LinearLayout linearLayoutMessage;

  @NonNull
  public final LinearLayout relativeLayoutMessageOut;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtMessage;

  private LayoutMessageRightBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxDeleteMessage, @NonNull LinearLayout linearLayoutMessage,
      @NonNull LinearLayout relativeLayoutMessageOut, @NonNull TextView txtDate,
      @NonNull TextView txtMessage) {
    this.rootView = rootView;
    this.checkBoxDeleteMessage = checkBoxDeleteMessage;
    this.linearLayoutMessage = linearLayoutMessage;
    this.relativeLayoutMessageOut = relativeLayoutMessageOut;
    this.txtDate = txtDate;
    this.txtMessage = txtMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMessageRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMessageRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent true it must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_message_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMessageRightBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      // These ids are the same R.id constants the left row's bind uses. Each binding still
      // searches only its own root's tree.
      id = R.id.checkBox_deleteMessage;
      CheckBox checkBoxDeleteMessage = rootView.findViewById(id);
      if (checkBoxDeleteMessage == null) {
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

      // The cast requires the layout's root element to be a LinearLayout, matching the getRoot
      // return type.
      return new LayoutMessageRightBinding((LinearLayout) rootView, checkBoxDeleteMessage,
          linearLayoutMessage, relativeLayoutMessageOut, txtDate, txtMessage);
    }
    // id holds the value of the failed lookup. For example, it is R.id.txtDate when the checkbox
    // and both layouts are found but the date text is not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
