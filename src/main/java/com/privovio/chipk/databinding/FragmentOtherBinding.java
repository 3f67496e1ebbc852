/*
 * Inflates the fragment_other layout and holds typed, non-null references to the views it needs,
 * so callers read fields instead of calling findViewById themselves. Both inflate overloads end in
 * bind, which looks up each view in a fixed order under the given root and passes all of them to
 * the private constructor. If any lookup returns null, bind stops at that view and throws a
 * NullPointerException naming its resource, so a binding object exists only when every view was
 * found. The root must be a LinearLayout, since bind casts it to that type.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the view tree
 * it was bound against; if the views are re-inflated, a new binding from bind or inflate is
 * needed.
 */
public final class FragmentOtherBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed through getRoot; it is the view passed to
   * bind, not a parent it may have been added to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every other public field, these ConstraintLayout references are non-null only because
   * bind refuses to build the object when any lookup fails.
   */
  @NonNull
  public final ConstraintLayout constraintLayout38;

  @NonNull
  public final ConstraintLayout constraintLayout39;

  @NonNull
  public final ConstraintLayout constraintLayout40;

  @NonNull
  public final ConstraintLayout constraintLayout41;

  @NonNull
  public final ConstraintLayout constraintLayout47;

  @NonNull
  public final TextView enterMyChannelTextView;

  @NonNull
  public final TextView guestLogOutTextView;

  @NonNull
  public final ConstraintLayout guestRegistrationConstraintLayout;

  @NonNull
  public final TextView guestRegistrationTextView;

  /**
   * A Guideline only positions sibling views inside its ConstraintLayout and draws nothing itself,
   * but bind still requires it to be present.
   */
  @NonNull
  public final Guideline guideline91;

  @NonNull
  public final ConstraintLayout latestNewsConstraintLayout;

  /**
   * Declared as a plain View, so only View methods are available without a cast; the same holds
   * for the other divider fields.
   */
  @NonNull
  public final View latestNewsDivider;

  /**
   * Bound but not configured: nothing here sets an adapter or layout manager on this or the other
   * RecyclerView fields, so that is left to whoever uses the binding.
   */
  @NonNull
  public final RecyclerView latestNewsRecyclerView;

  @NonNull
  public final TextView latestNewsTextView;

  @NonNull
  public final ImageView logoImageView;

  @NonNull
  public final RecyclerView mainFeatureRecyclerView;

  @NonNull
  public final Button otherFragmentButtonAccountUpgrade;

  @NonNull
  public final ImageButton otherFragmentButtonExplanShoppingCoin;

  @NonNull
  public final ImageView otherFragmentImageViewHeadImg;

  @NonNull
  public final TextView otherFragmentTextViewAccount;

  @NonNull
  public final TextView otherFragmentTextViewExpire;

  @NonNull
  public final TextView otherFragmentTextViewNickName;

  @NonNull
  public final TextView otherFragmentTextViewPosition;

  @NonNull
  public final TextView otherFragmentTextViewShoppingCoin;

  @NonNull
  public final ConstraintLayout otherItemsConstraintLayout;

  @NonNull
  public final View otherItemsDivider;

  @NonNull
  public final RecyclerView otherItemsRecyclerView;

  @NonNull
  public final TextView otherItemsTextView;

  @NonNull
  public final ConstraintLayout recommendToolsConstraintLayout;

  @NonNull
  public final View recommendToolsDivider;

  @NonNull
  public final RecyclerView recommendToolsRecyclerView;

  @NonNull
  public final TextView recommendToolsTextView;

  @NonNull
  public final TextView textView248;

  @NonNull
  public final TextView textView249;

  @NonNull
  public final TextView textView250;

  @NonNull
  public final TextView textView251;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ConstraintLayout versionInfoConstraintLayout;

  @NonNull
  public final View versionInfoDivider;

  @NonNull
  public final TextView versionNameTextView;

  /**
   * Private, so bind is the only way to create an instance. The argument order must match the call
   * at the end of bind exactly, because many parameters share a type and a swapped pair would
   * still compile but wire views to the wrong fields.
   */
  private FragmentOtherBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayout38, @NonNull ConstraintLayout constraintLayout39,
      @NonNull ConstraintLayout constraintLayout40, @NonNull ConstraintLayout constraintLayout41,
      @NonNull ConstraintLayout constraintLayout47, @NonNull TextView enterMyChannelTextView,
      @NonNull TextView guestLogOutTextView,
      @NonNull ConstraintLayout guestRegistrationConstraintLayout,
      @NonNull TextView guestRegistrationTextView, @NonNull Guideline guideline91,
      @NonNull ConstraintLayout latestNewsConstraintLayout, @NonNull View latestNewsDivider,
      @NonNull RecyclerView latestNewsRecyclerView, @NonNull TextView latestNewsTextView,
      @NonNull ImageView logoImageView, @NonNull RecyclerView mainFeatureRecyclerView,
      @NonNull Button otherFragmentButtonAccountUpgrade,
      @NonNull ImageButton otherFragmentButtonExplanShoppingCoin,
      @NonNull ImageView otherFragmentImageViewHeadImg,
      @NonNull TextView otherFragmentTextViewAccount, @NonNull TextView otherFragmentTextViewExpire,
      @NonNull TextView otherFragmentTextViewNickName,
      @NonNull TextView otherFragmentTextViewPosition,
      @NonNull TextView otherFragmentTextViewShoppingCoin,
      @NonNull ConstraintLayout otherItemsConstraintLayout, @NonNull View otherItemsDivider,
      @NonNull RecyclerView otherItemsRecyclerView, @NonNull TextView otherItemsTextView,
      @NonNull ConstraintLayout recommendToolsConstraintLayout, @NonNull View recommendToolsDivider,
      @NonNull RecyclerView recommendToolsRecyclerView, @NonNull TextView recommendToolsTextView,
      @NonNull TextView textView248, @NonNull TextView textView249, @NonNull TextView textView250,
      @NonNull TextView textView251, @NonNull TextView textView3,
      @NonNull ConstraintLayout versionInfoConstraintLayout, @NonNull View versionInfoDivider,
      @NonNull TextView versionNameTextView) {
    // Plain assignments with no checks, since bind has already rejected any null reference before
    // calling this.
    this.rootView = rootView;
    this.constraintLayout38 = constraintLayout38;
    this.constraintLayout39 = constraintLayout39;
    this.constraintLayout40 = constraintLayout40;
    this.constraintLayout41 = constraintLayout41;
    this.constraintLayout47 = constraintLayout47;
    this.enterMyChannelTextView = enterMyChannelTextView;
    this.guestLogOutTextView = guestLogOutTextView;
    this.guestRegistrationConstraintLayout = guestRegistrationConstraintLayout;
    this.guestRegistrationTextView = guestRegistrationTextView;
    this.guideline91 = guideline91;
    this.latestNewsConstraintLayout = latestNewsConstraintLayout;
    this.latestNewsDivider = latestNewsDivider;
    this.latestNewsRecyclerView = latestNewsRecyclerView;
    this.latestNewsTextView = latestNewsTextView;
    this.logoImageView = logoImageView;
    this.mainFeatureRecyclerView = mainFeatureRecyclerView;
    this.otherFragmentButtonAccountUpgrade = otherFragmentButtonAccountUpgrade;
    this.otherFragmentButtonExplanShoppingCoin = otherFragmentButtonExplanShoppingCoin;
    this.otherFragmentImageViewHeadImg = otherFragmentImageViewHeadImg;
    this.otherFragmentTextViewAccount = otherFragmentTextViewAccount;
    this.otherFragmentTextViewExpire = otherFragmentTextViewExpire;
    this.otherFragmentTextViewNickName = otherFragmentTextViewNickName;
    this.otherFragmentTextViewPosition = otherFragmentTextViewPosition;
    this.otherFragmentTextViewShoppingCoin = otherFragmentTextViewShoppingCoin;
    this.otherItemsConstraintLayout = otherItemsConstraintLayout;
    this.otherItemsDivider = otherItemsDivider;
    this.otherItemsRecyclerView = otherItemsRecyclerView;
    this.otherItemsTextView = otherItemsTextView;
    this.recommendToolsConstraintLayout = recommendToolsConstraintLayout;
    this.recommendToolsDivider = recommendToolsDivider;
    this.recommendToolsRecyclerView = recommendToolsRecyclerView;
    this.recommendToolsTextView = recommendToolsTextView;
    this.textView248 = textView248;
    this.textView249 = textView249;
    this.textView250 = textView250;
    this.textView251 = textView251;
    this.textView3 = textView3;
    this.versionInfoConstraintLayout = versionInfoConstraintLayout;
    this.versionInfoDivider = versionInfoDivider;
    this.versionNameTextView = versionNameTextView;
  }

  /**
   * Satisfies ViewBinding while returning the concrete LinearLayout type, so callers need no cast
   * to use layout-specific methods.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with a null parent and attachToParent false: the root is not added anywhere, and its
   * XML layout parameters are not resolved against any container.
   */
  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly; a null parent with true throws NullPointerException.
   */
  @NonNull
  public static FragmentOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given, so the returned View
    // is the layout's own root rather than the parent; the parent is still used to build the
    // root's layout parameters. Passing true here would hand bind the parent instead of the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_other, parent, false);
    // Attaching is done by hand after inflation so that the inflated root, not the parent, is what
    // gets bound.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing view surfaces here as the exception from bind, and by then the root may already
    // have been added to parent.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere. rootView must be a LinearLayout with every required
   * ID somewhere in its subtree, since findViewById checks the view itself and all of its
   * descendants.
   */
  @NonNull
  public static FragmentOtherBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; when a lookup fails, control leaves the block with
    // id still set to that view's ID, which the error message then reports.
    int id;
    // Labeled block used as a single exit for every failure: each break skips the remaining
    // lookups and the return and lands at the exception code below. Example: if constraintLayout38
    // is found but constraintLayout39 is not, id is R.id.constraintLayout39 when that break runs,
    // so the message names that resource and no later view is searched.
    missingId: {
      // Setting id before the lookup, not after, is what ties the reported ID to the view that
      // failed; moving these assignments would make the error name the wrong view.
      id = R.id.constraintLayout38;
      ConstraintLayout constraintLayout38 = rootView.findViewById(R.id.constraintLayout38);
      if (constraintLayout38 == null) {
        break missingId;
      }

      id = R.id.constraintLayout39;
      ConstraintLayout constraintLayout39 = rootView.findViewById(R.id.constraintLayout39);
      if (constraintLayout39 == null) {
        break missingId;
      }

      id = R.id.constraintLayout40;
      ConstraintLayout constraintLayout40 = rootView.findViewById(R.id.constraintLayout40);
      if (constraintLayout40 == null) {
        break missingId;
      }

      id = R.id.constraintLayout41;
      ConstraintLayout constraintLayout41 = rootView.findViewById(R.id.constraintLayout41);
      if (constraintLayout41 == null) {
        break missingId;
      }

      id = R.id.constraintLayout47;
      ConstraintLayout constraintLayout47 = rootView.findViewById(R.id.constraintLayout47);
      if (constraintLayout47 == null) {
        break missingId;
      }

      // Some IDs come from the com.privovio.chipk.capital R class and others from
      // com.privovio.chipk.R. Each lookup must use the class that defines its ID, or it searches for
      // a different integer and fails.
      id = com.privovio.chipk.capital.R.id.enter_my_channel_textView;
      TextView enterMyChannelTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.enter_my_channel_textView);
      if (enterMyChannelTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.guest_log_out_textView;
      TextView guestLogOutTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.guest_log_out_textView);
      if (guestLogOutTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.guest_registration_constraintLayout;
      ConstraintLayout guestRegistrationConstraintLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.guest_registration_constraintLayout);
      if (guestRegistrationConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.guest_registration_textView;
      TextView guestRegistrationTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.guest_registration_textView);
      if (guestRegistrationTextView == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are missing, only the first one in
      // this sequence is reported.
      id = R.id.guideline91;
      Guideline guideline91 = rootView.findViewById(R.id.guideline91);
      if (guideline91 == null) {
        break missingId;
      }

      id = R.id.latest_news_constraintLayout;
      ConstraintLayout latestNewsConstraintLayout = rootView.findViewById(R.id.latest_news_constraintLayout);
      if (latestNewsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.latest_news_divider;
      View latestNewsDivider = rootView.findViewById(R.id.latest_news_divider);
      if (latestNewsDivider == null) {
        break missingId;
      }

      // All four RecyclerView lookups use the fully qualified R class, even where their section's
      // text view and divider use the imported one, so the split follows each ID rather than each
      // section.
      id = com.privovio.chipk.capital.R.id.latest_news_recyclerView;
      RecyclerView latestNewsRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.latest_news_recyclerView);
      if (latestNewsRecyclerView == null) {
        break missingId;
      }

      id = R.id.latest_news_textView;
      TextView latestNewsTextView = rootView.findViewById(R.id.latest_news_textView);
      if (latestNewsTextView == null) {
        break missingId;
      }

      id = R.id.logo_imageView;
      ImageView logoImageView = rootView.findViewById(R.id.logo_imageView);
      if (logoImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_feature_recyclerView;
      RecyclerView mainFeatureRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.main_feature_recyclerView);
      if (mainFeatureRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.otherFragment_button_account_upgrade;
      Button otherFragmentButtonAccountUpgrade = rootView.findViewById(com.privovio.chipk.capital.R.id.otherFragment_button_account_upgrade);
      if (otherFragmentButtonAccountUpgrade == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.otherFragment_button_explan_shopping_coin;
      ImageButton otherFragmentButtonExplanShoppingCoin = rootView.findViewById(com.privovio.chipk.capital.R.id.otherFragment_button_explan_shopping_coin);
      if (otherFragmentButtonExplanShoppingCoin == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.otherFragment_imageView_HeadImg;
      ImageView otherFragmentImageViewHeadImg = rootView.findViewById(com.privovio.chipk.capital.R.id.otherFragment_imageView_HeadImg);
      if (otherFragmentImageViewHeadImg == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.otherFragment_textView_account;
      TextView otherFragmentTextViewAccount = rootView.findViewById(com.privovio.chipk.capital.R.id.otherFragment_textView_account);
      if (otherFragmentTextViewAccount == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.otherFragment_textView_expire;
      TextView otherFragmentTextViewExpire = rootView.findViewById(com.privovio.chipk.capital.R.id.otherFragment_textView_expire);
      if (otherFragmentTextViewExpire == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.otherFragment_textView_nick_name;
      TextView otherFragmentTextViewNickName = rootView.findViewById(com.privovio.chipk.capital.R.id.otherFragment_textView_nick_name);
      if (otherFragmentTextViewNickName == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.otherFragment_textView_position;
      TextView otherFragmentTextViewPosition = rootView.findViewById(com.privovio.chipk.capital.R.id.otherFragment_textView_position);
      if (otherFragmentTextViewPosition == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.otherFragment_textView_shopping_coin;
      TextView otherFragmentTextViewShoppingCoin = rootView.findViewById(com.privovio.chipk.capital.R.id.otherFragment_textView_shopping_coin);
      if (otherFragmentTextViewShoppingCoin == null) {
        break missingId;
      }

      id = R.id.other_items_constraintLayout;
      ConstraintLayout otherItemsConstraintLayout = rootView.findViewById(R.id.other_items_constraintLayout);
      if (otherItemsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.other_items_divider;
      View otherItemsDivider = rootView.findViewById(R.id.other_items_divider);
      if (otherItemsDivider == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.other_items_recyclerView;
      RecyclerView otherItemsRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.other_items_recyclerView);
      if (otherItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.other_items_textView;
      TextView otherItemsTextView = rootView.findViewById(R.id.other_items_textView);
      if (otherItemsTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.recommend_tools_constraintLayout;
      ConstraintLayout recommendToolsConstraintLayout = rootView.findViewById(com.privovio.chipk.capital.R.id.recommend_tools_constraintLayout);
      if (recommendToolsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.recommend_tools_divider;
      View recommendToolsDivider = rootView.findViewById(R.id.recommend_tools_divider);
      if (recommendToolsDivider == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.recommend_tools_recyclerView;
      RecyclerView recommendToolsRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.recommend_tools_recyclerView);
      if (recommendToolsRecyclerView == null) {
        break missingId;
      }

      id = R.id.recommend_tools_textView;
      TextView recommendToolsTextView = rootView.findViewById(R.id.recommend_tools_textView);
      if (recommendToolsTextView == null) {
        break missingId;
      }

      // The numbered TextViews are required like every other view here; a layout change that drops
      // one of them makes bind throw even if no caller ever reads that field.
      id = R.id.textView248;
      TextView textView248 = rootView.findViewById(R.id.textView248);
      if (textView248 == null) {
        break missingId;
      }

      id = R.id.textView249;
      TextView textView249 = rootView.findViewById(R.id.textView249);
      if (textView249 == null) {
        break missingId;
      }

      id = R.id.textView250;
      TextView textView250 = rootView.findViewById(R.id.textView250);
      if (textView250 == null) {
        break missingId;
      }

      id = R.id.textView251;
      TextView textView251 = rootView.findViewById(R.id.textView251);
      if (textView251 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(R.id.textView3);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.version_info_constraintLayout;
      ConstraintLayout versionInfoConstraintLayout = rootView.findViewById(R.id.version_info_constraintLayout);
      if (versionInfoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.version_info_divider;
      View versionInfoDivider = rootView.findViewById(R.id.version_info_divider);
      if (versionInfoDivider == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required view was found.
      id = com.privovio.chipk.capital.R.id.version_name_textView;
      TextView versionNameTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.version_name_textView);
      if (versionNameTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is some other type, so bind only accepts a
      // LinearLayout root; the arguments follow the constructor's parameter order one for one.
      return new FragmentOtherBinding((LinearLayout) rootView, constraintLayout38,
          constraintLayout39, constraintLayout40, constraintLayout41, constraintLayout47,
          enterMyChannelTextView, guestLogOutTextView, guestRegistrationConstraintLayout,
          guestRegistrationTextView, guideline91, latestNewsConstraintLayout, latestNewsDivider,
          latestNewsRecyclerView, latestNewsTextView, logoImageView, mainFeatureRecyclerView,
          otherFragmentButtonAccountUpgrade, otherFragmentButtonExplanShoppingCoin,
          otherFragmentImageViewHeadImg, otherFragmentTextViewAccount, otherFragmentTextViewExpire,
          otherFragmentTextViewNickName, otherFragmentTextViewPosition,
          otherFragmentTextViewShoppingCoin, otherItemsConstraintLayout, otherItemsDivider,
          otherItemsRecyclerView, otherItemsTextView, recommendToolsConstraintLayout,
          recommendToolsDivider, recommendToolsRecyclerView, recommendToolsTextView, textView248,
          textView249, textView250, textView251, textView3, versionInfoConstraintLayout,
          versionInfoDivider, versionNameTextView);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means every successful call yields a binding whose
    // fields are all non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
