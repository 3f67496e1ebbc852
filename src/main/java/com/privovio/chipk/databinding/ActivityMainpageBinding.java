/*
 * Binds the main page layout, whose root is a FrameLayout, to typed fields for its tab bar,
 * marquee, notification badge, morning-news panel, search and chat buttons and several plain
 * spacer views. Callers obtain an instance only through bind, either directly on a tree they
 * already hold or through the inflate methods, which build the tree and then call bind. bind
 * checks every required id in declaration order, and the first absent one turns into a
 * NullPointerException that names its resource. Each returned field is final and non-null, so code
 * holding the binding can use any view at once without null checks.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.AutoResizeTextView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMainpageBinding implements ViewBinding {
  /**
   * Outermost view of the layout, returned by getRoot and not duplicated in any public field.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Capitalized field name matches the id it was looked up by, so renaming the id renames this
   * field as well.
   */
  @NonNull
  public final ImageButton ImageButtonChatroomEnter;

  @NonNull
  public final FrameLayout activityMainPageContentFragment;

  @NonNull
  public final RelativeLayout animtorLayout;

  @NonNull
  public final ImageView closeMarqueeImageView;

  @NonNull
  public final TabLayout customTabLayout;

  /**
   * Typed only as View, so any widget class at this id satisfies the lookup.
   */
  @NonNull
  public final View divider15;

  @NonNull
  public final ImageFilterView headImageFilterView;

  @NonNull
  public final AppCompatImageView imageViewNotification;

  @NonNull
  public final RelativeLayout mainAnimLayout;

  @NonNull
  public final ImageButton mainPageActivityImageButtonSearch;

  @NonNull
  public final TextView marqueeAnnouncementTextView;

  @NonNull
  public final ConstraintLayout marqueeConstraintLayout;

  @NonNull
  public final ImageFilterView morningNewsCheckImageView;

  @NonNull
  public final TextView morningNewsCheckTextView;

  @NonNull
  public final ConstraintLayout morningNewsConstraintLayout;

  @NonNull
  public final TextView morningNewsTextView;

  @NonNull
  public final AppCompatImageView punchCardImageView;

  /**
   * Custom text view class from another package; the id must resolve to an instance of it, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AutoResizeTextView textViewNotificationUnreadcount;

  @NonNull
  public final FrameLayout topViewLayout;

  /**
   * Plain View references like divider15; bind only checks that they exist.
   */
  @NonNull
  public final View view34;

  @NonNull
  public final View view35;

  @NonNull
  public final View view38;

  /**
   * Private, so bind is the only way in; every argument has already been checked for null before
   * it reaches here.
   */
  private ActivityMainpageBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton ImageButtonChatroomEnter,
      @NonNull FrameLayout activityMainPageContentFragment, @NonNull RelativeLayout animtorLayout,
      @NonNull ImageView closeMarqueeImageView, @NonNull TabLayout customTabLayout,
      @NonNull View divider15, @NonNull ImageFilterView headImageFilterView,
      @NonNull AppCompatImageView imageViewNotification, @NonNull RelativeLayout mainAnimLayout,
      @NonNull ImageButton mainPageActivityImageButtonSearch,
      @NonNull TextView marqueeAnnouncementTextView,
      @NonNull ConstraintLayout marqueeConstraintLayout,
      @NonNull ImageFilterView morningNewsCheckImageView,
      @NonNull TextView morningNewsCheckTextView,
      @NonNull ConstraintLayout morningNewsConstraintLayout, @NonNull TextView morningNewsTextView,
      @NonNull AppCompatImageView punchCardImageView,
      @NonNull AutoResizeTextView textViewNotificationUnreadcount,
      @NonNull FrameLayout topViewLayout, @NonNull View view34, @NonNull View view35,
      @NonNull View view38) {
    this.rootView = rootView;
    this.ImageButtonChatroomEnter = ImageButtonChatroomEnter;
    this.activityMainPageContentFragment = activityMainPageContentFragment;
    this.animtorLayout = animtorLayout;
    this.closeMarqueeImageView = closeMarqueeImageView;
    this.customTabLayout = customTabLayout;
    this.divider15 = divider15;
    this.headImageFilterView = headImageFilterView;
    this.imageViewNotification = imageViewNotification;
    this.mainAnimLayout = mainAnimLayout;
    this.mainPageActivityImageButtonSearch = mainPageActivityImageButtonSearch;
    this.marqueeAnnouncementTextView = marqueeAnnouncementTextView;
    this.marqueeConstraintLayout = marqueeConstraintLayout;
    this.morningNewsCheckImageView = morningNewsCheckImageView;
    this.morningNewsCheckTextView = morningNewsCheckTextView;
    this.morningNewsConstraintLayout = morningNewsConstraintLayout;
    this.morningNewsTextView = morningNewsTextView;
    this.punchCardImageView = punchCardImageView;
    this.textViewNotificationUnreadcount = textViewNotificationUnreadcount;
    this.topViewLayout = topViewLayout;
    this.view34 = view34;
    this.view35 = view35;
    this.view38 = view38;
  }

  /**
   * The same object bind received, cast to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainpageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the root element are not applied to any
    // container and the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the returned view is the layout root itself; passing parent
    // still gives the root layout parameters matching that parent type.
    View root = inflater.inflate(R.layout.activity_mainpage, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainpageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check leaves this block by break, so the only normal exit is the return at its
    // end.
    missingId: {
      id = R.id.ImageButton_chatroom_enter;
      // findViewById infers its type from this declaration, so a view of an unrelated class at
      // this id throws ClassCastException here instead of breaking to the error path.
      ImageButton ImageButtonChatroomEnter = rootView.findViewById(id);
      if (ImageButtonChatroomEnter == null) {
        break missingId;
      }

      id = R.id.activity_mainPage_content_fragment;
      FrameLayout activityMainPageContentFragment = rootView.findViewById(id);
      if (activityMainPageContentFragment == null) {
        break missingId;
      }

      id = R.id.animtorLayout;
      RelativeLayout animtorLayout = rootView.findViewById(id);
      if (animtorLayout == null) {
        break missingId;
      }

      id = R.id.close_marquee_imageView;
      ImageView closeMarqueeImageView = rootView.findViewById(id);
      if (closeMarqueeImageView == null) {
        break missingId;
      }

      id = R.id.customTabLayout;
      // TabLayout comes from the Material components library; the same type rule applies.
      TabLayout customTabLayout = rootView.findViewById(id);
      if (customTabLayout == null) {
        break missingId;
      }

      id = R.id.divider15;
      View divider15 = rootView.findViewById(id);
      if (divider15 == null) {
        break missingId;
      }

      id = R.id.head_imageFilterView;
      ImageFilterView headImageFilterView = rootView.findViewById(id);
      if (headImageFilterView == null) {
        break missingId;
      }

      id = R.id.imageView_notification;
      AppCompatImageView imageViewNotification = rootView.findViewById(id);
      if (imageViewNotification == null) {
        break missingId;
      }

      id = R.id.mainAnimLayout;
      RelativeLayout mainAnimLayout = rootView.findViewById(id);
      if (mainAnimLayout == null) {
        break missingId;
      }

      id = R.id.mainPage_activity_imageButton_Search;
      ImageButton mainPageActivityImageButtonSearch = rootView.findViewById(id);
      if (mainPageActivityImageButtonSearch == null) {
        break missingId;
      }

      // Both marquee ids resolve from another package's R class, yet they are searched for in this
      // same tree.
      id = com.privovio.chipk.capital.R.id.marquee_announcement_textView;
      TextView marqueeAnnouncementTextView = rootView.findViewById(id);
      if (marqueeAnnouncementTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.marquee_constraintLayout;
      ConstraintLayout marqueeConstraintLayout = rootView.findViewById(id);
      if (marqueeConstraintLayout == null) {
        break missingId;
      }

      id = R.id.morning_news_check_imageView;
      ImageFilterView morningNewsCheckImageView = rootView.findViewById(id);
      if (morningNewsCheckImageView == null) {
        break missingId;
      }

      id = R.id.morning_news_check_textView;
      TextView morningNewsCheckTextView = rootView.findViewById(id);
      if (morningNewsCheckTextView == null) {
        break missingId;
      }

      id = R.id.morning_news_constraintLayout;
      ConstraintLayout morningNewsConstraintLayout = rootView.findViewById(id);
      if (morningNewsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.morning_news_textView;
      TextView morningNewsTextView = rootView.findViewById(id);
      if (morningNewsTextView == null) {
        break missingId;
      }

      id = R.id.punch_card_imageView;
      AppCompatImageView punchCardImageView = rootView.findViewById(id);
      if (punchCardImageView == null) {
        break missingId;
      }

      id = R.id.textView_notification_unreadcount;
      AutoResizeTextView textViewNotificationUnreadcount = rootView.findViewById(id);
      if (textViewNotificationUnreadcount == null) {
        break missingId;
      }

      id = R.id.topViewLayout;
      FrameLayout topViewLayout = rootView.findViewById(id);
      if (topViewLayout == null) {
        break missingId;
      }

      id = R.id.view34;
      View view34 = rootView.findViewById(id);
      if (view34 == null) {
        break missingId;
      }

      id = R.id.view35;
      View view35 = rootView.findViewById(id);
      if (view35 == null) {
        break missingId;
      }

      // Last of the required views; if it is found, every lookup above has succeeded.
      id = R.id.view38;
      View view38 = rootView.findViewById(id);
      if (view38 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's outermost element is not a
      // FrameLayout.
      return new ActivityMainpageBinding((FrameLayout) rootView, ImageButtonChatroomEnter,
          activityMainPageContentFragment, animtorLayout, closeMarqueeImageView, customTabLayout,
          divider15, headImageFilterView, imageViewNotification, mainAnimLayout,
          mainPageActivityImageButtonSearch, marqueeAnnouncementTextView, marqueeConstraintLayout,
          morningNewsCheckImageView, morningNewsCheckTextView, morningNewsConstraintLayout,
          morningNewsTextView, punchCardImageView, textViewNotificationUnreadcount, topViewLayout,
          view34, view35, view38);
    }
    // Example: if the first five lookups succeed and R.id.divider15 is absent, id still holds that
    // value, the message names divider15's resource, and the later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
