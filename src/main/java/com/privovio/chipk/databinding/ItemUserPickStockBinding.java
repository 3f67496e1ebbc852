/*
 * Gives typed access to the thirteen child views of the item_user_pick_stock layout: guidelines,
 * nested containers and the text views inside them. inflate builds the view tree and passes its
 * root to bind. bind looks each child up by id in declaration order and constructs the binding
 * only if every lookup succeeds. A missing view stops the search at the first gap and ends in a
 * NullPointerException carrying that view's resource name. Nothing here changes after
 * construction; callers read the public fields to fill in the row.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemUserPickStockBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot. bind casts the view it receives to ConstraintLayout, so
   * binding any other root type throws a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and set once by the constructor. bind guarantees each one is
   * non-null before the constructor runs.
   */
  @NonNull
  public final View flashUserPickView;

  @NonNull
  public final Guideline guideline14;

  @NonNull
  public final Guideline guideline15;

  @NonNull
  public final Guideline guideline16;

  /**
   * A nested ConstraintLayout inside the root, distinct from rootView. It is found by id among the
   * root's descendants.
   */
  @NonNull
  public final ConstraintLayout informationUserPickContainerConstraintLayout;

  @NonNull
  public final TextView informationUserPickTextView;

  @NonNull
  public final TextView nowPriceUserPickTextView;

  @NonNull
  public final TextView priceChangedPercentageUserPickTextView;

  /**
   * The declared field type is checked at assignment. If a view with this id exists but is not a
   * FrameLayout, bind throws a ClassCastException rather than reporting a missing id.
   */
  @NonNull
  public final FrameLayout priceChangedUserPickContainerFrameLayout;

  @NonNull
  public final TextView priceChangedUserPickTextView;

  @NonNull
  public final TextView stockKeyUserPickTextView;

  @NonNull
  public final TextView stockNameUserPickTextView;

  @NonNull
  public final TextView volumeUserPickTextView;

  private ItemUserPickStockBinding(@NonNull ConstraintLayout rootView,
      @NonNull View flashUserPickView, @NonNull Guideline guideline14,
      @NonNull Guideline guideline15, @NonNull Guideline guideline16,
      @NonNull ConstraintLayout informationUserPickContainerConstraintLayout,
      @NonNull TextView informationUserPickTextView, @NonNull TextView nowPriceUserPickTextView,
      @NonNull TextView priceChangedPercentageUserPickTextView,
      @NonNull FrameLayout priceChangedUserPickContainerFrameLayout,
      @NonNull TextView priceChangedUserPickTextView, @NonNull TextView stockKeyUserPickTextView,
      @NonNull TextView stockNameUserPickTextView, @NonNull TextView volumeUserPickTextView) {
    // The constructor is private, so bind is the only way to build an instance, and it enforces
    // that no argument is null.
    this.rootView = rootView;
    this.flashUserPickView = flashUserPickView;
    this.guideline14 = guideline14;
    this.guideline15 = guideline15;
    this.guideline16 = guideline16;
    this.informationUserPickContainerConstraintLayout = informationUserPickContainerConstraintLayout;
    this.informationUserPickTextView = informationUserPickTextView;
    this.nowPriceUserPickTextView = nowPriceUserPickTextView;
    this.priceChangedPercentageUserPickTextView = priceChangedPercentageUserPickTextView;
    this.priceChangedUserPickContainerFrameLayout = priceChangedUserPickContainerFrameLayout;
    this.priceChangedUserPickTextView = priceChangedUserPickTextView;
    this.stockKeyUserPickTextView = stockKeyUserPickTextView;
    this.stockNameUserPickTextView = stockNameUserPickTextView;
    this.volumeUserPickTextView = volumeUserPickTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the instance handed to bind, so the view returned by inflate and getRoot is the same
    // object.
    return rootView;
  }

  @NonNull
  public static ItemUserPickStockBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach off means the root has no container layout params until a caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserPickStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the return value is the layout root itself. When
    // attachToParent is true, the root is added to the parent on the next lines, which then
    // requires the parent to be non-null.
    View root = inflater.inflate(R.layout.item_user_pick_stock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserPickStockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each null result breaks out of this block. Control then reaches the error lines with id set
    // to the first view that was not found; later ids are never tried.
    missingId: {
      id = R.id.flash_user_pick_view;
      View flashUserPickView = rootView.findViewById(id);
      if (flashUserPickView == null) {
        break missingId;
      }

      id = R.id.guideline14;
      Guideline guideline14 = rootView.findViewById(id);
      if (guideline14 == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = rootView.findViewById(id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.guideline16;
      Guideline guideline16 = rootView.findViewById(id);
      if (guideline16 == null) {
        break missingId;
      }

      // A lookup fails the same way whether the id is absent or is held by a view outside this
      // root's subtree, because findViewById only searches the root and its descendants.
      id = R.id.information_user_pick_container_constraintLayout;
      ConstraintLayout informationUserPickContainerConstraintLayout = rootView.findViewById(id);
      if (informationUserPickContainerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.information_user_pick_textView;
      TextView informationUserPickTextView = rootView.findViewById(id);
      if (informationUserPickTextView == null) {
        break missingId;
      }

      id = R.id.now_price_user_pick_textView;
      TextView nowPriceUserPickTextView = rootView.findViewById(id);
      if (nowPriceUserPickTextView == null) {
        break missingId;
      }

      id = R.id.price_changed_percentage_user_pick_textView;
      TextView priceChangedPercentageUserPickTextView = rootView.findViewById(id);
      if (priceChangedPercentageUserPickTextView == null) {
        break missingId;
      }

      id = R.id.price_changed_user_pick_container_frameLayout;
      FrameLayout priceChangedUserPickContainerFrameLayout = rootView.findViewById(id);
      if (priceChangedUserPickContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.price_changed_user_pick_textView;
      TextView priceChangedUserPickTextView = rootView.findViewById(id);
      if (priceChangedUserPickTextView == null) {
        break missingId;
      }

      id = R.id.stock_key_user_pick_textView;
      TextView stockKeyUserPickTextView = rootView.findViewById(id);
      if (stockKeyUserPickTextView == null) {
        break missingId;
      }

      id = R.id.stock_name_user_pick_textView;
      TextView stockNameUserPickTextView = rootView.findViewById(id);
      if (stockNameUserPickTextView == null) {
        break missingId;
      }

      id = R.id.volume_user_pick_textView;
      TextView volumeUserPickTextView = rootView.findViewById(id);
      if (volumeUserPickTextView == null) {
        break missingId;
      }

      // Runs only after all thirteen lookups have succeeded. Reordering the arguments would
      // silently swap fields of the same type, since many share TextView.
      return new ItemUserPickStockBinding((ConstraintLayout) rootView, flashUserPickView,
          guideline14, guideline15, guideline16, informationUserPickContainerConstraintLayout,
          informationUserPickTextView, nowPriceUserPickTextView,
          priceChangedPercentageUserPickTextView, priceChangedUserPickContainerFrameLayout,
          priceChangedUserPickTextView, stockKeyUserPickTextView, stockNameUserPickTextView,
          volumeUserPickTextView);
    }
    // For instance, if the three guidelines are found but
    // information_user_pick_container_constraintLayout is not, the message ends with that
    // container's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
