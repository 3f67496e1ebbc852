/*
 * Binds the item_leaderboard row layout to typed fields. inflate builds the tree from
 * R.layout.item_leaderboard and passes its root to bind, which finds twelve child views by id,
 * checks each for null and stores them in final fields, so callers reach them without further
 * findViewById calls. bind can also be called directly on a root that was inflated elsewhere. When
 * any view is absent bind throws NullPointerException naming that id, so an existing binding never
 * holds a null view. The root must be a ConstraintLayout, since bind casts it to one.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemLeaderboardBinding implements ViewBinding {
  /**
   * Private and read only through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chartImageView;

  /**
   * Declared as plain View, so the flash_view lookup accepts a view of any class.
   */
  @NonNull
  public final View flashView;

  @NonNull
  public final Guideline guideline70;

  @NonNull
  public final Guideline guideline71;

  @NonNull
  public final Guideline guideline72;

  @NonNull
  public final Guideline guideline73;

  @NonNull
  public final TextView priceChangedPercentageTextView;

  @NonNull
  public final TextView priceChangedTextView;

  @NonNull
  public final TextView priceTextView;

  @NonNull
  public final TextView rankTextView;

  @NonNull
  public final TextView stockIdTextView;

  @NonNull
  public final TextView stockNameTextView;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null.
   */
  private ItemLeaderboardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chartImageView,
      @NonNull View flashView, @NonNull Guideline guideline70, @NonNull Guideline guideline71,
      @NonNull Guideline guideline72, @NonNull Guideline guideline73,
      @NonNull TextView priceChangedPercentageTextView, @NonNull TextView priceChangedTextView,
      @NonNull TextView priceTextView, @NonNull TextView rankTextView,
      @NonNull TextView stockIdTextView, @NonNull TextView stockNameTextView) {
    this.rootView = rootView;
    this.chartImageView = chartImageView;
    this.flashView = flashView;
    this.guideline70 = guideline70;
    this.guideline71 = guideline71;
    this.guideline72 = guideline72;
    this.guideline73 = guideline73;
    this.priceChangedPercentageTextView = priceChangedPercentageTextView;
    this.priceChangedTextView = priceChangedTextView;
    this.priceTextView = priceTextView;
    this.rankTextView = rankTextView;
    this.stockIdTextView = stockIdTextView;
    this.stockNameTextView = stockNameTextView;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout type, so callers need no cast
   * to use layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's own
    // layout_ attributes are not applied until a container assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because true would make inflate return
    // the parent instead of the row root and bind would then search the wrong view; passing parent
    // still lets the inflater create matching layout params.
    View root = inflater.inflate(R.layout.item_leaderboard, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; with null this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderboardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view for the error message.
    int id;
    missingId: {
      // Ids are checked in this order, so when several views are absent only the first is named.
      // Ids come from both com.privovio.chipk.capital.R and com.privovio.chipk.R, and each must match
      // a view inside this layout.
      id = com.privovio.chipk.capital.R.id.chart_imageView;
      // findViewById searches the root and its descendants; the result is cast to ImageView on
      // assignment, so a view of another class under this id throws ClassCastException instead of
      // being reported as missing.
      ImageView chartImageView = rootView.findViewById(id);
      if (chartImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.flash_view;
      View flashView = rootView.findViewById(id);
      if (flashView == null) {
        break missingId;
      }

      id = R.id.guideline70;
      Guideline guideline70 = rootView.findViewById(id);
      if (guideline70 == null) {
        break missingId;
      }

      id = R.id.guideline71;
      Guideline guideline71 = rootView.findViewById(id);
      if (guideline71 == null) {
        break missingId;
      }

      id = R.id.guideline72;
      Guideline guideline72 = rootView.findViewById(id);
      if (guideline72 == null) {
        break missingId;
      }

      id = R.id.guideline73;
      Guideline guideline73 = rootView.findViewById(id);
      if (guideline73 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_percentage_textView;
      TextView priceChangedPercentageTextView = rootView.findViewById(id);
      if (priceChangedPercentageTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_changed_textView;
      TextView priceChangedTextView = rootView.findViewById(id);
      if (priceChangedTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.price_textView;
      TextView priceTextView = rootView.findViewById(id);
      if (priceTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.rank_textView;
      TextView rankTextView = rootView.findViewById(id);
      if (rankTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_id_textView;
      TextView stockIdTextView = rootView.findViewById(id);
      if (stockIdTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.stock_name_textView;
      TextView stockNameTextView = rootView.findViewById(id);
      if (stockNameTextView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new ItemLeaderboardBinding((ConstraintLayout) rootView, chartImageView, flashView,
          guideline70, guideline71, guideline72, guideline73, priceChangedPercentageTextView,
          priceChangedTextView, priceTextView, rankTextView, stockIdTextView, stockNameTextView);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message
    // identifies the view as declared in the layout rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
