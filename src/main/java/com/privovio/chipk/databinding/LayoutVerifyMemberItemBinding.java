/*
 * Binds layout_verify_member_item, a LinearLayout row holding three CheckBoxes, a RoundedImageView
 * and a TextView. inflate loads the resource, optionally attaches it to parent and hands the root
 * to bind. bind resolves the five children in the order of the fields and returns the binding, or
 * throws an exception naming the first id it cannot find. Any returned binding therefore has all
 * fields set.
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

public final class LayoutVerifyMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three CheckBoxes are independent fields; nothing in this binding groups them or links
   * their checked states.
   */
  @NonNull
  public final CheckBox checkBoxApply;

  @NonNull
  public final CheckBox checkBoxDelete;

  @NonNull
  public final CheckBox checkBoxReject;

  @NonNull
  public final RoundedImageView imageViewMemberHead;

  @NonNull
  public final TextView textViewMemberNickname;

  /**
   * The three CheckBox parameters are adjacent and share a type, so their order must match bind's
   * constructor call or the fields would be silently swapped.
   */
  private LayoutVerifyMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxApply, @NonNull CheckBox checkBoxDelete,
      @NonNull CheckBox checkBoxReject, @NonNull RoundedImageView imageViewMemberHead,
      @NonNull TextView textViewMemberNickname) {
    this.rootView = rootView;
    this.checkBoxApply = checkBoxApply;
    this.checkBoxDelete = checkBoxDelete;
    this.checkBoxReject = checkBoxReject;
    this.imageViewMemberHead = imageViewMemberHead;
    this.textViewMemberNickname = textViewMemberNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root is returned detached.
   */
  @NonNull
  public static LayoutVerifyMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so that the layout's own root reaches bind. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static LayoutVerifyMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_verify_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so when a lookup fails it names the failed id. For example, if
   * checkBox_delete is missing, checkBox_apply is found, the second lookup breaks out, and the
   * reject box, image and nickname are never searched.
   */
  @NonNull
  public static LayoutVerifyMemberItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBox_apply;
      // A null result passes the cast, so the null check after it still detects a missing view. A
      // view of another type throws ClassCastException here instead.
      CheckBox checkBoxApply = (CheckBox) rootView.findViewById(id);
      if (checkBoxApply == null) {
        break missingId;
      }

      id = R.id.checkBox_delete;
      CheckBox checkBoxDelete = (CheckBox) rootView.findViewById(id);
      if (checkBoxDelete == null) {
        break missingId;
      }

      id = R.id.checkBox_reject;
      CheckBox checkBoxReject = (CheckBox) rootView.findViewById(id);
      if (checkBoxReject == null) {
        break missingId;
      }

      id = R.id.imageView_member_head;
      // The layout element must be com.privovio.mobilebackend.generalTools.RoundedImageView or a
      // subclass, or the cast throws.
      RoundedImageView imageViewMemberHead = (RoundedImageView) rootView.findViewById(id);
      if (imageViewMemberHead == null) {
        break missingId;
      }

      id = R.id.textView_member_nickname;
      TextView textViewMemberNickname = (TextView) rootView.findViewById(id);
      if (textViewMemberNickname == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast throws if the top element is
      // not a LinearLayout.
      return new LayoutVerifyMemberItemBinding((LinearLayout) rootView, checkBoxApply,
          checkBoxDelete, checkBoxReject, imageViewMemberHead, textViewMemberNickname);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
