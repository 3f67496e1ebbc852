/*
 * Wraps the activity_chat_room_info layout in an object that holds non-null references to its root
 * LinearLayout and ten child views. Callers either inflate the layout through one of the two
 * inflate overloads, both of which end in bind, or pass an already inflated view straight to bind.
 * bind looks up each child by ID once, so later code reads fields instead of repeating lookups. If
 * any ID cannot be found, bind throws a NullPointerException naming the first missing one.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.RoundedImageView;

/**
 * The constructor is private, so instances come only from bind. Every field is final and set once,
 * so a binding reflects the view tree as it was at bind time.
 */
public final class ActivityChatRoomInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot, whose return type narrows the View of ViewBinding to LinearLayout so
   * callers get the concrete type without a cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonEnter;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final ImageButton imageButtonRoomInfoBack;

  /**
   * The generic findViewById result is cast to this type when bind assigns it, so the view under
   * imageView_chat_room_head must be a RoundedImageView or bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView imageViewChatRoomHead;

  @NonNull
  public final LinearLayout linearLayoutRoomInfoTopBar;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textViewMemberCount;

  @NonNull
  public final TextView textViewRoomCreator;

  @NonNull
  public final TextView textViewRoomDescription;

  @NonNull
  public final TextView textViewRoomTitle;

  /**
   * Parameters follow the field order, which is alphabetical after rootView. Several share a type,
   * so swapping two TextViews here or in the call from bind still compiles but binds the wrong
   * views.
   */
  private ActivityChatRoomInfoBinding(@NonNull LinearLayout rootView, @NonNull Button buttonEnter,
      @NonNull Button buttonOk, @NonNull ImageButton imageButtonRoomInfoBack,
      @NonNull RoundedImageView imageViewChatRoomHead,
      @NonNull LinearLayout linearLayoutRoomInfoTopBar, @NonNull TextView textView16,
      @NonNull TextView textViewMemberCount, @NonNull TextView textViewRoomCreator,
      @NonNull TextView textViewRoomDescription, @NonNull TextView textViewRoomTitle) {
    this.rootView = rootView;
    this.buttonEnter = buttonEnter;
    this.buttonOk = buttonOk;
    this.imageButtonRoomInfoBack = imageButtonRoomInfoBack;
    this.imageViewChatRoomHead = imageViewChatRoomHead;
    this.linearLayoutRoomInfoTopBar = linearLayoutRoomInfoTopBar;
    this.textView16 = textView16;
    this.textViewMemberCount = textViewMemberCount;
    this.textViewRoomCreator = textViewRoomCreator;
    this.textViewRoomDescription = textViewRoomDescription;
    this.textViewRoomTitle = textViewRoomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRoomInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so layout_
    // attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRoomInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout parameters. Attaching is done separately
    // below, so the inflated view itself is returned rather than the parent.
    View root = inflater.inflate(R.layout.activity_chat_room_info, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRoomInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the missing
    // view's ID. For example, if button_enter is found but button_ok is not, the block exits with
    // id equal to R.id.button_ok, and the message names that resource.
    missingId: {
      id = R.id.button_enter;
      Button buttonEnter = rootView.findViewById(id);
      if (buttonEnter == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = rootView.findViewById(id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.imageButton_room_info_back;
      ImageButton imageButtonRoomInfoBack = rootView.findViewById(id);
      if (imageButtonRoomInfoBack == null) {
        break missingId;
      }

      id = R.id.imageView_chat_room_head;
      RoundedImageView imageViewChatRoomHead = rootView.findViewById(id);
      if (imageViewChatRoomHead == null) {
        break missingId;
      }

      id = R.id.linearLayout_room_info_TopBar;
      LinearLayout linearLayoutRoomInfoTopBar = rootView.findViewById(id);
      if (linearLayoutRoomInfoTopBar == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = rootView.findViewById(id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView_member_count;
      TextView textViewMemberCount = rootView.findViewById(id);
      if (textViewMemberCount == null) {
        break missingId;
      }

      id = R.id.textView_room_creator;
      TextView textViewRoomCreator = rootView.findViewById(id);
      if (textViewRoomCreator == null) {
        break missingId;
      }

      id = R.id.textView_room_description;
      TextView textViewRoomDescription = rootView.findViewById(id);
      if (textViewRoomDescription == null) {
        break missingId;
      }

      id = R.id.textView_room_title;
      TextView textViewRoomTitle = rootView.findViewById(id);
      if (textViewRoomTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. The cast requires the given root to be a
      // LinearLayout, otherwise it throws ClassCastException.
      return new ActivityChatRoomInfoBinding((LinearLayout) rootView, buttonEnter, buttonOk,
          imageButtonRoomInfoBack, imageViewChatRoomHead, linearLayoutRoomInfoTopBar, textView16,
          textViewMemberCount, textViewRoomCreator, textViewRoomDescription, textViewRoomTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, which the
    // exception message then appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
