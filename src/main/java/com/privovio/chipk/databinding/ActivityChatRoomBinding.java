/*
 * Binds the chat room screen's layout to typed references. It inflates the layout, or takes a root
 * that is already inflated, then looks up each child view it needs by id and keeps it in a final
 * public field. Both inflate overloads lead into bind, which runs every lookup in a fixed order
 * and only then calls the private constructor, so a binding object exists only when all views were
 * found. When a lookup fails, bind stops at that id and throws with the id's resource name; it
 * never returns a partly filled binding. The object holds nothing but these view references and
 * never reassigns them after construction.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.AutoResizeTextView;

/**
 * Implements ViewBinding, so a caller takes getRoot as the view to display and reaches the
 * children through the sixty public fields below, all fixed for the life of the binding.
 */
public final class ActivityChatRoomBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view bind searched, cast to
   * RelativeLayout, so the layout's root must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is set once, by the constructor, from the bind lookup of the same name. It
   * therefore refers to a view at or beneath rootView from one particular inflation, because
   * findViewById also checks the view it is called on.
   */
  @NonNull
  public final Button ButtonCancelVerify;

  @NonNull
  public final LinearLayout StickerView;

  @NonNull
  public final ImageButton buttonAddToGallery;

  @NonNull
  public final Button buttonCancelDeleteMessage;

  @NonNull
  public final Button buttonChatroomDisplay;

  @NonNull
  public final Button buttonConfirmDeleteMessage;

  @NonNull
  public final Button buttonJoinRoom;

  @NonNull
  public final Button buttonOfferDisplay;

  @NonNull
  public final Button buttonRollToBottom;

  @NonNull
  public final ImageButton buttonSendMessage;

  @NonNull
  public final ImageButton buttonShowSticker;

  @NonNull
  public final ImageButton buttonUsedSticker;

  @NonNull
  public final Button buttonVerify;

  @NonNull
  public final LinearLayout countDownLayout;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final TextView countDownTimeText;

  @NonNull
  public final EditText editTextMessage;

  @NonNull
  public final FrameLayout frameLayoutButtonCancelVerify;

  @NonNull
  public final FrameLayout frameLayoutButtonVerify;

  @NonNull
  public final GridView gridViewSticker;

  @NonNull
  public final ImageButton imageButtonBack;

  /**
   * Typed as LinearLayout, not ImageButton. bind assigns the lookup result to this type, so the
   * view under this id must be a LinearLayout or a subclass, or the assignment throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout imageButtonSendInvite;

  @NonNull
  public final TextView imageButtonSendInviteText;

  @NonNull
  public final ImageButton imageButtonSetting;

  @NonNull
  public final ImageButton imageButtonShare;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageViewButtonVerify;

  @NonNull
  public final LinearLayout layoutConfirmDeleteMessage;

  @NonNull
  public final LinearLayout layoutOffer;

  @NonNull
  public final LinearLayout layoutOfferSelect;

  @NonNull
  public final LinearLayout linearLayourApply;

  /**
   * Typed as FrameLayout. Only FrameLayout members are reachable through this reference, whatever
   * the field name suggests.
   */
  @NonNull
  public final FrameLayout linearLayourMain;

  @NonNull
  public final LinearLayout linearLayoutBottomBar;

  @NonNull
  public final LinearLayout linearLayoutCenterRegion;

  @NonNull
  public final LinearLayout linearLayoutFolders;

  @NonNull
  public final LinearLayout linearLayoutTopBar;

  @NonNull
  public final LinearLayout linearLayoutViewEmpty;

  @NonNull
  public final LinearLayout linearlayoutSendinvite;

  @NonNull
  public final LinearLayout linearlayoutSendmessage;

  @NonNull
  public final LinearLayout linearlayoutTimeLeft;

  @NonNull
  public final ListView listViewMessage;

  @NonNull
  public final TextView liveCreatorText;

  @NonNull
  public final FrameLayout liveLayout;

  @NonNull
  public final TextView liveTimeText;

  @NonNull
  public final TextView liveTitleText;

  /**
   * liveWebView and offerWebView come from separate ids, so they are two distinct WebView
   * instances. Settings or content loaded in one do not carry over to the other.
   */
  @NonNull
  public final WebView liveWebView;

  @NonNull
  public final TextView offerTimeLeft;

  @NonNull
  public final WebView offerWebView;

  @NonNull
  public final LinearLayout privateMessageGuideMask;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout progressView;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textViewButtonVerify;

  @NonNull
  public final TextView textViewChatRoomName;

  @NonNull
  public final TextView textViewChatRoomOnlinePeople;

  @NonNull
  public final TextView textViewLiveLine;

  @NonNull
  public final TextView textViewLiveMemberCount;

  /**
   * The only field whose type comes from outside the Android framework. bind assigns the found
   * view to AutoResizeTextView, so the layout must place that class, or a subclass, under this id.
   */
  @NonNull
  public final AutoResizeTextView textViewVerifyMemberCount;

  /**
   * Private, so a binding can only be built through bind, which has already checked every argument
   * for null. The parameter order must match the argument list in bind. Swapping two parameters of
   * the same type would still compile but would wire the wrong views to the fields.
   */
  private ActivityChatRoomBinding(@NonNull RelativeLayout rootView, @NonNull Button ButtonCancelVerify,
      @NonNull LinearLayout StickerView, @NonNull ImageButton buttonAddToGallery,
      @NonNull Button buttonCancelDeleteMessage, @NonNull Button buttonChatroomDisplay,
      @NonNull Button buttonConfirmDeleteMessage, @NonNull Button buttonJoinRoom,
      @NonNull Button buttonOfferDisplay, @NonNull Button buttonRollToBottom,
      @NonNull ImageButton buttonSendMessage, @NonNull ImageButton buttonShowSticker,
      @NonNull ImageButton buttonUsedSticker, @NonNull Button buttonVerify,
      @NonNull LinearLayout countDownLayout, @NonNull TextView countDownText,
      @NonNull TextView countDownTimeText, @NonNull EditText editTextMessage,
      @NonNull FrameLayout frameLayoutButtonCancelVerify,
      @NonNull FrameLayout frameLayoutButtonVerify, @NonNull GridView gridViewSticker,
      @NonNull ImageButton imageButtonBack, @NonNull LinearLayout imageButtonSendInvite,
      @NonNull TextView imageButtonSendInviteText, @NonNull ImageButton imageButtonSetting,
      @NonNull ImageButton imageButtonShare, @NonNull ImageView imageView4,
      @NonNull ImageView imageViewButtonVerify,
      @NonNull LinearLayout layoutConfirmDeleteMessage, @NonNull LinearLayout layoutOffer,
      @NonNull LinearLayout layoutOfferSelect, @NonNull LinearLayout linearLayourApply,
      @NonNull FrameLayout linearLayourMain, @NonNull LinearLayout linearLayoutBottomBar,
      @NonNull LinearLayout linearLayoutCenterRegion, @NonNull LinearLayout linearLayoutFolders,
      @NonNull LinearLayout linearLayoutTopBar, @NonNull LinearLayout linearLayoutViewEmpty,
      @NonNull LinearLayout linearlayoutSendinvite, @NonNull LinearLayout linearlayoutSendmessage,
      @NonNull LinearLayout linearlayoutTimeLeft, @NonNull ListView listViewMessage,
      @NonNull TextView liveCreatorText, @NonNull FrameLayout liveLayout,
      @NonNull TextView liveTimeText, @NonNull TextView liveTitleText,
      @NonNull WebView liveWebView, @NonNull TextView offerTimeLeft,
      @NonNull WebView offerWebView, @NonNull LinearLayout privateMessageGuideMask,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout progressView,
      @NonNull TextView textView15, @NonNull TextView textView17, @NonNull TextView textView21,
      @NonNull TextView textViewButtonVerify, @NonNull TextView textViewChatRoomName,
      @NonNull TextView textViewChatRoomOnlinePeople, @NonNull TextView textViewLiveLine,
      @NonNull TextView textViewLiveMemberCount,
      @NonNull AutoResizeTextView textViewVerifyMemberCount) {
    // Plain assignments with no checks of their own. The non-null guarantee on every field rests
    // entirely on bind breaking out whenever a lookup returns null.
    this.rootView = rootView;
    this.ButtonCancelVerify = ButtonCancelVerify;
    this.StickerView = StickerView;
    this.buttonAddToGallery = buttonAddToGallery;
    this.buttonCancelDeleteMessage = buttonCancelDeleteMessage;
    this.buttonChatroomDisplay = buttonChatroomDisplay;
    this.buttonConfirmDeleteMessage = buttonConfirmDeleteMessage;
    this.buttonJoinRoom = buttonJoinRoom;
    this.buttonOfferDisplay = buttonOfferDisplay;
    this.buttonRollToBottom = buttonRollToBottom;
    this.buttonSendMessage = buttonSendMessage;
    this.buttonShowSticker = buttonShowSticker;
    this.buttonUsedSticker = buttonUsedSticker;
    this.buttonVerify = buttonVerify;
    this.countDownLayout = countDownLayout;
    this.countDownText = countDownText;
    this.countDownTimeText = countDownTimeText;
    this.editTextMessage = editTextMessage;
    this.frameLayoutButtonCancelVerify = frameLayoutButtonCancelVerify;
    this.frameLayoutButtonVerify = frameLayoutButtonVerify;
    this.gridViewSticker = gridViewSticker;
    this.imageButtonBack = imageButtonBack;
    this.imageButtonSendInvite = imageButtonSendInvite;
    this.imageButtonSendInviteText = imageButtonSendInviteText;
    this.imageButtonSetting = imageButtonSetting;
    this.imageButtonShare = imageButtonShare;
    this.imageView4 = imageView4;
    this.imageViewButtonVerify = imageViewButtonVerify;
    this.layoutConfirmDeleteMessage = layoutConfirmDeleteMessage;
    this.layoutOffer = layoutOffer;
    this.layoutOfferSelect = layoutOfferSelect;
    this.linearLayourApply = linearLayourApply;
    this.linearLayourMain = linearLayourMain;
    this.linearLayoutBottomBar = linearLayoutBottomBar;
    this.linearLayoutCenterRegion = linearLayoutCenterRegion;
    this.linearLayoutFolders = linearLayoutFolders;
    this.linearLayoutTopBar = linearLayoutTopBar;
    this.linearLayoutViewEmpty = linearLayoutViewEmpty;
    this.linearlayoutSendinvite = linearlayoutSendinvite;
    this.linearlayoutSendmessage = linearlayoutSendmessage;
    this.linearlayoutTimeLeft = linearlayoutTimeLeft;
    this.listViewMessage = listViewMessage;
    this.liveCreatorText = liveCreatorText;
    this.liveLayout = liveLayout;
    this.liveTimeText = liveTimeText;
    this.liveTitleText = liveTitleText;
    this.liveWebView = liveWebView;
    this.offerTimeLeft = offerTimeLeft;
    this.offerWebView = offerWebView;
    this.privateMessageGuideMask = privateMessageGuideMask;
    this.progressBar = progressBar;
    this.progressView = progressView;
    this.textView15 = textView15;
    this.textView17 = textView17;
    this.textView21 = textView21;
    this.textViewButtonVerify = textViewButtonVerify;
    this.textViewChatRoomName = textViewChatRoomName;
    this.textViewChatRoomOnlinePeople = textViewChatRoomOnlinePeople;
    this.textViewLiveLine = textViewLiveLine;
    this.textViewLiveMemberCount = textViewLiveMemberCount;
    this.textViewVerifyMemberCount = textViewVerifyMemberCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root handed to bind. After inflate with attachToParent true, this is the view
    // that was added to parent, not parent itself.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached. Layout attributes on the root that
   * need a parent to resolve are not applied, and attaching the view is left to the caller.
   */
  @NonNull
  public static ActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attach false, the only pair that works without a parent. Attach true
    // would reach addView on a null parent.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and can add it to parent. Precondition: when attachToParent is true,
   * parent must be non-null. Otherwise addView throws NullPointerException after inflation has
   * already taken place.
   */
  @NonNull
  public static ActivityChatRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when the caller asked to attach. With false, LayoutInflater
    // returns the layout's own root rather than parent, and that root is what bind must search and
    // cast. Parent is still passed so the root's layout parameters are built for that parent's
    // type.
    View root = inflater.inflate(R.layout.activity_chat_room, parent, false);
    if (attachToParent) {
      // Attaching happens here, after inflation, so the same root object is both added to parent
      // and handed to bind.
      parent.addView(root);
    }
    // The lookups run after the root is attached. If bind then throws for a missing view, the root
    // has already been added to parent and stays there.
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere. rootView must be the root of this layout, because every id
   * is searched beneath it and the root itself is cast to RelativeLayout at the end.
   */
  @NonNull
  public static ActivityChatRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // A labeled block that serves as an early exit. Any failed lookup breaks out of it and skips
    // the return. Control then falls to the code after the block, where id still holds the id of
    // the lookup that failed.
    missingId: {
      id = R.id.Button_cancel_Verify;
      // findViewById is generic, so its result is cast to the declared local type. A view of an
      // unrelated class under this id throws ClassCastException here; it does not take the
      // missing-id path.
      Button ButtonCancelVerify = rootView.findViewById(id);
      if (ButtonCancelVerify == null) {
        // Only the first missing view in this fixed order is reported. Later lookups are never
        // attempted, so one exception can hide further missing ids.
        break missingId;
      }

      // Example: if both StickerView and gridView_sticker were absent, the first lookup succeeds
      // and id becomes the StickerView id. That lookup returns null, the block is left, and the
      // message names only the StickerView resource, even though gridView_sticker is also missing.
      id = R.id.StickerView;
      LinearLayout StickerView = rootView.findViewById(id);
      if (StickerView == null) {
        break missingId;
      }

      id = R.id.button_addToGallery;
      ImageButton buttonAddToGallery = rootView.findViewById(id);
      if (buttonAddToGallery == null) {
        break missingId;
      }

      id = R.id.button_cancel_delete_message;
      Button buttonCancelDeleteMessage = rootView.findViewById(id);
      if (buttonCancelDeleteMessage == null) {
        break missingId;
      }

      id = R.id.button_chatroom_display;
      Button buttonChatroomDisplay = rootView.findViewById(id);
      if (buttonChatroomDisplay == null) {
        break missingId;
      }

      id = R.id.button_confirm_delete_message;
      Button buttonConfirmDeleteMessage = rootView.findViewById(id);
      if (buttonConfirmDeleteMessage == null) {
        break missingId;
      }

      id = R.id.button_join_room;
      Button buttonJoinRoom = rootView.findViewById(id);
      if (buttonJoinRoom == null) {
        break missingId;
      }

      id = R.id.button_offer_display;
      Button buttonOfferDisplay = rootView.findViewById(id);
      if (buttonOfferDisplay == null) {
        break missingId;
      }

      id = R.id.button_rollToBottom;
      Button buttonRollToBottom = rootView.findViewById(id);
      if (buttonRollToBottom == null) {
        break missingId;
      }

      id = R.id.button_send_message;
      ImageButton buttonSendMessage = rootView.findViewById(id);
      if (buttonSendMessage == null) {
        break missingId;
      }

      id = R.id.button_show_sticker;
      ImageButton buttonShowSticker = rootView.findViewById(id);
      if (buttonShowSticker == null) {
        break missingId;
      }

      id = R.id.button_usedSticker;
      ImageButton buttonUsedSticker = rootView.findViewById(id);
      if (buttonUsedSticker == null) {
        break missingId;
      }

      id = R.id.button_Verify;
      Button buttonVerify = rootView.findViewById(id);
      if (buttonVerify == null) {
        break missingId;
      }

      id = R.id.count_down_layout;
      LinearLayout countDownLayout = rootView.findViewById(id);
      if (countDownLayout == null) {
        break missingId;
      }

      id = R.id.count_down_text;
      TextView countDownText = rootView.findViewById(id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.count_down_time_text;
      TextView countDownTimeText = rootView.findViewById(id);
      if (countDownTimeText == null) {
        break missingId;
      }

      id = R.id.editText_message;
      EditText editTextMessage = rootView.findViewById(id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.frameLayout_button_cancel_Verify;
      FrameLayout frameLayoutButtonCancelVerify = rootView.findViewById(id);
      if (frameLayoutButtonCancelVerify == null) {
        break missingId;
      }

      id = R.id.frameLayout_button_Verify;
      FrameLayout frameLayoutButtonVerify = rootView.findViewById(id);
      if (frameLayoutButtonVerify == null) {
        break missingId;
      }

      id = R.id.gridView_sticker;
      GridView gridViewSticker = rootView.findViewById(id);
      if (gridViewSticker == null) {
        break missingId;
      }

      id = R.id.imageButton_back;
      ImageButton imageButtonBack = rootView.findViewById(id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.image_button_send_invite;
      LinearLayout imageButtonSendInvite = rootView.findViewById(id);
      if (imageButtonSendInvite == null) {
        break missingId;
      }

      id = R.id.image_button_send_invite_text;
      TextView imageButtonSendInviteText = rootView.findViewById(id);
      if (imageButtonSendInviteText == null) {
        break missingId;
      }

      id = R.id.imageButton_Setting;
      ImageButton imageButtonSetting = rootView.findViewById(id);
      if (imageButtonSetting == null) {
        break missingId;
      }

      id = R.id.imageButton_Share;
      ImageButton imageButtonShare = rootView.findViewById(id);
      if (imageButtonShare == null) {
        break missingId;
      }

      // A field name that looks unrelated to the others still follows the same pattern: record the
      // id, look up the view, break on null. The position of each lookup in this sequence decides
      // which missing id gets reported.
      id = R.id.imageView4;
      ImageView imageView4 = rootView.findViewById(id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView_button_Verify;
      ImageView imageViewButtonVerify = rootView.findViewById(id);
      if (imageViewButtonVerify == null) {
        break missingId;
      }

      id = R.id.layout_confirm_delete_message;
      LinearLayout layoutConfirmDeleteMessage = rootView.findViewById(id);
      if (layoutConfirmDeleteMessage == null) {
        break missingId;
      }

      id = R.id.layout_offer;
      LinearLayout layoutOffer = rootView.findViewById(id);
      if (layoutOffer == null) {
        break missingId;
      }

      id = R.id.layout_offer_select;
      LinearLayout layoutOfferSelect = rootView.findViewById(id);
      if (layoutOfferSelect == null) {
        break missingId;
      }

      id = R.id.linearLayour_apply;
      LinearLayout linearLayourApply = rootView.findViewById(id);
      if (linearLayourApply == null) {
        break missingId;
      }

      id = R.id.linearLayour_main;
      FrameLayout linearLayourMain = rootView.findViewById(id);
      if (linearLayourMain == null) {
        break missingId;
      }

      id = R.id.linearLayout_BottomBar;
      LinearLayout linearLayoutBottomBar = rootView.findViewById(id);
      if (linearLayoutBottomBar == null) {
        break missingId;
      }

      id = R.id.linearLayout_CenterRegion;
      LinearLayout linearLayoutCenterRegion = rootView.findViewById(id);
      if (linearLayoutCenterRegion == null) {
        break missingId;
      }

      id = R.id.linearLayout_folders;
      LinearLayout linearLayoutFolders = rootView.findViewById(id);
      if (linearLayoutFolders == null) {
        break missingId;
      }

      id = R.id.linearLayout_TopBar;
      LinearLayout linearLayoutTopBar = rootView.findViewById(id);
      if (linearLayoutTopBar == null) {
        break missingId;
      }

      id = R.id.linearLayout_view_empty;
      LinearLayout linearLayoutViewEmpty = rootView.findViewById(id);
      if (linearLayoutViewEmpty == null) {
        break missingId;
      }

      id = R.id.linearlayout_sendinvite;
      LinearLayout linearlayoutSendinvite = rootView.findViewById(id);
      if (linearlayoutSendinvite == null) {
        break missingId;
      }

      id = R.id.linearlayout_sendmessage;
      LinearLayout linearlayoutSendmessage = rootView.findViewById(id);
      if (linearlayoutSendmessage == null) {
        break missingId;
      }

      id = R.id.linearlayout_TimeLeft;
      LinearLayout linearlayoutTimeLeft = rootView.findViewById(id);
      if (linearlayoutTimeLeft == null) {
        break missingId;
      }

      id = R.id.listView_message;
      ListView listViewMessage = rootView.findViewById(id);
      if (listViewMessage == null) {
        break missingId;
      }

      id = R.id.live_creator_text;
      TextView liveCreatorText = rootView.findViewById(id);
      if (liveCreatorText == null) {
        break missingId;
      }

      id = R.id.live_layout;
      FrameLayout liveLayout = rootView.findViewById(id);
      if (liveLayout == null) {
        break missingId;
      }

      id = R.id.live_time_text;
      TextView liveTimeText = rootView.findViewById(id);
      if (liveTimeText == null) {
        break missingId;
      }

      id = R.id.live_title_text;
      TextView liveTitleText = rootView.findViewById(id);
      if (liveTitleText == null) {
        break missingId;
      }

      id = R.id.live_webView;
      WebView liveWebView = rootView.findViewById(id);
      if (liveWebView == null) {
        break missingId;
      }

      id = R.id.offer_time_left;
      TextView offerTimeLeft = rootView.findViewById(id);
      if (offerTimeLeft == null) {
        break missingId;
      }

      id = R.id.offer_webView;
      WebView offerWebView = rootView.findViewById(id);
      if (offerWebView == null) {
        break missingId;
      }

      id = R.id.privateMessageGuideMask;
      LinearLayout privateMessageGuideMask = rootView.findViewById(id);
      if (privateMessageGuideMask == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressView;
      RelativeLayout progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = rootView.findViewById(id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = rootView.findViewById(id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = rootView.findViewById(id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView_button_Verify;
      TextView textViewButtonVerify = rootView.findViewById(id);
      if (textViewButtonVerify == null) {
        break missingId;
      }

      id = R.id.textView_chatRoomName;
      TextView textViewChatRoomName = rootView.findViewById(id);
      if (textViewChatRoomName == null) {
        break missingId;
      }

      id = R.id.textView_chatRoomOnlinePeople;
      TextView textViewChatRoomOnlinePeople = rootView.findViewById(id);
      if (textViewChatRoomOnlinePeople == null) {
        break missingId;
      }

      id = R.id.textView_LiveLine;
      TextView textViewLiveLine = rootView.findViewById(id);
      if (textViewLiveLine == null) {
        break missingId;
      }

      id = R.id.textView_LiveMemberCount;
      TextView textViewLiveMemberCount = rootView.findViewById(id);
      if (textViewLiveMemberCount == null) {
        break missingId;
      }

      id = R.id.textView_verify_member_count;
      // The last lookup. Passing its check means every id matched a view that fits its declared
      // type.
      AutoResizeTextView textViewVerifyMemberCount = rootView.findViewById(id);
      if (textViewVerifyMemberCount == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A root that is not a RelativeLayout
      // therefore throws ClassCastException even when every child was found. Arguments are passed
      // in the constructor's parameter order.
      return new ActivityChatRoomBinding((RelativeLayout) rootView, ButtonCancelVerify, StickerView,
          buttonAddToGallery, buttonCancelDeleteMessage, buttonChatroomDisplay,
          buttonConfirmDeleteMessage, buttonJoinRoom, buttonOfferDisplay, buttonRollToBottom,
          buttonSendMessage, buttonShowSticker, buttonUsedSticker, buttonVerify, countDownLayout,
          countDownText, countDownTimeText, editTextMessage, frameLayoutButtonCancelVerify,
          frameLayoutButtonVerify, gridViewSticker, imageButtonBack, imageButtonSendInvite,
          imageButtonSendInviteText, imageButtonSetting, imageButtonShare, imageView4,
          imageViewButtonVerify, layoutConfirmDeleteMessage, layoutOffer, layoutOfferSelect,
          linearLayourApply, linearLayourMain, linearLayoutBottomBar, linearLayoutCenterRegion,
          linearLayoutFolders, linearLayoutTopBar, linearLayoutViewEmpty, linearlayoutSendinvite,
          linearlayoutSendmessage, linearlayoutTimeLeft, listViewMessage, liveCreatorText,
          liveLayout, liveTimeText, liveTitleText, liveWebView, offerTimeLeft, offerWebView,
          privateMessageGuideMask, progressBar, progressView, textView15, textView17, textView21,
          textViewButtonVerify, textViewChatRoomName, textViewChatRoomOnlinePeople,
          textViewLiveLine, textViewLiveMemberCount, textViewVerifyMemberCount);
    }
    // Reached only through a break. getResourceName turns the numeric id recorded before the
    // failed lookup into its package:type/entry name, so the message identifies the view by its
    // layout id rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that wants to handle a missing view must catch that
    // type. The message is the fixed prefix followed directly by the resource name, with no
    // separator added by concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
