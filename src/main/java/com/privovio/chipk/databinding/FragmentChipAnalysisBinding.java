/*
 * Binds the views of the fragment_chip_analysis layout to typed public fields, so callers reach
 * each widget without repeated lookups. Callers get an instance from inflate, which inflates the
 * layout and hands its root to bind, or by calling bind on a view already inflated from that
 * layout. bind looks up every id in a fixed order. It then either builds the binding from the full
 * set of found views or throws on the first id it cannot find. A built instance keeps its
 * references unchanged, and getRoot returns the top-level ConstraintLayout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentChipAnalysisBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot. It is the same object passed to bind, so a
   * root that is not a ConstraintLayout fails in bind before it can reach this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * barrier30 through barrier35 are six Barrier fields that are only looked up and stored. Nothing
   * in this class reads or moves them.
   */
  @NonNull
  public final Barrier barrier30;

  @NonNull
  public final Barrier barrier31;

  @NonNull
  public final Barrier barrier32;

  @NonNull
  public final Barrier barrier33;

  @NonNull
  public final Barrier barrier34;

  @NonNull
  public final Barrier barrier35;

  @NonNull
  public final TextView buySideTextView;

  @NonNull
  public final TextView caChipConcentrate;

  @NonNull
  public final TextView caChipConcentrateRate;

  @NonNull
  public final TextView caEquityShare;

  @NonNull
  public final TextView caIntervalTurnover;

  @NonNull
  public final TextView caMainForce;

  @NonNull
  public final TextView caVolume;

  @NonNull
  public final ConstraintLayout constraintLayout20;

  @NonNull
  public final ConstraintLayout contentHeaderConstraintLayout;

  /**
   * Stored as found. This class sets no adapter or layout manager, so any list content must be
   * wired up by the caller after bind.
   */
  @NonNull
  public final RecyclerView contentRecyclerView;

  @NonNull
  public final TextView descriptionMysteryBrokerTextView;

  /**
   * The seven Guideline fields (guideline135 to guideline140 and guideline37) are held like the
   * barriers. Their positions come from the layout, not from this class.
   */
  @NonNull
  public final Guideline guideline135;

  @NonNull
  public final Guideline guideline136;

  @NonNull
  public final Guideline guideline137;

  @NonNull
  public final Guideline guideline138;

  @NonNull
  public final Guideline guideline139;

  @NonNull
  public final Guideline guideline140;

  @NonNull
  public final Guideline guideline37;

  @NonNull
  public final AppCompatImageView informationMysteryBrokerImageView;

  @NonNull
  public final AppCompatTextView mainForceInfoTextView;

  @NonNull
  public final ConstraintLayout mysteryBrokerConstraintLayout;

  @NonNull
  public final TextView mysteryBrokerTextView;

  @NonNull
  public final AppCompatTextView option1TextView;

  @NonNull
  public final AppCompatTextView option2TextView;

  @NonNull
  public final TextView overBoughtSoldTextView;

  @NonNull
  public final ImageView relationInfoImageView;

  @NonNull
  public final TextView sellSideTextView;

  /**
   * The TabLayout is stored as inflated. This class adds no tabs and no selection listener.
   */
  @NonNull
  public final TabLayout statisticPeriodTabLayout;

  @NonNull
  public final TextView statisticPeriodTextView;

  @NonNull
  public final TextView textView116;

  @NonNull
  public final TextView textView117;

  @NonNull
  public final TextView textView118;

  @NonNull
  public final TextView textView48;

  @NonNull
  public final TextView textView95;

  @NonNull
  public final TextView textView96;

  @NonNull
  public final TextView textView97;

  /**
   * Typed as plain View because bind stores whatever findViewById returns for this id without a
   * cast. Any view type declared in the layout is accepted here.
   */
  @NonNull
  public final View view54;

  /**
   * Private, so instances come only from bind, after all views have been found. The parameter
   * order must match the argument order in the bind call exactly. Since many parameters share the
   * TextView type, a swapped pair would still compile.
   */
  private FragmentChipAnalysisBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrier30, @NonNull Barrier barrier31, @NonNull Barrier barrier32,
      @NonNull Barrier barrier33, @NonNull Barrier barrier34, @NonNull Barrier barrier35,
      @NonNull TextView buySideTextView, @NonNull TextView caChipConcentrate,
      @NonNull TextView caChipConcentrateRate, @NonNull TextView caEquityShare,
      @NonNull TextView caIntervalTurnover, @NonNull TextView caMainForce,
      @NonNull TextView caVolume, @NonNull ConstraintLayout constraintLayout20,
      @NonNull ConstraintLayout contentHeaderConstraintLayout,
      @NonNull RecyclerView contentRecyclerView, @NonNull TextView descriptionMysteryBrokerTextView,
      @NonNull Guideline guideline135, @NonNull Guideline guideline136,
      @NonNull Guideline guideline137, @NonNull Guideline guideline138,
      @NonNull Guideline guideline139, @NonNull Guideline guideline140,
      @NonNull Guideline guideline37, @NonNull AppCompatImageView informationMysteryBrokerImageView,
      @NonNull AppCompatTextView mainForceInfoTextView,
      @NonNull ConstraintLayout mysteryBrokerConstraintLayout,
      @NonNull TextView mysteryBrokerTextView, @NonNull AppCompatTextView option1TextView,
      @NonNull AppCompatTextView option2TextView, @NonNull TextView overBoughtSoldTextView,
      @NonNull ImageView relationInfoImageView, @NonNull TextView sellSideTextView,
      @NonNull TabLayout statisticPeriodTabLayout, @NonNull TextView statisticPeriodTextView,
      @NonNull TextView textView116, @NonNull TextView textView117, @NonNull TextView textView118,
      @NonNull TextView textView48, @NonNull TextView textView95, @NonNull TextView textView96,
      @NonNull TextView textView97, @NonNull View view54) {
    // Plain field assignments with no checks. Null-safety rests on bind having returned early for
    // any missing view.
    this.rootView = rootView;
    this.barrier30 = barrier30;
    this.barrier31 = barrier31;
    this.barrier32 = barrier32;
    this.barrier33 = barrier33;
    this.barrier34 = barrier34;
    this.barrier35 = barrier35;
    this.buySideTextView = buySideTextView;
    this.caChipConcentrate = caChipConcentrate;
    this.caChipConcentrateRate = caChipConcentrateRate;
    this.caEquityShare = caEquityShare;
    this.caIntervalTurnover = caIntervalTurnover;
    this.caMainForce = caMainForce;
    this.caVolume = caVolume;
    this.constraintLayout20 = constraintLayout20;
    this.contentHeaderConstraintLayout = contentHeaderConstraintLayout;
    this.contentRecyclerView = contentRecyclerView;
    this.descriptionMysteryBrokerTextView = descriptionMysteryBrokerTextView;
    this.guideline135 = guideline135;
    this.guideline136 = guideline136;
    this.guideline137 = guideline137;
    this.guideline138 = guideline138;
    this.guideline139 = guideline139;
    this.guideline140 = guideline140;
    this.guideline37 = guideline37;
    this.informationMysteryBrokerImageView = informationMysteryBrokerImageView;
    this.mainForceInfoTextView = mainForceInfoTextView;
    this.mysteryBrokerConstraintLayout = mysteryBrokerConstraintLayout;
    this.mysteryBrokerTextView = mysteryBrokerTextView;
    this.option1TextView = option1TextView;
    this.option2TextView = option2TextView;
    this.overBoughtSoldTextView = overBoughtSoldTextView;
    this.relationInfoImageView = relationInfoImageView;
    this.sellSideTextView = sellSideTextView;
    this.statisticPeriodTabLayout = statisticPeriodTabLayout;
    this.statisticPeriodTextView = statisticPeriodTextView;
    this.textView116 = textView116;
    this.textView117 = textView117;
    this.textView118 = textView118;
    this.textView48 = textView48;
    this.textView95 = textView95;
    this.textView96 = textView96;
    this.textView97 = textView97;
    this.view54 = view54;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root as a ConstraintLayout, which narrows the View type declared by
    // ViewBinding. Callers can use the result as a ConstraintLayout without casting.
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent. With a null parent, LayoutInflater builds no layout
   * params for the root, so the root's layout_ attributes take effect only once a container adds
   * it.
   */
  @NonNull
  public static FragmentChipAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and then binds it. When attachToParent is true, parent must be non-null,
   * because addView is called on it directly.
   */
  @NonNull
  public static FragmentChipAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the layout's own root rather than the
    // parent. That root is what bind must receive, and parent is still used to generate the root's
    // layout params.
    View root = inflater.inflate(R.layout.fragment_chip_analysis, parent, false);
    // Attaching here, after inflation, gives the same result as inflate with attachToRoot true,
    // while keeping root pointing at the layout root. A null parent with attachToParent true
    // throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the view tree is fully attached to parent before lookups
    // begin.
    return bind(root);
  }

  /**
   * Works on any view inflated from fragment_chip_analysis, including one inflated elsewhere. The
   * root must be a ConstraintLayout, and every listed id must resolve to a view of the cast type,
   * or bind throws.
   */
  @NonNull
  public static FragmentChipAnalysisBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break. Each lookup sets id
    // first, so after a break it holds the id that failed.
    int id;
    // A labeled block stands in for early returns. Any null lookup breaks out to the single error
    // path after the block, and a full pass returns from inside it.
    missingId: {
      // Ids come from two R classes. Plain R covers barriers, guidelines, generic text views and
      // view54, while com.privovio.chipk.capital.R covers the named widgets. Renaming or moving an
      // id in either resource set changes which class must be referenced here.
      id = R.id.barrier30;
      // findViewById searches rootView and its descendants and returns null when the id is absent.
      // The cast throws ClassCastException if the id belongs to a view of a different type, and
      // that failure is not turned into the missing-id message.
      Barrier barrier30 = (Barrier) rootView.findViewById(id);
      if (barrier30 == null) {
        break missingId;
      }

      id = R.id.barrier31;
      Barrier barrier31 = (Barrier) rootView.findViewById(id);
      if (barrier31 == null) {
        break missingId;
      }

      id = R.id.barrier32;
      Barrier barrier32 = (Barrier) rootView.findViewById(id);
      if (barrier32 == null) {
        break missingId;
      }

      id = R.id.barrier33;
      Barrier barrier33 = (Barrier) rootView.findViewById(id);
      if (barrier33 == null) {
        break missingId;
      }

      id = R.id.barrier34;
      Barrier barrier34 = (Barrier) rootView.findViewById(id);
      if (barrier34 == null) {
        break missingId;
      }

      id = R.id.barrier35;
      Barrier barrier35 = (Barrier) rootView.findViewById(id);
      if (barrier35 == null) {
        break missingId;
      }

      // From here the lookups switch to com.privovio.chipk.capital.R for the named widgets. The
      // two R classes are chosen per id, not by position in the sequence.
      id = com.privovio.chipk.capital.R.id.buy_side_textView;
      TextView buySideTextView = (TextView) rootView.findViewById(id);
      if (buySideTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ca_chip_concentrate;
      TextView caChipConcentrate = (TextView) rootView.findViewById(id);
      if (caChipConcentrate == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ca_chip_concentrate_rate;
      TextView caChipConcentrateRate = (TextView) rootView.findViewById(id);
      if (caChipConcentrateRate == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ca_equity_share;
      TextView caEquityShare = (TextView) rootView.findViewById(id);
      if (caEquityShare == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ca_interval_turnover;
      TextView caIntervalTurnover = (TextView) rootView.findViewById(id);
      if (caIntervalTurnover == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ca_main_force;
      TextView caMainForce = (TextView) rootView.findViewById(id);
      if (caMainForce == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.ca_volume;
      TextView caVolume = (TextView) rootView.findViewById(id);
      if (caVolume == null) {
        break missingId;
      }

      // constraintLayout20 and content_header_constraintLayout are also looked up through plain R,
      // although they are named containers.
      id = R.id.constraintLayout20;
      ConstraintLayout constraintLayout20 = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout20 == null) {
        break missingId;
      }

      id = R.id.content_header_constraintLayout;
      ConstraintLayout contentHeaderConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentHeaderConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_recyclerView;
      RecyclerView contentRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (contentRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.description_mystery_broker_textView;
      TextView descriptionMysteryBrokerTextView = (TextView) rootView.findViewById(id);
      if (descriptionMysteryBrokerTextView == null) {
        break missingId;
      }

      id = R.id.guideline135;
      Guideline guideline135 = (Guideline) rootView.findViewById(id);
      if (guideline135 == null) {
        break missingId;
      }

      id = R.id.guideline136;
      Guideline guideline136 = (Guideline) rootView.findViewById(id);
      if (guideline136 == null) {
        break missingId;
      }

      id = R.id.guideline137;
      Guideline guideline137 = (Guideline) rootView.findViewById(id);
      if (guideline137 == null) {
        break missingId;
      }

      id = R.id.guideline138;
      Guideline guideline138 = (Guideline) rootView.findViewById(id);
      if (guideline138 == null) {
        break missingId;
      }

      id = R.id.guideline139;
      Guideline guideline139 = (Guideline) rootView.findViewById(id);
      if (guideline139 == null) {
        break missingId;
      }

      id = R.id.guideline140;
      Guideline guideline140 = (Guideline) rootView.findViewById(id);
      if (guideline140 == null) {
        break missingId;
      }

      id = R.id.guideline37;
      Guideline guideline37 = (Guideline) rootView.findViewById(id);
      if (guideline37 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.information_mystery_broker_imageView;
      // Requires the view at this id to be an AppCompatImageView instance at runtime. A plain
      // ImageView at this id would throw ClassCastException here.
      AppCompatImageView informationMysteryBrokerImageView = (AppCompatImageView) rootView.findViewById(id);
      if (informationMysteryBrokerImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.main_force_info_textView;
      // As with the image view above, this cast and the two option text views below require
      // AppCompatTextView instances. TextView alone is not enough.
      AppCompatTextView mainForceInfoTextView = (AppCompatTextView) rootView.findViewById(id);
      if (mainForceInfoTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.mystery_broker_constraintLayout;
      ConstraintLayout mysteryBrokerConstraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (mysteryBrokerConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.mystery_broker_textView;
      TextView mysteryBrokerTextView = (TextView) rootView.findViewById(id);
      if (mysteryBrokerTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.option1_textView;
      AppCompatTextView option1TextView = (AppCompatTextView) rootView.findViewById(id);
      if (option1TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.option2_textView;
      AppCompatTextView option2TextView = (AppCompatTextView) rootView.findViewById(id);
      if (option2TextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.over_bought_sold_textView;
      TextView overBoughtSoldTextView = (TextView) rootView.findViewById(id);
      if (overBoughtSoldTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.relation_info_imageView;
      ImageView relationInfoImageView = (ImageView) rootView.findViewById(id);
      if (relationInfoImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sell_side_textView;
      TextView sellSideTextView = (TextView) rootView.findViewById(id);
      if (sellSideTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.statistic_period_tabLayout;
      TabLayout statisticPeriodTabLayout = (TabLayout) rootView.findViewById(id);
      if (statisticPeriodTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.statistic_period_textView;
      TextView statisticPeriodTextView = (TextView) rootView.findViewById(id);
      if (statisticPeriodTextView == null) {
        break missingId;
      }

      id = R.id.textView116;
      TextView textView116 = (TextView) rootView.findViewById(id);
      if (textView116 == null) {
        break missingId;
      }

      id = R.id.textView117;
      TextView textView117 = (TextView) rootView.findViewById(id);
      if (textView117 == null) {
        break missingId;
      }

      id = R.id.textView118;
      TextView textView118 = (TextView) rootView.findViewById(id);
      if (textView118 == null) {
        break missingId;
      }

      id = R.id.textView48;
      TextView textView48 = (TextView) rootView.findViewById(id);
      if (textView48 == null) {
        break missingId;
      }

      id = R.id.textView95;
      TextView textView95 = (TextView) rootView.findViewById(id);
      if (textView95 == null) {
        break missingId;
      }

      id = R.id.textView96;
      TextView textView96 = (TextView) rootView.findViewById(id);
      if (textView96 == null) {
        break missingId;
      }

      id = R.id.textView97;
      TextView textView97 = (TextView) rootView.findViewById(id);
      if (textView97 == null) {
        break missingId;
      }

      id = R.id.view54;
      // No cast, matching the View-typed field, so this lookup fails only when the id is absent.
      View view54 = rootView.findViewById(id);
      if (view54 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast of rootView happens here, after the
      // lookups, so a root that is not a ConstraintLayout but contains every id throws
      // ClassCastException on this line rather than the missing-id exception.
      return new FragmentChipAnalysisBinding((ConstraintLayout) rootView, barrier30, barrier31,
          barrier32, barrier33, barrier34, barrier35, buySideTextView, caChipConcentrate,
          caChipConcentrateRate, caEquityShare, caIntervalTurnover, caMainForce, caVolume,
          constraintLayout20, contentHeaderConstraintLayout, contentRecyclerView,
          descriptionMysteryBrokerTextView, guideline135, guideline136, guideline137, guideline138,
          guideline139, guideline140, guideline37, informationMysteryBrokerImageView,
          mainForceInfoTextView, mysteryBrokerConstraintLayout, mysteryBrokerTextView,
          option1TextView, option2TextView, overBoughtSoldTextView, relationInfoImageView,
          sellSideTextView, statisticPeriodTabLayout, statisticPeriodTextView, textView116,
          textView117, textView118, textView48, textView95, textView96, textView97, view54);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name. For example, if barrier30 is found but barrier31 is not, id still holds
    // R.id.barrier31, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, so several missing ids show up one
    // per run as each is restored. A NullPointerException is thrown rather than null being
    // returned, so callers never receive a partly built binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
