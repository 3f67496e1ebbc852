/*
 * Binds the activity_paid_media_play layout, rooted at a LinearLayout, to 20 typed fields:
 * buttons, text views, image views, nested layouts, a WebView and one plain View. A caller either
 * inflates the layout through inflate or passes an existing root to bind. In both cases bind looks
 * up every required id in turn and builds the binding only when all are found. The first missing
 * id stops the lookups and is reported by resource name in a NullPointerException, so the fields
 * of a returned binding are never null.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityPaidMediaPlayBinding implements ViewBinding {
  /**
   * The layout's top-level view, which bind casts to LinearLayout. Callers reach it through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonChatRoomDisplay;

  @NonNull
  public final LinearLayout buttonChatRoomLayout;

  @NonNull
  public final Button buttonDetailDisplay;

  @NonNull
  public final Button buttonPdfDisplay;

  @NonNull
  public final LinearLayout countDownLayout;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final TextView countDownTimeText;

  @NonNull
  public final LinearLayout linearLayoutTopBar;

  @NonNull
  public final LinearLayout onlinePeopleCountLayout;

  @NonNull
  public final TextView onlinePeopleCountTextView;

  @NonNull
  public final ImageButton paidMediaPlayBackImageButton;

  @NonNull
  public final LinearLayout paidMediaPlayFragment;

  @NonNull
  public final ImageView paidMediaPlayImageView;

  @NonNull
  public final ImageView paidMediaPlayPreviewImageView;

  @NonNull
  public final LinearLayout paidMediaPlaySelectionLayout;

  /**
   * The binding stores this WebView as found and does not configure it.
   */
  @NonNull
  public final WebView paidMediaPlayWebView;

  @NonNull
  public final LinearLayout paidMediaSelectionBottomLineLayout;

  @NonNull
  public final TextView paidMediaTitleText;

  /**
   * Declared only as View, so callers must cast it to use any subclass-specific methods.
   */
  @NonNull
  public final View selectionBottomLineView;

  @NonNull
  public final LinearLayout tabLinearLayout;

  /**
   * Only bind calls this, after all 20 lookups have succeeded, so every argument is non-null. The
   * constructor only stores the arguments.
   */
  private ActivityPaidMediaPlayBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonChatRoomDisplay, @NonNull LinearLayout buttonChatRoomLayout,
      @NonNull Button buttonDetailDisplay, @NonNull Button buttonPdfDisplay,
      @NonNull LinearLayout countDownLayout, @NonNull TextView countDownText,
      @NonNull TextView countDownTimeText, @NonNull LinearLayout linearLayoutTopBar,
      @NonNull LinearLayout onlinePeopleCountLayout, @NonNull TextView onlinePeopleCountTextView,
      @NonNull ImageButton paidMediaPlayBackImageButton, @NonNull LinearLayout paidMediaPlayFragment,
      @NonNull ImageView paidMediaPlayImageView, @NonNull ImageView paidMediaPlayPreviewImageView,
      @NonNull LinearLayout paidMediaPlaySelectionLayout, @NonNull WebView paidMediaPlayWebView,
      @NonNull LinearLayout paidMediaSelectionBottomLineLayout,
      @NonNull TextView paidMediaTitleText, @NonNull View selectionBottomLineView,
      @NonNull LinearLayout tabLinearLayout) {
    this.rootView = rootView;
    this.buttonChatRoomDisplay = buttonChatRoomDisplay;
    this.buttonChatRoomLayout = buttonChatRoomLayout;
    this.buttonDetailDisplay = buttonDetailDisplay;
    this.buttonPdfDisplay = buttonPdfDisplay;
    this.countDownLayout = countDownLayout;
    this.countDownText = countDownText;
    this.countDownTimeText = countDownTimeText;
    this.linearLayoutTopBar = linearLayoutTopBar;
    this.onlinePeopleCountLayout = onlinePeopleCountLayout;
    this.onlinePeopleCountTextView = onlinePeopleCountTextView;
    this.paidMediaPlayBackImageButton = paidMediaPlayBackImageButton;
    this.paidMediaPlayFragment = paidMediaPlayFragment;
    this.paidMediaPlayImageView = paidMediaPlayImageView;
    this.paidMediaPlayPreviewImageView = paidMediaPlayPreviewImageView;
    this.paidMediaPlaySelectionLayout = paidMediaPlaySelectionLayout;
    this.paidMediaPlayWebView = paidMediaPlayWebView;
    this.paidMediaSelectionBottomLineLayout = paidMediaSelectionBottomLineLayout;
    this.paidMediaTitleText = paidMediaTitleText;
    this.selectionBottomLineView = selectionBottomLineView;
    this.tabLinearLayout = tabLinearLayout;
  }

  /**
   * Returns the same object passed to bind, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaidMediaPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // The parentless form: the root receives no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaidMediaPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater may still use parent to build layout params but
    // returns the layout's own root. With true it would return parent, and bind would then search
    // and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_paid_media_play, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from this layout. Each findViewById searches rootView and its
   * descendants.
   */
  @NonNull
  public static ActivityPaidMediaPlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the throw below, with id left holding the id whose
    // lookup failed.
    missingId: {
      id = R.id.button_chat_room_display;
      Button buttonChatRoomDisplay = rootView.findViewById(id);
      if (buttonChatRoomDisplay == null) {
        // Example: if this first lookup fails, id equals R.id.button_chat_room_display and none of
        // the other 19 ids are checked.
        break missingId;
      }

      id = R.id.button_chat_room_layout;
      LinearLayout buttonChatRoomLayout = rootView.findViewById(id);
      if (buttonChatRoomLayout == null) {
        break missingId;
      }

      id = R.id.button_detail_display;
      Button buttonDetailDisplay = rootView.findViewById(id);
      if (buttonDetailDisplay == null) {
        break missingId;
      }

      id = R.id.button_pdf_display;
      Button buttonPdfDisplay = rootView.findViewById(id);
      if (buttonPdfDisplay == null) {
        break missingId;
      }

      id = R.id.count_down_layout;
      LinearLayout countDownLayout = rootView.findViewById(id);
      if (countDownLayout == null) {
        break missingId;
      }

      id = R.id.count_down_text;
      // Assigning to a declared type casts the result. A view with this id but of an unrelated
      // class throws ClassCastException rather than the missing-view error.
      TextView countDownText = rootView.findViewById(id);
      if (countDownText == null) {
        break missingId;
      }

      id = R.id.count_down_time_text;
      TextView countDownTimeText = rootView.findViewById(id);
      if (countDownTimeText == null) {
        break missingId;
      }

      id = R.id.linearLayout_TopBar;
      LinearLayout linearLayoutTopBar = rootView.findViewById(id);
      if (linearLayoutTopBar == null) {
        break missingId;
      }

      id = R.id.online_people_count_layout;
      LinearLayout onlinePeopleCountLayout = rootView.findViewById(id);
      if (onlinePeopleCountLayout == null) {
        break missingId;
      }

      id = R.id.online_people_count_textView;
      TextView onlinePeopleCountTextView = rootView.findViewById(id);
      if (onlinePeopleCountTextView == null) {
        break missingId;
      }

      id = R.id.paid_media_play_back_imageButton;
      ImageButton paidMediaPlayBackImageButton = rootView.findViewById(id);
      if (paidMediaPlayBackImageButton == null) {
        break missingId;
      }

      id = R.id.paid_media_play_fragment;
      LinearLayout paidMediaPlayFragment = rootView.findViewById(id);
      if (paidMediaPlayFragment == null) {
        break missingId;
      }

      id = R.id.paid_media_play_imageView;
      ImageView paidMediaPlayImageView = rootView.findViewById(id);
      if (paidMediaPlayImageView == null) {
        break missingId;
      }

      id = R.id.paid_media_play_preview_imageView;
      ImageView paidMediaPlayPreviewImageView = rootView.findViewById(id);
      if (paidMediaPlayPreviewImageView == null) {
        break missingId;
      }

      id = R.id.paid_media_play_selection_layout;
      LinearLayout paidMediaPlaySelectionLayout = rootView.findViewById(id);
      if (paidMediaPlaySelectionLayout == null) {
        break missingId;
      }

      id = R.id.paid_media_play_webView;
      WebView paidMediaPlayWebView = rootView.findViewById(id);
      if (paidMediaPlayWebView == null) {
        break missingId;
      }

      id = R.id.paid_media_selection_bottom_line_layout;
      LinearLayout paidMediaSelectionBottomLineLayout = rootView.findViewById(id);
      if (paidMediaSelectionBottomLineLayout == null) {
        break missingId;
      }

      id = R.id.paid_media_title_text;
      TextView paidMediaTitleText = rootView.findViewById(id);
      if (paidMediaTitleText == null) {
        break missingId;
      }

      id = R.id.selection_bottom_line_view;
      // Looked up as plain View, so any view class with this id passes. The typed lookups above
      // instead throw ClassCastException when the view found has another class.
      View selectionBottomLineView = rootView.findViewById(id);
      if (selectionBottomLineView == null) {
        break missingId;
      }

      id = R.id.tab_linearLayout;
      LinearLayout tabLinearLayout = rootView.findViewById(id);
      if (tabLinearLayout == null) {
        break missingId;
      }

      // rootView is cast only after every lookup passes. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view exception.
      return new ActivityPaidMediaPlayBinding((LinearLayout) rootView, buttonChatRoomDisplay,
          buttonChatRoomLayout, buttonDetailDisplay, buttonPdfDisplay, countDownLayout,
          countDownText, countDownTimeText, linearLayoutTopBar, onlinePeopleCountLayout,
          onlinePeopleCountTextView, paidMediaPlayBackImageButton, paidMediaPlayFragment,
          paidMediaPlayImageView, paidMediaPlayPreviewImageView, paidMediaPlaySelectionLayout,
          paidMediaPlayWebView, paidMediaSelectionBottomLineLayout, paidMediaTitleText,
          selectionBottomLineView, tabLinearLayout);
    }
    // getResourceName converts the numeric id to package:type/entry form. A missing
    // tab_linearLayout, for example, produces a message ending in :id/tab_linearLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though no reference was dereferenced, and
    // only the first missing view is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
