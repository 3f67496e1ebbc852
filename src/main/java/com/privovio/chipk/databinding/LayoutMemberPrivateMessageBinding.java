/*
 * Wraps the inflated member private-message layout: a LinearLayout root and eight required child
 * views, exposed as typed fields so callers skip repeated lookups. Both inflate overloads build
 * the view tree from the layout resource and pass it to bind. bind looks up each child by id in a
 * fixed order and either builds the binding or throws, naming the first id it could not find. The
 * constructor is private, so instances come only from bind, and every field is set once and is
 * never null afterwards.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.RoundedImageView;

public final class LayoutMemberPrivateMessageBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot. bind casts the passed view to LinearLayout, so a
   * layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView imageMemberHead;

  @NonNull
  public final ImageView imageViewReportOrBan;

  @NonNull
  public final LinearLayout sendPrivateInviteLayout;

  @NonNull
  public final LinearLayout sendPrivateMessageLayout;

  @NonNull
  public final LinearLayout sendReportOrBanLayout;

  @NonNull
  public final TextView textLikeCount;

  @NonNull
  public final TextView textMemberNickName;

  @NonNull
  public final TextView textViewReportOrBan;

  private LayoutMemberPrivateMessageBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView imageMemberHead, @NonNull ImageView imageViewReportOrBan,
      @NonNull LinearLayout sendPrivateInviteLayout,
      @NonNull LinearLayout sendPrivateMessageLayout,
      @NonNull LinearLayout sendReportOrBanLayout, @NonNull TextView textLikeCount,
      @NonNull TextView textMemberNickName, @NonNull TextView textViewReportOrBan) {
    this.rootView = rootView;
    this.imageMemberHead = imageMemberHead;
    this.imageViewReportOrBan = imageViewReportOrBan;
    this.sendPrivateInviteLayout = sendPrivateInviteLayout;
    this.sendPrivateMessageLayout = sendPrivateMessageLayout;
    this.sendReportOrBanLayout = sendReportOrBanLayout;
    this.textLikeCount = textLikeCount;
    this.textMemberNickName = textMemberNickName;
    this.textViewReportOrBan = textViewReportOrBan;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMemberPrivateMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's own layout_ attributes get no container to turn them
    // into layout params, and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMemberPrivateMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the root itself. The parent
    // is passed only so the inflater can build layout params for the root, and the view is added
    // by hand below when asked. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_member_private_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMemberPrivateMessageBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first view that was not found.
    int id;
    missingId: {
      id = R.id.image_member_head;
      // findViewById searches rootView and all its descendants. A null result means nothing in the
      // tree has this id.
      RoundedImageView imageMemberHead = rootView.findViewById(id);
      if (imageMemberHead == null) {
        break missingId;
      }

      id = R.id.imageView_reportOrBan;
      ImageView imageViewReportOrBan = rootView.findViewById(id);
      if (imageViewReportOrBan == null) {
        break missingId;
      }

      id = R.id.sendPrivateInviteLayout;
      LinearLayout sendPrivateInviteLayout = rootView.findViewById(id);
      if (sendPrivateInviteLayout == null) {
        break missingId;
      }

      id = R.id.sendPrivateMessageLayout;
      LinearLayout sendPrivateMessageLayout = rootView.findViewById(id);
      if (sendPrivateMessageLayout == null) {
        break missingId;
      }

      id = R.id.sendReportOrBanLayout;
      LinearLayout sendReportOrBanLayout = rootView.findViewById(id);
      if (sendReportOrBanLayout == null) {
        break missingId;
      }

      id = R.id.text_like_count;
      TextView textLikeCount = rootView.findViewById(id);
      if (textLikeCount == null) {
        break missingId;
      }

      id = R.id.text_member_nick_name;
      TextView textMemberNickName = rootView.findViewById(id);
      if (textMemberNickName == null) {
        break missingId;
      }

      id = R.id.textView_reportOrBan;
      TextView textViewReportOrBan = rootView.findViewById(id);
      if (textViewReportOrBan == null) {
        break missingId;
      }

      return new LayoutMemberPrivateMessageBinding((LinearLayout) rootView, imageMemberHead,
          imageViewReportOrBan, sendPrivateInviteLayout, sendPrivateMessageLayout,
          sendReportOrBanLayout, textLikeCount, textMemberNickName, textViewReportOrBan);
    }
    // Example: if image_member_head is found but imageView_reportOrBan is not, id still holds
    // imageView_reportOrBan's value here, so the message names that resource. When several views
    // are missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
