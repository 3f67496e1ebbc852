/*
 * Gives typed access to the views of the activity_create_chat_room layout, whose top view is a
 * LinearLayout. inflate builds the tree from that layout and passes it to bind, and bind can also
 * be called on an existing tree. bind checks each required view in turn: three EditTexts, a
 * CheckBox, a Button, an ImageButton, two RoundedImageViews and seven TextViews. The first one
 * missing stops the process with a NullPointerException that names its id. When all are present,
 * they are stored in final fields of a new instance, and getRoot returns the same root.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.RoundedImageView;

public final class ActivityCreateChatRoomBinding implements ViewBinding {
  /**
   * The bound tree's top view. bind casts it to LinearLayout, and getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public fields are final and set only through the private constructor. After a successful bind,
   * each one points into rootView's subtree and is non-null.
   */
  @NonNull
  public final Button buttonCreateChatRoom;

  @NonNull
  public final CheckBox checkBoxChatRoomIsPublic;

  @NonNull
  public final EditText editTextChatRoomDescription;

  @NonNull
  public final EditText editTextChatRoomSubTitle;

  @NonNull
  public final EditText editTextChatRoomTitle;

  @NonNull
  public final ImageButton imageButtonCreateChatRoomBack;

  @NonNull
  public final RoundedImageView imageViewChatRoomHeadSet;

  @NonNull
  public final RoundedImageView imageViewChatRoomImageSet;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textViewChatRoomCreate;

  @NonNull
  public final TextView textViewHint;

  /**
   * Callable only from bind within this class. It stores the arguments without validating them, so
   * the null checks in bind are what the NonNull annotations rest on.
   */
  private ActivityCreateChatRoomBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonCreateChatRoom, @NonNull CheckBox checkBoxChatRoomIsPublic,
      @NonNull EditText editTextChatRoomDescription, @NonNull EditText editTextChatRoomSubTitle,
      @NonNull EditText editTextChatRoomTitle, @NonNull ImageButton imageButtonCreateChatRoomBack,
      @NonNull RoundedImageView imageViewChatRoomHeadSet,
      @NonNull RoundedImageView imageViewChatRoomImageSet, @NonNull TextView textView10,
      @NonNull TextView textView12, @NonNull TextView textView14, @NonNull TextView textView24,
      @NonNull TextView textView9, @NonNull TextView textViewChatRoomCreate,
      @NonNull TextView textViewHint) {
    this.rootView = rootView;
    this.buttonCreateChatRoom = buttonCreateChatRoom;
    this.checkBoxChatRoomIsPublic = checkBoxChatRoomIsPublic;
    this.editTextChatRoomDescription = editTextChatRoomDescription;
    this.editTextChatRoomSubTitle = editTextChatRoomSubTitle;
    this.editTextChatRoomTitle = editTextChatRoomTitle;
    this.imageButtonCreateChatRoomBack = imageButtonCreateChatRoomBack;
    this.imageViewChatRoomHeadSet = imageViewChatRoomHeadSet;
    this.imageViewChatRoomImageSet = imageViewChatRoomImageSet;
    this.textView10 = textView10;
    this.textView12 = textView12;
    this.textView14 = textView14;
    this.textView24 = textView24;
    this.textView9 = textView9;
    this.textViewChatRoomCreate = textViewChatRoomCreate;
    this.textViewHint = textViewHint;
  }

  /**
   * The return type is narrowed to LinearLayout, so callers can use LinearLayout methods without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach. The root's layout params then come only from the layout
   * file.
   */
  @NonNull
  public static ActivityCreateChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate is given attach false even when a parent is supplied. The parent only shapes the
   * root's layout params, and addView below does the attaching. Passing attachToParent true
   * requires a non-null parent.
   */
  @NonNull
  public static ActivityCreateChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_chat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in field order, and the first null result ends the labeled block. For example,
   * if only editText_chat_room_title is missing, the three lookups before it succeed, and id is
   * left at that title's id for the message.
   */
  @NonNull
  public static ActivityCreateChatRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is written to id before its lookup so that the error path can name exactly the
      // view that was not found.
      id = R.id.button_create_chat_room;
      Button buttonCreateChatRoom = rootView.findViewById(R.id.button_create_chat_room);
      if (buttonCreateChatRoom == null) {
        break missingId;
      }

      id = R.id.checkBox_chat_room_isPublic;
      CheckBox checkBoxChatRoomIsPublic = rootView.findViewById(R.id.checkBox_chat_room_isPublic);
      if (checkBoxChatRoomIsPublic == null) {
        break missingId;
      }

      id = R.id.editText_chat_room_description;
      EditText editTextChatRoomDescription = rootView.findViewById(R.id.editText_chat_room_description);
      if (editTextChatRoomDescription == null) {
        break missingId;
      }

      id = R.id.editText_chat_room_subTitle;
      EditText editTextChatRoomSubTitle = rootView.findViewById(R.id.editText_chat_room_subTitle);
      if (editTextChatRoomSubTitle == null) {
        break missingId;
      }

      id = R.id.editText_chat_room_title;
      EditText editTextChatRoomTitle = rootView.findViewById(R.id.editText_chat_room_title);
      if (editTextChatRoomTitle == null) {
        break missingId;
      }

      id = R.id.imageButton_create_chat_room_back;
      ImageButton imageButtonCreateChatRoomBack = rootView.findViewById(R.id.imageButton_create_chat_room_back);
      if (imageButtonCreateChatRoomBack == null) {
        break missingId;
      }

      id = R.id.imageView_chat_room_head_set;
      // RoundedImageView comes from com.privovio.mobilebackend.generalTools. The layout must declare
      // that exact class, or a subclass of it, for this assignment to hold.
      RoundedImageView imageViewChatRoomHeadSet = rootView.findViewById(R.id.imageView_chat_room_head_set);
      if (imageViewChatRoomHeadSet == null) {
        break missingId;
      }

      id = R.id.imageView_chat_room_image_set;
      // findViewById infers its return type from this assignment. A view with this id but of an
      // unrelated class throws ClassCastException at this line instead of yielding null.
      RoundedImageView imageViewChatRoomImageSet = rootView.findViewById(R.id.imageView_chat_room_image_set);
      if (imageViewChatRoomImageSet == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = rootView.findViewById(R.id.textView10);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = rootView.findViewById(R.id.textView12);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = rootView.findViewById(R.id.textView14);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = rootView.findViewById(R.id.textView24);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(R.id.textView9);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textView_chatRoom_create;
      TextView textViewChatRoomCreate = rootView.findViewById(R.id.textView_chatRoom_create);
      if (textViewChatRoomCreate == null) {
        break missingId;
      }

      id = R.id.textView_hint;
      TextView textViewHint = rootView.findViewById(R.id.textView_hint);
      if (textViewHint == null) {
        break missingId;
      }

      // All fourteen child lookups passed. The root is cast, not looked up, so a root that is not
      // a LinearLayout throws ClassCastException here.
      return new ActivityCreateChatRoomBinding((LinearLayout) rootView, buttonCreateChatRoom,
          checkBoxChatRoomIsPublic, editTextChatRoomDescription, editTextChatRoomSubTitle,
          editTextChatRoomTitle, imageButtonCreateChatRoomBack, imageViewChatRoomHeadSet,
          imageViewChatRoomImageSet, textView10, textView12, textView14, textView24, textView9,
          textViewChatRoomCreate, textViewHint);
    }
    // Resolves the failing id through rootView's resources into package:id/entry form. An id these
    // resources cannot name throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name, for example ending in
    // id/textView_hint when that view is the first one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
