/*
 * Holds direct references to the views of the fragment_condition_setting layout, whose root is a
 * NestedScrollView. Either inflate overload builds the view tree and passes its root to bind. bind
 * finds eighteen required views by ID in a fixed order and, if all exist, hands them to the
 * private constructor; at the first absent view it throws instead. Callers then use the public
 * final fields and getRoot rather than searching the tree again, so every one of those views must
 * exist in the layout for any binding to be created.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * The constructor is private, so bind is the only way to get an instance; every field is final, so
 * a binding refers to the same view objects for its whole life.
 */
public final class FragmentConditionSettingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView allBuyToggleButton;

  @NonNull
  public final TextView allNormalToggleButton;

  @NonNull
  public final TextView allSellToggleButton;

  /**
   * Barriers from ConstraintLayout draw nothing; they position views against the furthest edge of
   * the views they reference.
   */
  @NonNull
  public final Barrier barrier10;

  @NonNull
  public final Barrier barrier11;

  @NonNull
  public final Barrier barrier9;

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so one
   * call can show or hide a whole set of views in the layout.
   */
  @NonNull
  public final Group buyConditionGroup;

  @NonNull
  public final RecyclerView buyConditionRecyclerView;

  @NonNull
  public final Group normalConditionGroup;

  @NonNull
  public final RecyclerView normalConditionRecyclerView;

  @NonNull
  public final TextView ruleTextView;

  @NonNull
  public final Group sellConditionGroup;

  @NonNull
  public final RecyclerView sellConditionRecyclerView;

  @NonNull
  public final TextView textView167;

  @NonNull
  public final TextView textView168;

  @NonNull
  public final TextView textView172;

  @NonNull
  public final View view21;

  @NonNull
  public final View view26;

  /**
   * Stores the views without checks; bind has already ruled out null for each one before calling
   * this.
   */
  private FragmentConditionSettingBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView allBuyToggleButton, @NonNull TextView allNormalToggleButton,
      @NonNull TextView allSellToggleButton, @NonNull Barrier barrier10,
      @NonNull Barrier barrier11, @NonNull Barrier barrier9, @NonNull Group buyConditionGroup,
      @NonNull RecyclerView buyConditionRecyclerView, @NonNull Group normalConditionGroup,
      @NonNull RecyclerView normalConditionRecyclerView, @NonNull TextView ruleTextView,
      @NonNull Group sellConditionGroup, @NonNull RecyclerView sellConditionRecyclerView,
      @NonNull TextView textView167, @NonNull TextView textView168, @NonNull TextView textView172,
      @NonNull View view21, @NonNull View view26) {
    this.rootView = rootView;
    this.allBuyToggleButton = allBuyToggleButton;
    this.allNormalToggleButton = allNormalToggleButton;
    this.allSellToggleButton = allSellToggleButton;
    this.barrier10 = barrier10;
    this.barrier11 = barrier11;
    this.barrier9 = barrier9;
    this.buyConditionGroup = buyConditionGroup;
    this.buyConditionRecyclerView = buyConditionRecyclerView;
    this.normalConditionGroup = normalConditionGroup;
    this.normalConditionRecyclerView = normalConditionRecyclerView;
    this.ruleTextView = ruleTextView;
    this.sellConditionGroup = sellConditionGroup;
    this.sellConditionRecyclerView = sellConditionRecyclerView;
    this.textView167 = textView167;
    this.textView168 = textView168;
    this.textView172 = textView172;
    this.view21 = view21;
    this.view26 = view26;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConditionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConditionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent rather
    // than the layout root, which bind could not use, so attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_condition_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's root: findViewById searches it and all its descendants, and the
   * final cast throws ClassCastException unless it is a NestedScrollView.
   */
  @NonNull
  public static FragmentConditionSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break from anywhere in this block skips the return and lands at the throw below; id is set
    // before every break, which is what lets it be read after the block.
    missingId: {
      // Some IDs come from com.privovio.chipk.capital.R and others from com.privovio.chipk.R. Keep
      // each lookup on the same class it records in id, or a failure will be reported under the
      // wrong name.
      id = com.privovio.chipk.capital.R.id.all_buy_toggleButton;
      TextView allBuyToggleButton = rootView.findViewById(com.privovio.chipk.capital.R.id.all_buy_toggleButton);
      if (allBuyToggleButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.all_normal_toggleButton;
      TextView allNormalToggleButton = rootView.findViewById(com.privovio.chipk.capital.R.id.all_normal_toggleButton);
      if (allNormalToggleButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.all_sell_toggleButton;
      TextView allSellToggleButton = rootView.findViewById(com.privovio.chipk.capital.R.id.all_sell_toggleButton);
      if (allSellToggleButton == null) {
        break missingId;
      }

      // Lookup order decides which view is reported when several are missing: with both barrier10
      // and view26 absent, bind stops here and names only barrier10.
      id = R.id.barrier10;
      Barrier barrier10 = rootView.findViewById(R.id.barrier10);
      if (barrier10 == null) {
        break missingId;
      }

      id = R.id.barrier11;
      Barrier barrier11 = rootView.findViewById(R.id.barrier11);
      if (barrier11 == null) {
        break missingId;
      }

      id = R.id.barrier9;
      Barrier barrier9 = rootView.findViewById(R.id.barrier9);
      if (barrier9 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.buy_condition_group;
      Group buyConditionGroup = rootView.findViewById(com.privovio.chipk.capital.R.id.buy_condition_group);
      if (buyConditionGroup == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.buy_condition_recyclerView;
      RecyclerView buyConditionRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.buy_condition_recyclerView);
      if (buyConditionRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.normal_condition_group;
      Group normalConditionGroup = rootView.findViewById(com.privovio.chipk.capital.R.id.normal_condition_group);
      if (normalConditionGroup == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.normal_condition_recyclerView;
      RecyclerView normalConditionRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.normal_condition_recyclerView);
      if (normalConditionRecyclerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.rule_textView;
      TextView ruleTextView = rootView.findViewById(com.privovio.chipk.capital.R.id.rule_textView);
      if (ruleTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sell_condition_group;
      Group sellConditionGroup = rootView.findViewById(com.privovio.chipk.capital.R.id.sell_condition_group);
      if (sellConditionGroup == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sell_condition_recyclerView;
      RecyclerView sellConditionRecyclerView = rootView.findViewById(com.privovio.chipk.capital.R.id.sell_condition_recyclerView);
      if (sellConditionRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView167;
      TextView textView167 = rootView.findViewById(R.id.textView167);
      if (textView167 == null) {
        break missingId;
      }

      id = R.id.textView168;
      TextView textView168 = rootView.findViewById(R.id.textView168);
      if (textView168 == null) {
        break missingId;
      }

      id = R.id.textView172;
      TextView textView172 = rootView.findViewById(R.id.textView172);
      if (textView172 == null) {
        break missingId;
      }

      id = R.id.view21;
      View view21 = rootView.findViewById(R.id.view21);
      if (view21 == null) {
        break missingId;
      }

      id = R.id.view26;
      View view26 = rootView.findViewById(R.id.view26);
      if (view26 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found a view.
      return new FragmentConditionSettingBinding((NestedScrollView) rootView, allBuyToggleButton,
          allNormalToggleButton, allSellToggleButton, barrier10, barrier11, barrier9,
          buyConditionGroup, buyConditionRecyclerView, normalConditionGroup,
          normalConditionRecyclerView, ruleTextView, sellConditionGroup, sellConditionRecyclerView,
          textView167, textView168, textView172, view21, view26);
    }
    // getResourceName turns the numeric ID into its full package:type/entry form, so a missing
    // barrier9 gives a message ending in id/barrier9 after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named; once that one is added to the layout, a later lookup
    // can still fail on the next bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
