/*
 * Wraps an inflated layout_chat_room_item in final, non-null fields: a LinearLayout root plus ten
 * child views found by id. Both inflate overloads end in bind, and callers that already hold the
 * inflated root can call bind directly. bind looks up every child in a fixed order and builds the
 * instance only when all of them are found. Otherwise it throws a NullPointerException naming the
 * first id it could not find, so no instance ever has a null field.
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
import com.privovio.mobilebackend.generalTools.AutoResizeTextView;
import com.privovio.mobilebackend.generalTools.RoundedImageView;

public final class LayoutChatRoomItemBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which is typed as LinearLayout so callers need no
   * cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView imageViewChatRoomHead;

  @NonNull
  public final ImageView imageViewHighPopular;

  @NonNull
  public final ImageView imageViewLowPopular;

  @NonNull
  public final ImageView imageViewMediumPopular;

  @NonNull
  public final LinearLayout linearLayoutPopularity;

  @NonNull
  public final TextView textViewChatRoomName;

  @NonNull
  public final TextView textViewChatRoomOnlinePeopleCount;

  @NonNull
  public final TextView textViewLastMessage;

  @NonNull
  public final TextView textViewLastMessageTime;

  @NonNull
  public final AutoResizeTextView textViewUnreadCount;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private LayoutChatRoomItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView imageViewChatRoomHead, @NonNull ImageView imageViewHighPopular,
      @NonNull ImageView imageViewLowPopular, @NonNull ImageView imageViewMediumPopular,
      @NonNull LinearLayout linearLayoutPopularity, @NonNull TextView textViewChatRoomName,
      @NonNull TextView textViewChatRoomOnlinePeopleCount, @NonNull TextView textViewLastMessage,
      @NonNull TextView textViewLastMessageTime, @NonNull AutoResizeTextView textViewUnreadCount) {
    this.rootView = rootView;
    this.imageViewChatRoomHead = imageViewChatRoomHead;
    this.imageViewHighPopular = imageViewHighPopular;
    this.imageViewLowPopular = imageViewLowPopular;
    this.imageViewMediumPopular = imageViewMediumPopular;
    this.linearLayoutPopularity = linearLayoutPopularity;
    this.textViewChatRoomName = textViewChatRoomName;
    this.textViewChatRoomOnlinePeopleCount = textViewChatRoomOnlinePeopleCount;
    this.textViewLastMessage = textViewLastMessage;
    this.textViewLastMessageTime = textViewLastMessageTime;
    this.textViewUnreadCount = textViewUnreadCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatRoomItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are applied to the root, and the view stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatRoomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true. That way inflate returns
    // the inflated root rather than the parent, and bind receives the row itself. A non-null
    // parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.layout_chat_room_item, parent, false);
    if (attachToParent) {
      // Attaching is done here instead of by the inflater. A true attachToParent requires a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatRoomItemBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    missingId: {
      // Each step stores the id before the lookup. The first null breaks out, so only the first
      // absent view in this order is reported and later ones are never checked.
      id = R.id.imageView_chat_room_head;
      // findViewById also matches rootView itself. Assigning to RoundedImageView casts the result,
      // so a view of another class under this id throws ClassCastException rather than giving
      // null.
      RoundedImageView imageViewChatRoomHead = rootView.findViewById(id);
      if (imageViewChatRoomHead == null) {
        break missingId;
      }

      id = R.id.imageView_high_popular;
      ImageView imageViewHighPopular = rootView.findViewById(id);
      if (imageViewHighPopular == null) {
        break missingId;
      }

      id = R.id.imageView_low_popular;
      ImageView imageViewLowPopular = rootView.findViewById(id);
      if (imageViewLowPopular == null) {
        break missingId;
      }

      id = R.id.imageView_medium_popular;
      ImageView imageViewMediumPopular = rootView.findViewById(id);
      if (imageViewMediumPopular == null) {
        break missingId;
      }

      id = R.id.linearLayout_popularity;
      LinearLayout linearLayoutPopularity = rootView.findViewById(id);
      if (linearLayoutPopularity == null) {
        break missingId;
      }

      id = R.id.textView_chat_room_name;
      TextView textViewChatRoomName = rootView.findViewById(id);
      if (textViewChatRoomName == null) {
        break missingId;
      }

      id = R.id.textView_chat_room_online_people_count;
      TextView textViewChatRoomOnlinePeopleCount = rootView.findViewById(id);
      if (textViewChatRoomOnlinePeopleCount == null) {
        break missingId;
      }

      id = R.id.textView_last_message;
      TextView textViewLastMessage = rootView.findViewById(id);
      if (textViewLastMessage == null) {
        break missingId;
      }

      id = R.id.textView_last_message_time;
      TextView textViewLastMessageTime = rootView.findViewById(id);
      if (textViewLastMessageTime == null) {
        break missingId;
      }

      id = R.id.textView_unread_count;
      AutoResizeTextView textViewUnreadCount = rootView.findViewById(id);
      if (textViewUnreadCount == null) {
        break missingId;
      }

      // The cast requires the root of layout_chat_room_item to be a LinearLayout; binding any
      // other root type throws ClassCastException.
      return new LayoutChatRoomItemBinding((LinearLayout) rootView, imageViewChatRoomHead,
          imageViewHighPopular, imageViewLowPopular, imageViewMediumPopular, linearLayoutPopularity,
          textViewChatRoomName, textViewChatRoomOnlinePeopleCount, textViewLastMessage,
          textViewLastMessageTime, textViewUnreadCount);
    }
    // Example: if the first seven lookups succeed and textView_last_message is absent, id still
    // holds R.id.textView_last_message. getResourceName then turns it into a full resource name
    // ending in id/textView_last_message, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
