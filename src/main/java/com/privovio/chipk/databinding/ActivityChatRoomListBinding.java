/*
 * Binds the activity_chat_room_list layout, which has a LinearLayout root and 25 required child
 * views. Fifteen of them form five matching sets of a LinearLayout, an ImageView and a TextView,
 * named bot, hot, live, my and pro, next to a search EditText, a back button, a ListView and
 * several container layouts and titles. The inflate overloads delegate to bind, which resolves
 * every child once in a fixed order. The result is an immutable holder whose fields stand in for
 * repeated findViewById calls. A single missing ID aborts the whole bind with a
 * NullPointerException that names it.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Only the static factories create instances. Once built, each field always points to the view
 * found at bind time, even if the hierarchy changes later.
 */
public final class ActivityChatRoomListBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout. bind casts the passed root to this type, so a layout
   * whose root is a different view type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from editText_query_string. Like every child here, it must exist somewhere under the
   * root, since findViewById searches the root and its descendants.
   */
  @NonNull
  public final EditText editTextQueryString;

  @NonNull
  public final ImageButton imageButtonBack;

  /**
   * First of five ImageViews, one per set: bot, hot, live, my and pro. Each is resolved from its
   * own imageView_*_roomList ID, so all five must be present in the layout.
   */
  @NonNull
  public final ImageView imageViewBotRoomList;

  @NonNull
  public final ImageView imageViewHotRoomList;

  @NonNull
  public final ImageView imageViewLiveRoomList;

  @NonNull
  public final ImageView imageViewMyRoomList;

  @NonNull
  public final ImageView imageViewProRoomList;

  /**
   * The five layout_*_roomList containers pair with the ImageViews above and the TextViews below
   * by name. bind finds each one independently, with no check that they are nested together.
   */
  @NonNull
  public final LinearLayout layoutBotRoomList;

  @NonNull
  public final LinearLayout layoutHotRoomList;

  @NonNull
  public final LinearLayout layoutLiveRoomList;

  @NonNull
  public final LinearLayout layoutMyRoomList;

  @NonNull
  public final LinearLayout layoutProRoomList;

  /**
   * These five LinearLayouts are separate from the set containers and are looked up right after
   * them in bind.
   */
  @NonNull
  public final LinearLayout linearLayoutActionbar;

  @NonNull
  public final LinearLayout linearLayoutNoLiveText;

  @NonNull
  public final LinearLayout linearLayoutRecommendText;

  @NonNull
  public final LinearLayout linearLayoutSearch;

  @NonNull
  public final LinearLayout linearLayoutTab;

  /**
   * ListView found by listView_chat_room. The binding only holds the reference, and anything put
   * into the list is handled elsewhere.
   */
  @NonNull
  public final ListView listViewChatRoom;

  /**
   * The five textView_*_roomList views complete the sets. They are bound after the ListView,
   * following the alphabetical order bind uses throughout.
   */
  @NonNull
  public final TextView textViewBotRoomList;

  @NonNull
  public final TextView textViewHotRoomList;

  @NonNull
  public final TextView textViewLiveRoomList;

  @NonNull
  public final TextView textViewMyRoomList;

  @NonNull
  public final TextView textViewProRoomList;

  /**
   * The last two TextViews, textView_release_title and textView_title, are the final lookups in
   * bind. So if both were missing, the error would name textView_release_title.
   */
  @NonNull
  public final TextView textViewReleaseTitle;

  @NonNull
  public final TextView textViewTitle;

  /**
   * The 26 parameters, the root first and then the children alphabetically, must line up with the
   * call in bind. Many share a type (ten LinearLayouts besides the root, seven TextViews), so a
   * reordering mistake compiles and silently binds the wrong view. Adding a view means editing the
   * field, this list, the assignments and the bind call together.
   */
  private ActivityChatRoomListBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextQueryString, @NonNull ImageButton imageButtonBack,
      @NonNull ImageView imageViewBotRoomList, @NonNull ImageView imageViewHotRoomList,
      @NonNull ImageView imageViewLiveRoomList, @NonNull ImageView imageViewMyRoomList,
      @NonNull ImageView imageViewProRoomList, @NonNull LinearLayout layoutBotRoomList,
      @NonNull LinearLayout layoutHotRoomList, @NonNull LinearLayout layoutLiveRoomList,
      @NonNull LinearLayout layoutMyRoomList, @NonNull LinearLayout layoutProRoomList,
      @NonNull LinearLayout linearLayoutActionbar, @NonNull LinearLayout linearLayoutNoLiveText,
      @NonNull LinearLayout linearLayoutRecommendText, @NonNull LinearLayout linearLayoutSearch,
      @NonNull LinearLayout linearLayoutTab, @NonNull ListView listViewChatRoom,
      @NonNull TextView textViewBotRoomList, @NonNull TextView textViewHotRoomList,
      @NonNull TextView textViewLiveRoomList, @NonNull TextView textViewMyRoomList,
      @NonNull TextView textViewProRoomList, @NonNull TextView textViewReleaseTitle,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.editTextQueryString = editTextQueryString;
    this.imageButtonBack = imageButtonBack;
    this.imageViewBotRoomList = imageViewBotRoomList;
    this.imageViewHotRoomList = imageViewHotRoomList;
    this.imageViewLiveRoomList = imageViewLiveRoomList;
    this.imageViewMyRoomList = imageViewMyRoomList;
    this.imageViewProRoomList = imageViewProRoomList;
    this.layoutBotRoomList = layoutBotRoomList;
    this.layoutHotRoomList = layoutHotRoomList;
    this.layoutLiveRoomList = layoutLiveRoomList;
    this.layoutMyRoomList = layoutMyRoomList;
    this.layoutProRoomList = layoutProRoomList;
    this.linearLayoutActionbar = linearLayoutActionbar;
    this.linearLayoutNoLiveText = linearLayoutNoLiveText;
    this.linearLayoutRecommendText = linearLayoutRecommendText;
    this.linearLayoutSearch = linearLayoutSearch;
    this.linearLayoutTab = linearLayoutTab;
    this.listViewChatRoom = listViewChatRoom;
    this.textViewBotRoomList = textViewBotRoomList;
    this.textViewHotRoomList = textViewHotRoomList;
    this.textViewLiveRoomList = textViewLiveRoomList;
    this.textViewMyRoomList = textViewMyRoomList;
    this.textViewProRoomList = textViewProRoomList;
    this.textViewReleaseTitle = textViewReleaseTitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatRoomListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attaching off. The root then has no parent to supply layout
    // parameters, and the caller is left to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRoomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the new root view instead of the parent,
    // which bind needs.
    View root = inflater.inflate(R.layout.activity_chat_room_list, parent, false);
    // With attachToParent true, a null parent makes addView throw, so callers that attach must
    // supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends here, so lookup failures surface from bind whichever entry point was
    // used.
    return bind(root);
  }

  @NonNull
  public static ActivityChatRoomListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block turns each missing view into a jump to the error path, skipping the
    // remaining lookups. id always holds the last ID tried, so it identifies the view whose lookup
    // failed.
    missingId: {
      id = R.id.editText_query_string;
      EditText editTextQueryString = rootView.findViewById(id);
      // A break at this first check means the layout lacks editText_query_string. No later views
      // are searched, so the message reports only this one.
      if (editTextQueryString == null) {
        break missingId;
      }

      id = R.id.imageButton_back;
      ImageButton imageButtonBack = rootView.findViewById(id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.imageView_bot_roomList;
      ImageView imageViewBotRoomList = rootView.findViewById(id);
      if (imageViewBotRoomList == null) {
        break missingId;
      }

      id = R.id.imageView_hot_roomList;
      ImageView imageViewHotRoomList = rootView.findViewById(id);
      if (imageViewHotRoomList == null) {
        break missingId;
      }

      id = R.id.imageView_live_roomList;
      ImageView imageViewLiveRoomList = rootView.findViewById(id);
      if (imageViewLiveRoomList == null) {
        break missingId;
      }

      id = R.id.imageView_my_roomList;
      ImageView imageViewMyRoomList = rootView.findViewById(id);
      if (imageViewMyRoomList == null) {
        break missingId;
      }

      id = R.id.imageView_pro_roomList;
      ImageView imageViewProRoomList = rootView.findViewById(id);
      if (imageViewProRoomList == null) {
        break missingId;
      }

      id = R.id.layout_bot_roomList;
      LinearLayout layoutBotRoomList = rootView.findViewById(id);
      if (layoutBotRoomList == null) {
        break missingId;
      }

      id = R.id.layout_hot_roomList;
      LinearLayout layoutHotRoomList = rootView.findViewById(id);
      if (layoutHotRoomList == null) {
        break missingId;
      }

      id = R.id.layout_live_roomList;
      LinearLayout layoutLiveRoomList = rootView.findViewById(id);
      if (layoutLiveRoomList == null) {
        break missingId;
      }

      id = R.id.layout_my_roomList;
      LinearLayout layoutMyRoomList = rootView.findViewById(id);
      if (layoutMyRoomList == null) {
        break missingId;
      }

      id = R.id.layout_pro_roomList;
      LinearLayout layoutProRoomList = rootView.findViewById(id);
      if (layoutProRoomList == null) {
        break missingId;
      }

      id = R.id.linearLayout_actionbar;
      LinearLayout linearLayoutActionbar = rootView.findViewById(id);
      if (linearLayoutActionbar == null) {
        break missingId;
      }

      id = R.id.linearLayout_noLive_text;
      LinearLayout linearLayoutNoLiveText = rootView.findViewById(id);
      if (linearLayoutNoLiveText == null) {
        break missingId;
      }

      id = R.id.linearLayout_recommend_text;
      LinearLayout linearLayoutRecommendText = rootView.findViewById(id);
      if (linearLayoutRecommendText == null) {
        break missingId;
      }

      id = R.id.linearLayout_search;
      LinearLayout linearLayoutSearch = rootView.findViewById(id);
      if (linearLayoutSearch == null) {
        break missingId;
      }

      id = R.id.linearLayout_tab;
      LinearLayout linearLayoutTab = rootView.findViewById(id);
      if (linearLayoutTab == null) {
        break missingId;
      }

      id = R.id.listView_chat_room;
      ListView listViewChatRoom = rootView.findViewById(id);
      if (listViewChatRoom == null) {
        break missingId;
      }

      id = R.id.textView_bot_roomList;
      TextView textViewBotRoomList = rootView.findViewById(id);
      if (textViewBotRoomList == null) {
        break missingId;
      }

      id = R.id.textView_hot_roomList;
      TextView textViewHotRoomList = rootView.findViewById(id);
      if (textViewHotRoomList == null) {
        break missingId;
      }

      id = R.id.textView_live_roomList;
      TextView textViewLiveRoomList = rootView.findViewById(id);
      if (textViewLiveRoomList == null) {
        break missingId;
      }

      id = R.id.textView_my_roomList;
      TextView textViewMyRoomList = rootView.findViewById(id);
      if (textViewMyRoomList == null) {
        break missingId;
      }

      id = R.id.textView_pro_roomList;
      TextView textViewProRoomList = rootView.findViewById(id);
      if (textViewProRoomList == null) {
        break missingId;
      }

      id = R.id.textView_release_title;
      TextView textViewReleaseTitle = rootView.findViewById(id);
      if (textViewReleaseTitle == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = rootView.findViewById(id);
      if (textViewTitle == null) {
        break missingId;
      }

      // Reached only after all 25 lookups return non-null views. The cast then requires the root
      // itself to be a LinearLayout.
      return new ActivityChatRoomListBinding((LinearLayout) rootView, editTextQueryString,
          imageButtonBack, imageViewBotRoomList, imageViewHotRoomList, imageViewLiveRoomList,
          imageViewMyRoomList, imageViewProRoomList, layoutBotRoomList, layoutHotRoomList,
          layoutLiveRoomList, layoutMyRoomList, layoutProRoomList, linearLayoutActionbar,
          linearLayoutNoLiveText, linearLayoutRecommendText, linearLayoutSearch, linearLayoutTab,
          listViewChatRoom, textViewBotRoomList, textViewHotRoomList, textViewLiveRoomList,
          textViewMyRoomList, textViewProRoomList, textViewReleaseTitle, textViewTitle);
    }
    // Resolves the failing ID to its resource name for the message. For example, a missing
    // listView_chat_room is reported by its full name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name, so a layout that drops or renames a
    // required view fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
