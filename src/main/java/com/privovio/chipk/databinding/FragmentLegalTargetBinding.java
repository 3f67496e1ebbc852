/*
 * Holds typed references to the views of the fragment_legal_target layout, so callers use fields
 * instead of repeated ID lookups. A caller either uses an inflate method, which inflates the
 * layout and passes its root to bind, or calls bind directly on a view tree that is already
 * inflated. bind looks up 64 child views by ID in a fixed order. At the first absent ID it throws
 * a NullPointerException that names that resource; otherwise it passes every view found, along
 * with the root, to the private constructor. A built instance only stores these references and
 * does not change any view itself.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.privovio.chipk.R;
import com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.legaltarget.LegalTargetCombinedChart;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. The constructor is
 * private, so instances come only from bind, and every field of a built instance therefore refers
 * to a view found under the same root.
 */
public final class FragmentLegalTargetBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot. Its ConstraintLayout type holds because bind casts
   * the root to ConstraintLayout before calling the constructor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that position other views rather than
   * drawing content. They are still required here like any visible view, so removing one from the
   * layout makes bind throw for its ID.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final TextView bearCountTextView;

  @NonNull
  public final View bearCountView;

  @NonNull
  public final ConstraintLayout brokerNameConstraintLayout;

  @NonNull
  public final TextView brokerNameTextView;

  @NonNull
  public final TextView bullCountTextView;

  @NonNull
  public final View bullCountView;

  @NonNull
  public final TextView closePriceTextView;

  @NonNull
  public final TextView closePriceTitleTextView;

  @NonNull
  public final ConstraintLayout commentLevelConstraintLayout;

  @NonNull
  public final ImageView commentLevelImageView;

  @NonNull
  public final TextView commentLevelTextView;

  @NonNull
  public final TextView commentTypeTextView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final ConstraintLayout detailConstraintLayout;

  @NonNull
  public final ConstraintLayout distributionBarConstraintLayout;

  @NonNull
  public final TextView distributionTextView;

  @NonNull
  public final View diver;

  /**
   * The five numbered guidelines and the left and right X guidelines each have their own ID.
   * Renaming one in the layout means changing its field, its constructor parameter and its lookup
   * in bind together.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline leftXGuideline;

  @NonNull
  public final AppBarLayout legalPersonAppBarLayout;

  /**
   * Typed as the app's own chart class, so the layout must declare that class or a subclass at
   * this ID. A view of another class there passes the null check but fails the implicit cast when
   * bind assigns the lookup result.
   */
  @NonNull
  public final LegalTargetCombinedChart legalTargetCombinedChart;

  @NonNull
  public final ConstraintLayout legalTargetConstraintLayout;

  /**
   * This class sets no adapter or layout manager on the list; the caller must supply both before
   * items can appear.
   */
  @NonNull
  public final RecyclerView legalTargetRecyclerView;

  @NonNull
  public final FlexboxLayout levelContainerFlexboxLayout;

  @NonNull
  public final ConstraintLayout loadingConstraintLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView mediumCountTextView;

  @NonNull
  public final View mediumCountView;

  @NonNull
  public final TextView noDataTextView;

  /**
   * The two Lottie fields are only held here; loading or playing an animation on them is left to
   * the code that uses the binding.
   */
  @NonNull
  public final LottieAnimationView potentialRewardLockLottieAnimationView;

  @NonNull
  public final TextView potentialRewardTextView;

  @NonNull
  public final TextView potentialRewardTitleTextView;

  /**
   * Each numbered price value TextView pairs with a title TextView under matching IDs, numbered 0
   * to 4. Both halves of each pair are looked up and required on their own.
   */
  @NonNull
  public final TextView price0TextView;

  @NonNull
  public final TextView price0TitleTextView;

  @NonNull
  public final TextView price1TextView;

  @NonNull
  public final TextView price1TitleTextView;

  @NonNull
  public final TextView price2TextView;

  @NonNull
  public final TextView price2TitleTextView;

  @NonNull
  public final TextView price3TextView;

  @NonNull
  public final TextView price3TitleTextView;

  @NonNull
  public final TextView price4TextView;

  @NonNull
  public final TextView price4TitleTextView;

  @NonNull
  public final ConstraintLayout priceAndRateConstraintLayout;

  @NonNull
  public final ConstraintLayout priceConstraintLayout;

  @NonNull
  public final TextView priceDataLineTextView;

  @NonNull
  public final TextView priceDateTextView;

  /**
   * No listener is attached by this class, so the toggle's checked state changes only through user
   * input or caller code.
   */
  @NonNull
  public final ToggleButton priceLineToggleButton;

  @NonNull
  public final ImageView rateImageView;

  @NonNull
  public final TextView rateTextView;

  @NonNull
  public final TextView reachTargetPriceTextView;

  @NonNull
  public final Guideline rightXGuideline;

  @NonNull
  public final CoordinatorLayout sortCoordinatorLayout;

  @NonNull
  public final ConstraintLayout sortHeaderConstraintLayout;

  @NonNull
  public final ImageView targetPriceImageView;

  @NonNull
  public final LottieAnimationView targetPriceLockLottieAnimationView;

  @NonNull
  public final TextView targetPriceTextView;

  @NonNull
  public final TextView targetPriceTitleTextView;

  @NonNull
  public final TextView timeTextView;

  @NonNull
  public final TextView topAccurateBrokerTextView;

  /**
   * Assigns each argument to the field of the same name without checking it; the non-null
   * guarantee comes from bind having tested every lookup first. Many parameters share the type
   * TextView, so a swapped argument in bind's call would still compile but would wire a field to
   * the wrong view.
   */
  private FragmentLegalTargetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier, @NonNull TextView bearCountTextView, @NonNull View bearCountView,
      @NonNull ConstraintLayout brokerNameConstraintLayout, @NonNull TextView brokerNameTextView,
      @NonNull TextView bullCountTextView, @NonNull View bullCountView,
      @NonNull TextView closePriceTextView, @NonNull TextView closePriceTitleTextView,
      @NonNull ConstraintLayout commentLevelConstraintLayout,
      @NonNull ImageView commentLevelImageView, @NonNull TextView commentLevelTextView,
      @NonNull TextView commentTypeTextView, @NonNull TextView dateTextView,
      @NonNull ConstraintLayout detailConstraintLayout,
      @NonNull ConstraintLayout distributionBarConstraintLayout,
      @NonNull TextView distributionTextView, @NonNull View diver, @NonNull Guideline guideline1,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull Guideline leftXGuideline,
      @NonNull AppBarLayout legalPersonAppBarLayout,
      @NonNull LegalTargetCombinedChart legalTargetCombinedChart,
      @NonNull ConstraintLayout legalTargetConstraintLayout,
      @NonNull RecyclerView legalTargetRecyclerView,
      @NonNull FlexboxLayout levelContainerFlexboxLayout,
      @NonNull ConstraintLayout loadingConstraintLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView mediumCountTextView, @NonNull View mediumCountView,
      @NonNull TextView noDataTextView,
      @NonNull LottieAnimationView potentialRewardLockLottieAnimationView,
      @NonNull TextView potentialRewardTextView, @NonNull TextView potentialRewardTitleTextView,
      @NonNull TextView price0TextView, @NonNull TextView price0TitleTextView,
      @NonNull TextView price1TextView, @NonNull TextView price1TitleTextView,
      @NonNull TextView price2TextView, @NonNull TextView price2TitleTextView,
      @NonNull TextView price3TextView, @NonNull TextView price3TitleTextView,
      @NonNull TextView price4TextView, @NonNull TextView price4TitleTextView,
      @NonNull ConstraintLayout priceAndRateConstraintLayout,
      @NonNull ConstraintLayout priceConstraintLayout, @NonNull TextView priceDataLineTextView,
      @NonNull TextView priceDateTextView, @NonNull ToggleButton priceLineToggleButton,
      @NonNull ImageView rateImageView, @NonNull TextView rateTextView,
      @NonNull TextView reachTargetPriceTextView, @NonNull Guideline rightXGuideline,
      @NonNull CoordinatorLayout sortCoordinatorLayout,
      @NonNull ConstraintLayout sortHeaderConstraintLayout,
      @NonNull ImageView targetPriceImageView,
      @NonNull LottieAnimationView targetPriceLockLottieAnimationView,
      @NonNull TextView targetPriceTextView, @NonNull TextView targetPriceTitleTextView,
      @NonNull TextView timeTextView, @NonNull TextView topAccurateBrokerTextView) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bearCountTextView = bearCountTextView;
    this.bearCountView = bearCountView;
    this.brokerNameConstraintLayout = brokerNameConstraintLayout;
    this.brokerNameTextView = brokerNameTextView;
    this.bullCountTextView = bullCountTextView;
    this.bullCountView = bullCountView;
    this.closePriceTextView = closePriceTextView;
    this.closePriceTitleTextView = closePriceTitleTextView;
    this.commentLevelConstraintLayout = commentLevelConstraintLayout;
    this.commentLevelImageView = commentLevelImageView;
    this.commentLevelTextView = commentLevelTextView;
    this.commentTypeTextView = commentTypeTextView;
    this.dateTextView = dateTextView;
    this.detailConstraintLayout = detailConstraintLayout;
    this.distributionBarConstraintLayout = distributionBarConstraintLayout;
    this.distributionTextView = distributionTextView;
    this.diver = diver;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.leftXGuideline = leftXGuideline;
    this.legalPersonAppBarLayout = legalPersonAppBarLayout;
    this.legalTargetCombinedChart = legalTargetCombinedChart;
    this.legalTargetConstraintLayout = legalTargetConstraintLayout;
    this.legalTargetRecyclerView = legalTargetRecyclerView;
    this.levelContainerFlexboxLayout = levelContainerFlexboxLayout;
    this.loadingConstraintLayout = loadingConstraintLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.mediumCountTextView = mediumCountTextView;
    this.mediumCountView = mediumCountView;
    this.noDataTextView = noDataTextView;
    this.potentialRewardLockLottieAnimationView = potentialRewardLockLottieAnimationView;
    this.potentialRewardTextView = potentialRewardTextView;
    this.potentialRewardTitleTextView = potentialRewardTitleTextView;
    this.price0TextView = price0TextView;
    this.price0TitleTextView = price0TitleTextView;
    this.price1TextView = price1TextView;
    this.price1TitleTextView = price1TitleTextView;
    this.price2TextView = price2TextView;
    this.price2TitleTextView = price2TitleTextView;
    this.price3TextView = price3TextView;
    this.price3TitleTextView = price3TitleTextView;
    this.price4TextView = price4TextView;
    this.price4TitleTextView = price4TitleTextView;
    this.priceAndRateConstraintLayout = priceAndRateConstraintLayout;
    this.priceConstraintLayout = priceConstraintLayout;
    this.priceDataLineTextView = priceDataLineTextView;
    this.priceDateTextView = priceDateTextView;
    this.priceLineToggleButton = priceLineToggleButton;
    this.rateImageView = rateImageView;
    this.rateTextView = rateTextView;
    this.reachTargetPriceTextView = reachTargetPriceTextView;
    this.rightXGuideline = rightXGuideline;
    this.sortCoordinatorLayout = sortCoordinatorLayout;
    this.sortHeaderConstraintLayout = sortHeaderConstraintLayout;
    this.targetPriceImageView = targetPriceImageView;
    this.targetPriceLockLottieAnimationView = targetPriceLockLottieAnimationView;
    this.targetPriceTextView = targetPriceTextView;
    this.targetPriceTitleTextView = targetPriceTitleTextView;
    this.timeTextView = timeTextView;
    this.topAccurateBrokerTextView = topAccurateBrokerTextView;
  }

  /**
   * Java's covariant return types allow this override to narrow ViewBinding's View return type to
   * ConstraintLayout, so callers get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attachment. Under LayoutInflater's rules, the root's layout_
   * attributes then produce no LayoutParams, and the caller must give the view params when adding
   * it somewhere.
   */
  @NonNull
  public static FragmentLegalTargetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because it is dereferenced
   * in that case. With a null parent and false, this behaves the same as the one-argument
   * overload.
   */
  @NonNull
  public static FragmentLegalTargetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams of the parent's
    // type from the root's layout attributes without adding the view. Attachment is handled by the
    // next step, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_legal_target, parent, false);
    // When attachToParent is false, the returned root stays detached, and placing it in a
    // hierarchy is up to the caller.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment. If a required view is missing, the exception is thrown while
    // the root may already be a child of parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout and which contains every required ID.
   * Each lookup searches the root and its descendants, and the first ID not found ends the search.
   */
  @NonNull
  public static FragmentLegalTargetBinding bind(@NonNull View rootView) {
    // The ID of each lookup is kept so a missing view can be named in the error.
    int id;
    // A break to this label skips the return at the end of the block and lands on the error path
    // below. A successful pass returns from inside the block, so the code after it runs only when
    // a lookup has failed. The label and the later String local share the name missingId, which
    // Java allows because labels and variables are separate namespaces.
    missingId: {
      // The lookup order decides which ID is reported when several are missing. For example, if
      // barrier is found but both bear_count_textView and bear_count_view are absent, id still
      // holds the text view's ID at the break, so only that name appears in the message.
      id = R.id.barrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bear_count_textView;
      TextView bearCountTextView = rootView.findViewById(id);
      if (bearCountTextView == null) {
        break missingId;
      }

      id = R.id.bear_count_view;
      View bearCountView = rootView.findViewById(id);
      if (bearCountView == null) {
        break missingId;
      }

      id = R.id.broker_name_constraintLayout;
      ConstraintLayout brokerNameConstraintLayout = rootView.findViewById(id);
      if (brokerNameConstraintLayout == null) {
        break missingId;
      }

      id = R.id.broker_name_textView;
      TextView brokerNameTextView = rootView.findViewById(id);
      if (brokerNameTextView == null) {
        break missingId;
      }

      id = R.id.bull_count_textView;
      TextView bullCountTextView = rootView.findViewById(id);
      if (bullCountTextView == null) {
        break missingId;
      }

      id = R.id.bull_count_view;
      View bullCountView = rootView.findViewById(id);
      if (bullCountView == null) {
        break missingId;
      }

      id = R.id.close_price_textView;
      TextView closePriceTextView = rootView.findViewById(id);
      if (closePriceTextView == null) {
        break missingId;
      }

      id = R.id.close_price_title_textView;
      TextView closePriceTitleTextView = rootView.findViewById(id);
      if (closePriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.comment_level_constraintLayout;
      ConstraintLayout commentLevelConstraintLayout = rootView.findViewById(id);
      if (commentLevelConstraintLayout == null) {
        break missingId;
      }

      id = R.id.comment_level_imageView;
      ImageView commentLevelImageView = rootView.findViewById(id);
      if (commentLevelImageView == null) {
        break missingId;
      }

      id = R.id.comment_level_textView;
      TextView commentLevelTextView = rootView.findViewById(id);
      if (commentLevelTextView == null) {
        break missingId;
      }

      id = R.id.comment_type_textView;
      TextView commentTypeTextView = rootView.findViewById(id);
      if (commentTypeTextView == null) {
        break missingId;
      }

      id = R.id.date_textView;
      TextView dateTextView = rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.detail_constraintLayout;
      ConstraintLayout detailConstraintLayout = rootView.findViewById(id);
      if (detailConstraintLayout == null) {
        break missingId;
      }

      id = R.id.distribution_bar_constraintLayout;
      ConstraintLayout distributionBarConstraintLayout = rootView.findViewById(id);
      if (distributionBarConstraintLayout == null) {
        break missingId;
      }

      id = R.id.distribution_textView;
      TextView distributionTextView = rootView.findViewById(id);
      if (distributionTextView == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view class at this ID satisfies it; only its absence
      // fails.
      id = R.id.diver;
      View diver = rootView.findViewById(id);
      if (diver == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = rootView.findViewById(id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = rootView.findViewById(id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = rootView.findViewById(id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.left_x_guideline;
      Guideline leftXGuideline = rootView.findViewById(id);
      if (leftXGuideline == null) {
        break missingId;
      }

      // AppBarLayout, CoordinatorLayout and FlexboxLayout come from external libraries. The layout
      // must use those exact classes or subclasses at these IDs, or the implicit cast on
      // assignment fails.
      id = R.id.legal_person_appBarLayout;
      AppBarLayout legalPersonAppBarLayout = rootView.findViewById(id);
      if (legalPersonAppBarLayout == null) {
        break missingId;
      }

      id = R.id.legal_target_combinedChart;
      LegalTargetCombinedChart legalTargetCombinedChart = rootView.findViewById(id);
      if (legalTargetCombinedChart == null) {
        break missingId;
      }

      id = R.id.legal_target_constraintLayout;
      ConstraintLayout legalTargetConstraintLayout = rootView.findViewById(id);
      if (legalTargetConstraintLayout == null) {
        break missingId;
      }

      id = R.id.legal_target_recyclerView;
      RecyclerView legalTargetRecyclerView = rootView.findViewById(id);
      if (legalTargetRecyclerView == null) {
        break missingId;
      }

      id = R.id.level_container_flexboxLayout;
      FlexboxLayout levelContainerFlexboxLayout = rootView.findViewById(id);
      if (levelContainerFlexboxLayout == null) {
        break missingId;
      }

      // The loading container and its progress bar are separate required IDs. Showing or hiding
      // them is left to the caller, since this class changes no visibility.
      id = R.id.loading_constraintLayout;
      ConstraintLayout loadingConstraintLayout = rootView.findViewById(id);
      if (loadingConstraintLayout == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ProgressBar loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.medium_count_textView;
      TextView mediumCountTextView = rootView.findViewById(id);
      if (mediumCountTextView == null) {
        break missingId;
      }

      id = R.id.medium_count_view;
      View mediumCountView = rootView.findViewById(id);
      if (mediumCountView == null) {
        break missingId;
      }

      // A required view like the rest, even though a caller may keep it hidden. A layout variant
      // that drops it still fails bind.
      id = R.id.no_data_textView;
      TextView noDataTextView = rootView.findViewById(id);
      if (noDataTextView == null) {
        break missingId;
      }

      id = R.id.potential_reward_lock_lottieAnimationView;
      LottieAnimationView potentialRewardLockLottieAnimationView = rootView.findViewById(id);
      if (potentialRewardLockLottieAnimationView == null) {
        break missingId;
      }

      id = R.id.potential_reward_textView;
      TextView potentialRewardTextView = rootView.findViewById(id);
      if (potentialRewardTextView == null) {
        break missingId;
      }

      id = R.id.potential_reward_title_textView;
      TextView potentialRewardTitleTextView = rootView.findViewById(id);
      if (potentialRewardTitleTextView == null) {
        break missingId;
      }

      // The ten price lookups follow the numbered pairs in order, value before title. A missing
      // price2 title is therefore reported only if every view before it was found.
      id = R.id.price0_textView;
      TextView price0TextView = rootView.findViewById(id);
      if (price0TextView == null) {
        break missingId;
      }

      id = R.id.price0_title_textView;
      TextView price0TitleTextView = rootView.findViewById(id);
      if (price0TitleTextView == null) {
        break missingId;
      }

      id = R.id.price1_textView;
      TextView price1TextView = rootView.findViewById(id);
      if (price1TextView == null) {
        break missingId;
      }

      id = R.id.price1_title_textView;
      TextView price1TitleTextView = rootView.findViewById(id);
      if (price1TitleTextView == null) {
        break missingId;
      }

      id = R.id.price2_textView;
      TextView price2TextView = rootView.findViewById(id);
      if (price2TextView == null) {
        break missingId;
      }

      id = R.id.price2_title_textView;
      TextView price2TitleTextView = rootView.findViewById(id);
      if (price2TitleTextView == null) {
        break missingId;
      }

      id = R.id.price3_textView;
      TextView price3TextView = rootView.findViewById(id);
      if (price3TextView == null) {
        break missingId;
      }

      id = R.id.price3_title_textView;
      TextView price3TitleTextView = rootView.findViewById(id);
      if (price3TitleTextView == null) {
        break missingId;
      }

      id = R.id.price4_textView;
      TextView price4TextView = rootView.findViewById(id);
      if (price4TextView == null) {
        break missingId;
      }

      id = R.id.price4_title_textView;
      TextView price4TitleTextView = rootView.findViewById(id);
      if (price4TitleTextView == null) {
        break missingId;
      }

      id = R.id.price_and_rate_constraintLayout;
      ConstraintLayout priceAndRateConstraintLayout = rootView.findViewById(id);
      if (priceAndRateConstraintLayout == null) {
        break missingId;
      }

      id = R.id.price_constraintLayout;
      ConstraintLayout priceConstraintLayout = rootView.findViewById(id);
      if (priceConstraintLayout == null) {
        break missingId;
      }

      id = R.id.price_data_line_textView;
      TextView priceDataLineTextView = rootView.findViewById(id);
      if (priceDataLineTextView == null) {
        break missingId;
      }

      id = R.id.price_date_textView;
      TextView priceDateTextView = rootView.findViewById(id);
      if (priceDateTextView == null) {
        break missingId;
      }

      id = R.id.price_line_toggleButton;
      ToggleButton priceLineToggleButton = rootView.findViewById(id);
      if (priceLineToggleButton == null) {
        break missingId;
      }

      id = R.id.rate_imageView;
      ImageView rateImageView = rootView.findViewById(id);
      if (rateImageView == null) {
        break missingId;
      }

      id = R.id.rate_textView;
      TextView rateTextView = rootView.findViewById(id);
      if (rateTextView == null) {
        break missingId;
      }

      id = R.id.reach_target_price_textView;
      TextView reachTargetPriceTextView = rootView.findViewById(id);
      if (reachTargetPriceTextView == null) {
        break missingId;
      }

      id = R.id.right_x_guideline;
      Guideline rightXGuideline = rootView.findViewById(id);
      if (rightXGuideline == null) {
        break missingId;
      }

      // The sort container and its header are separate IDs, so nesting one inside the other in the
      // layout changes nothing here, because findViewById searches every level below the root.
      id = R.id.sort_coordinatorLayout;
      CoordinatorLayout sortCoordinatorLayout = rootView.findViewById(id);
      if (sortCoordinatorLayout == null) {
        break missingId;
      }

      id = R.id.sort_header_constraintLayout;
      ConstraintLayout sortHeaderConstraintLayout = rootView.findViewById(id);
      if (sortHeaderConstraintLayout == null) {
        break missingId;
      }

      id = R.id.target_price_imageView;
      ImageView targetPriceImageView = rootView.findViewById(id);
      if (targetPriceImageView == null) {
        break missingId;
      }

      id = R.id.target_price_lock_lottieAnimationView;
      LottieAnimationView targetPriceLockLottieAnimationView = rootView.findViewById(id);
      if (targetPriceLockLottieAnimationView == null) {
        break missingId;
      }

      id = R.id.target_price_textView;
      TextView targetPriceTextView = rootView.findViewById(id);
      if (targetPriceTextView == null) {
        break missingId;
      }

      id = R.id.target_price_title_textView;
      TextView targetPriceTitleTextView = rootView.findViewById(id);
      if (targetPriceTitleTextView == null) {
        break missingId;
      }

      id = R.id.time_textView;
      TextView timeTextView = rootView.findViewById(id);
      if (timeTextView == null) {
        break missingId;
      }

      id = R.id.top_accurate_broker_textView;
      TextView topAccurateBrokerTextView = rootView.findViewById(id);
      if (topAccurateBrokerTextView == null) {
        break missingId;
      }

      // The root is cast only after all 64 lookups succeed. A root of another type that still
      // contains every ID therefore fails with a ClassCastException here rather than taking the
      // NullPointerException path. Arguments must follow the constructor's parameter order
      // exactly.
      return new FragmentLegalTargetBinding((ConstraintLayout) rootView, barrier, bearCountTextView,
          bearCountView, brokerNameConstraintLayout, brokerNameTextView, bullCountTextView,
          bullCountView, closePriceTextView, closePriceTitleTextView, commentLevelConstraintLayout,
          commentLevelImageView, commentLevelTextView, commentTypeTextView, dateTextView,
          detailConstraintLayout, distributionBarConstraintLayout, distributionTextView, diver,
          guideline1, guideline2, guideline3, guideline4, guideline5, leftXGuideline,
          legalPersonAppBarLayout, legalTargetCombinedChart, legalTargetConstraintLayout,
          legalTargetRecyclerView, levelContainerFlexboxLayout, loadingConstraintLayout,
          loadingProgressBar, mediumCountTextView, mediumCountView, noDataTextView,
          potentialRewardLockLottieAnimationView, potentialRewardTextView,
          potentialRewardTitleTextView, price0TextView, price0TitleTextView, price1TextView,
          price1TitleTextView, price2TextView, price2TitleTextView, price3TextView,
          price3TitleTextView, price4TextView, price4TitleTextView, priceAndRateConstraintLayout,
          priceConstraintLayout, priceDataLineTextView, priceDateTextView, priceLineToggleButton,
          rateImageView, rateTextView, reachTargetPriceTextView, rightXGuideline,
          sortCoordinatorLayout, sortHeaderConstraintLayout, targetPriceImageView,
          targetPriceLockLottieAnimationView, targetPriceTextView, targetPriceTitleTextView,
          timeTextView, topAccurateBrokerTextView);
    }
    // Reached only through a break, with id holding the first ID that was not found.
    // getResourceName turns that integer into its full resource name, in the form
    // package:type/entry. If the integer cannot be resolved, that call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the inflated layout lacks a required ID, not that an
    // argument was null. Code that catches it should treat it as a mismatch between this class and
    // the layout resource.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
