/*
 * Holds typed references to the views of the activity_personal_channel layout so that callers do
 * not look them up by id themselves. An instance comes from inflate, which inflates the layout and
 * hands its top view to bind, or from bind called directly on a view tree that is already
 * inflated. bind looks up each required view by id in a fixed order. It then either builds the
 * binding from all of them or throws, naming the first id it could not find. After construction
 * every field points into the tree returned by getRoot, and the binding holds no other state.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.privovio.chipk.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import module.chipk.ReverseCircleCropView;

/**
 * The class is final and its constructor private, so bind is the only path to an instance, and
 * each public field is final and assigned exactly once there.
 */
public final class ActivityPersonalChannelBinding implements ViewBinding {
  /**
   * The layout's top view; bind casts the view it was given to CoordinatorLayout, so a layout
   * whose root is another class makes bind throw ClassCastException instead of building the
   * binding.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Unlike most fields, this view is found through an id from the com.privovio.chipk.capital R
   * class; followTextView, levelTextView, moreImageView and nameTextView are found the same way.
   */
  @NonNull
  public final ImageView backImageView;

  /**
   * Its type comes from module.chipk; the view carrying this id in the layout must be a
   * ReverseCircleCropView or a subclass, or the typed assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ReverseCircleCropView changeAvatarMaskReverseCircleCropView;

  @NonNull
  public final View changeAvatarMaskView;

  @NonNull
  public final TextView changeAvatarTextView;

  @NonNull
  public final ImageView changeNameImageView;

  @NonNull
  public final ConstraintLayout channelInfoConstraintLayout;

  @NonNull
  public final TabLayout channelRootTabLayout;

  @NonNull
  public final ViewPager channelRootViewPager;

  @NonNull
  public final View divider11;

  @NonNull
  public final View divider12;

  @NonNull
  public final View divider21;

  /**
   * The Guideline fields are ConstraintLayout helper views; they are exposed like the others, so a
   * maintainer can move them at run time, but they draw nothing.
   */
  @NonNull
  public final Guideline followBottomGuideline;

  @NonNull
  public final Guideline followEndGuideline;

  @NonNull
  public final Guideline followStartGuideline;

  @NonNull
  public final TextView followTextView;

  @NonNull
  public final TextView followedTextView;

  @NonNull
  public final TextView followingTextView;

  @NonNull
  public final Guideline guideline22;

  @NonNull
  public final Guideline guideline25;

  @NonNull
  public final Guideline guideline84;

  @NonNull
  public final Guideline guideline85;

  @NonNull
  public final Guideline guideline86;

  @NonNull
  public final Guideline guideline87;

  @NonNull
  public final Guideline guideline88;

  @NonNull
  public final ConstraintLayout infoNeedToHideConstraintLayout;

  @NonNull
  public final ConstraintLayout infoNeedToMoveConstraintLayout;

  @NonNull
  public final TextView levelTextView;

  @NonNull
  public final TextView likedTextView;

  @NonNull
  public final ImageView moreImageView;

  @NonNull
  public final Guideline nameBottomGuideline;

  @NonNull
  public final Guideline nameEndGuideline;

  @NonNull
  public final Guideline nameStartGuideline;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final FloatingActionButton postFloatingActionButton;

  @NonNull
  public final ImageView profilePictureImageView;

  @NonNull
  public final TextView publishedTextView;

  @NonNull
  public final TextView registerTimeTextView;

  @NonNull
  public final TextView textView138;

  @NonNull
  public final TextView textView140;

  @NonNull
  public final TextView textView142;

  @NonNull
  public final TextView textView209;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  private ActivityPersonalChannelBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ImageView backImageView,
      @NonNull ReverseCircleCropView changeAvatarMaskReverseCircleCropView,
      @NonNull View changeAvatarMaskView, @NonNull TextView changeAvatarTextView,
      @NonNull ImageView changeNameImageView,
      @NonNull ConstraintLayout channelInfoConstraintLayout,
      @NonNull TabLayout channelRootTabLayout, @NonNull ViewPager channelRootViewPager,
      @NonNull View divider11, @NonNull View divider12, @NonNull View divider21,
      @NonNull Guideline followBottomGuideline, @NonNull Guideline followEndGuideline,
      @NonNull Guideline followStartGuideline, @NonNull TextView followTextView,
      @NonNull TextView followedTextView, @NonNull TextView followingTextView,
      @NonNull Guideline guideline22, @NonNull Guideline guideline25, @NonNull Guideline guideline84,
      @NonNull Guideline guideline85, @NonNull Guideline guideline86, @NonNull Guideline guideline87,
      @NonNull Guideline guideline88,
      @NonNull ConstraintLayout infoNeedToHideConstraintLayout,
      @NonNull ConstraintLayout infoNeedToMoveConstraintLayout, @NonNull TextView levelTextView,
      @NonNull TextView likedTextView, @NonNull ImageView moreImageView,
      @NonNull Guideline nameBottomGuideline, @NonNull Guideline nameEndGuideline,
      @NonNull Guideline nameStartGuideline, @NonNull TextView nameTextView,
      @NonNull FloatingActionButton postFloatingActionButton,
      @NonNull ImageView profilePictureImageView, @NonNull TextView publishedTextView,
      @NonNull TextView registerTimeTextView, @NonNull TextView textView138,
      @NonNull TextView textView140, @NonNull TextView textView142, @NonNull TextView textView209,
      @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.backImageView = backImageView;
    this.changeAvatarMaskReverseCircleCropView = changeAvatarMaskReverseCircleCropView;
    this.changeAvatarMaskView = changeAvatarMaskView;
    this.changeAvatarTextView = changeAvatarTextView;
    this.changeNameImageView = changeNameImageView;
    this.channelInfoConstraintLayout = channelInfoConstraintLayout;
    this.channelRootTabLayout = channelRootTabLayout;
    this.channelRootViewPager = channelRootViewPager;
    this.divider11 = divider11;
    this.divider12 = divider12;
    this.divider21 = divider21;
    this.followBottomGuideline = followBottomGuideline;
    this.followEndGuideline = followEndGuideline;
    this.followStartGuideline = followStartGuideline;
    this.followTextView = followTextView;
    this.followedTextView = followedTextView;
    this.followingTextView = followingTextView;
    this.guideline22 = guideline22;
    this.guideline25 = guideline25;
    this.guideline84 = guideline84;
    this.guideline85 = guideline85;
    this.guideline86 = guideline86;
    this.guideline87 = guideline87;
    this.guideline88 = guideline88;
    this.infoNeedToHideConstraintLayout = infoNeedToHideConstraintLayout;
    this.infoNeedToMoveConstraintLayout = infoNeedToMoveConstraintLayout;
    this.levelTextView = levelTextView;
    this.likedTextView = likedTextView;
    this.moreImageView = moreImageView;
    this.nameBottomGuideline = nameBottomGuideline;
    this.nameEndGuideline = nameEndGuideline;
    this.nameStartGuideline = nameStartGuideline;
    this.nameTextView = nameTextView;
    this.postFloatingActionButton = postFloatingActionButton;
    this.profilePictureImageView = profilePictureImageView;
    this.publishedTextView = publishedTextView;
    this.registerTimeTextView = registerTimeTextView;
    this.textView138 = textView138;
    this.textView140 = textView140;
    this.textView142 = textView142;
    this.textView209 = textView209;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // A covariant override of ViewBinding.getRoot, narrowed to CoordinatorLayout so callers get
    // the root without a cast; it returns the very view bind received.
    return rootView;
  }

  @NonNull
  public static ActivityPersonalChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is not attached
    // anywhere, as needed when it is passed to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view afterwards, because
    // LayoutInflater returns the parent rather than the inflated root when it attaches itself, and
    // bind needs the real root to cast it to CoordinatorLayout. The parent is still passed so the
    // root's layout parameters are built for it.
    View root = inflater.inflate(R.layout.activity_personal_channel, parent, false);
    // With attachToParent true and a null parent, the addView call below throws
    // NullPointerException; leaving parent null is only workable together with false.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout missing a required view throws only after its root
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalChannelBinding bind(@NonNull View rootView) {
    // Look up every required view; the first one missing is reported by its id.
    int id;
    // A labelled block: each failed lookup breaks out past the return to the throw below, with id
    // still holding the id that failed. For example, if app_bar is found but back_imageView is
    // not, id is the capital R back_imageView id at the break, and the message names that
    // resource.
    missingId: {
      id = R.id.app_bar;
      // findViewById searches the root and all its descendants and returns the first match. Its
      // generic result is cast to the declared variable type, so a view with the right id but the
      // wrong class throws ClassCastException rather than taking the missing-view path.
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      // This id comes from the com.privovio.chipk.capital R class, not the app's own R. The lookup
      // only succeeds if the layout uses that resource id, so renaming it in either place makes
      // bind throw here.
      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so when several views are absent only the first one in
      // this sequence is reported.
      id = R.id.change_avatar_mask_reverseCircleCropView;
      ReverseCircleCropView changeAvatarMaskReverseCircleCropView = rootView.findViewById(id);
      if (changeAvatarMaskReverseCircleCropView == null) {
        break missingId;
      }

      id = R.id.change_avatar_mask_view;
      View changeAvatarMaskView = rootView.findViewById(id);
      if (changeAvatarMaskView == null) {
        break missingId;
      }

      id = R.id.change_avatar_textView;
      TextView changeAvatarTextView = rootView.findViewById(id);
      if (changeAvatarTextView == null) {
        break missingId;
      }

      id = R.id.change_name_imageView;
      ImageView changeNameImageView = rootView.findViewById(id);
      if (changeNameImageView == null) {
        break missingId;
      }

      id = R.id.channel_info_constraintLayout;
      ConstraintLayout channelInfoConstraintLayout = rootView.findViewById(id);
      if (channelInfoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.channel_root_tabLayout;
      TabLayout channelRootTabLayout = rootView.findViewById(id);
      if (channelRootTabLayout == null) {
        break missingId;
      }

      id = R.id.channel_root_viewPager;
      ViewPager channelRootViewPager = rootView.findViewById(id);
      if (channelRootViewPager == null) {
        break missingId;
      }

      id = R.id.divider11;
      View divider11 = rootView.findViewById(id);
      if (divider11 == null) {
        break missingId;
      }

      id = R.id.divider12;
      View divider12 = rootView.findViewById(id);
      if (divider12 == null) {
        break missingId;
      }

      id = R.id.divider21;
      View divider21 = rootView.findViewById(id);
      if (divider21 == null) {
        break missingId;
      }

      id = R.id.follow_bottom_guideline;
      Guideline followBottomGuideline = rootView.findViewById(id);
      if (followBottomGuideline == null) {
        break missingId;
      }

      id = R.id.follow_end_guideline;
      Guideline followEndGuideline = rootView.findViewById(id);
      if (followEndGuideline == null) {
        break missingId;
      }

      id = R.id.follow_start_guideline;
      Guideline followStartGuideline = rootView.findViewById(id);
      if (followStartGuideline == null) {
        break missingId;
      }

      // Another capital R id; the same rule applies as for back_imageView, where the layout must
      // carry this exact resource id.
      id = com.privovio.chipk.capital.R.id.follow_textView;
      TextView followTextView = rootView.findViewById(id);
      if (followTextView == null) {
        break missingId;
      }

      id = R.id.followed_textView;
      TextView followedTextView = rootView.findViewById(id);
      if (followedTextView == null) {
        break missingId;
      }

      id = R.id.following_textView;
      TextView followingTextView = rootView.findViewById(id);
      if (followingTextView == null) {
        break missingId;
      }

      // These lookups differ only in id and name; when a guideline is renamed in the layout, its
      // id here, its field, the constructor parameter and the argument below must all change
      // together.
      id = R.id.guideline22;
      Guideline guideline22 = rootView.findViewById(id);
      if (guideline22 == null) {
        break missingId;
      }

      id = R.id.guideline25;
      Guideline guideline25 = rootView.findViewById(id);
      if (guideline25 == null) {
        break missingId;
      }

      id = R.id.guideline84;
      Guideline guideline84 = rootView.findViewById(id);
      if (guideline84 == null) {
        break missingId;
      }

      id = R.id.guideline85;
      Guideline guideline85 = rootView.findViewById(id);
      if (guideline85 == null) {
        break missingId;
      }

      id = R.id.guideline86;
      Guideline guideline86 = rootView.findViewById(id);
      if (guideline86 == null) {
        break missingId;
      }

      id = R.id.guideline87;
      Guideline guideline87 = rootView.findViewById(id);
      if (guideline87 == null) {
        break missingId;
      }

      id = R.id.guideline88;
      Guideline guideline88 = rootView.findViewById(id);
      if (guideline88 == null) {
        break missingId;
      }

      id = R.id.info_need_to_hide_constraintLayout;
      ConstraintLayout infoNeedToHideConstraintLayout = rootView.findViewById(id);
      if (infoNeedToHideConstraintLayout == null) {
        break missingId;
      }

      id = R.id.info_need_to_move_constraintLayout;
      ConstraintLayout infoNeedToMoveConstraintLayout = rootView.findViewById(id);
      if (infoNeedToMoveConstraintLayout == null) {
        break missingId;
      }

      // Also resolved from the capital R class, like follow_textView above.
      id = com.privovio.chipk.capital.R.id.level_textView;
      TextView levelTextView = rootView.findViewById(id);
      if (levelTextView == null) {
        break missingId;
      }

      id = R.id.liked_textView;
      TextView likedTextView = rootView.findViewById(id);
      if (likedTextView == null) {
        break missingId;
      }

      // Capital R id again; a mismatch here would be reported under that package's resource name,
      // not the app's.
      id = com.privovio.chipk.capital.R.id.more_imageView;
      ImageView moreImageView = rootView.findViewById(id);
      if (moreImageView == null) {
        break missingId;
      }

      id = R.id.name_bottom_guideline;
      Guideline nameBottomGuideline = rootView.findViewById(id);
      if (nameBottomGuideline == null) {
        break missingId;
      }

      id = R.id.name_end_guideline;
      Guideline nameEndGuideline = rootView.findViewById(id);
      if (nameEndGuideline == null) {
        break missingId;
      }

      id = R.id.name_start_guideline;
      Guideline nameStartGuideline = rootView.findViewById(id);
      if (nameStartGuideline == null) {
        break missingId;
      }

      // The last of the capital R lookups; all lookups after it use the app's own R ids.
      id = com.privovio.chipk.capital.R.id.name_textView;
      TextView nameTextView = rootView.findViewById(id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.post_floatingActionButton;
      FloatingActionButton postFloatingActionButton = rootView.findViewById(id);
      if (postFloatingActionButton == null) {
        break missingId;
      }

      id = R.id.profile_picture_imageView;
      ImageView profilePictureImageView = rootView.findViewById(id);
      if (profilePictureImageView == null) {
        break missingId;
      }

      id = R.id.published_textView;
      TextView publishedTextView = rootView.findViewById(id);
      if (publishedTextView == null) {
        break missingId;
      }

      id = R.id.register_time_textView;
      TextView registerTimeTextView = rootView.findViewById(id);
      if (registerTimeTextView == null) {
        break missingId;
      }

      id = R.id.textView138;
      TextView textView138 = rootView.findViewById(id);
      if (textView138 == null) {
        break missingId;
      }

      id = R.id.textView140;
      TextView textView140 = rootView.findViewById(id);
      if (textView140 == null) {
        break missingId;
      }

      id = R.id.textView142;
      TextView textView142 = rootView.findViewById(id);
      if (textView142 == null) {
        break missingId;
      }

      id = R.id.textView209;
      TextView textView209 = rootView.findViewById(id);
      if (textView209 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The final lookup; reaching the return below means every required view was found, so none
      // of the constructor arguments is null.
      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Swapping two of the
      // same type, such as two Guideline or TextView views, still compiles but silently binds each
      // field to the wrong view.
      return new ActivityPersonalChannelBinding((CoordinatorLayout) rootView, appBar,
          backImageView, changeAvatarMaskReverseCircleCropView, changeAvatarMaskView,
          changeAvatarTextView, changeNameImageView, channelInfoConstraintLayout,
          channelRootTabLayout, channelRootViewPager, divider11, divider12, divider21,
          followBottomGuideline, followEndGuideline, followStartGuideline, followTextView,
          followedTextView, followingTextView, guideline22, guideline25, guideline84, guideline85,
          guideline86, guideline87, guideline88, infoNeedToHideConstraintLayout,
          infoNeedToMoveConstraintLayout, levelTextView, likedTextView, moreImageView,
          nameBottomGuideline, nameEndGuideline, nameStartGuideline, nameTextView,
          postFloatingActionButton, profilePictureImageView, publishedTextView,
          registerTimeTextView, textView138, textView140, textView142, textView209, toolbar,
          toolbarLayout);
    }
    // Converts the numeric id that failed into its full resource name in package:type/entry form,
    // so the message shows a readable name and the package that owns the id rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as NullPointerException, not a checked exception, so a caller
    // that wants to recover from a mismatched layout has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
