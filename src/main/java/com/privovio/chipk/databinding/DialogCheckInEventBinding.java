/*
 * Wraps the view tree of the dialog_check_in_event layout in an object whose public final fields
 * hold each required child view, so callers reach them without their own lookups. Either inflate
 * overload inflates the layout and hands the root to bind. bind looks up every child by ID in a
 * fixed order and builds the object only when all twenty-five are found. The first missing child
 * stops the lookups and raises a NullPointerException naming that ID. After construction the
 * object holds nothing but these references, and getRoot returns the root that bind received.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Every field is final and set once by the private constructor, so instances come only from bind
 * or the inflate overloads.
 */
public final class DialogCheckInEventBinding implements ViewBinding {
  /**
   * Holds the view that bind received. bind casts it to ConstraintLayout only after all
   * twenty-five lookups succeed, so a root of another type throws ClassCastException there rather
   * than the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  /**
   * The seven numbered checkedDay image views are looked up one after another. This class only
   * holds them and never changes what they show.
   */
  @NonNull
  public final ImageView checkedDay1ImageView;

  @NonNull
  public final ImageView checkedDay2ImageView;

  @NonNull
  public final ImageView checkedDay3ImageView;

  @NonNull
  public final ImageView checkedDay4ImageView;

  @NonNull
  public final ImageView checkedDay5ImageView;

  @NonNull
  public final ImageView checkedDay6ImageView;

  @NonNull
  public final ImageView checkedDay7ImageView;

  @NonNull
  public final TextView confirmTextView;

  @NonNull
  public final ConstraintLayout constraintLayout46;

  @NonNull
  public final TextView detailInfoTextView;

  /**
   * Guideline and the two Barrier fields below are ConstraintLayout helpers that position views
   * without drawing. bind still treats each one as required, so removing any of them from the
   * layout makes bind fail.
   */
  @NonNull
  public final Guideline guideline36;

  @NonNull
  public final ImageView imageView37;

  @NonNull
  public final ImageView imageView38;

  @NonNull
  public final ImageView imageView39;

  @NonNull
  public final ImageView imageView40;

  @NonNull
  public final ImageView imageView71;

  @NonNull
  public final ImageView imageView72;

  @NonNull
  public final ImageView imageView73;

  @NonNull
  public final ImageView participatePriceImageView;

  @NonNull
  public final CheckBox reminderCheckBox;

  @NonNull
  public final TextView reminderTextView;

  @NonNull
  public final Barrier row1Barrier;

  @NonNull
  public final Barrier row2Barrier;

  /**
   * Typed as plain View, so a view of any class with this ID passes the lookup. The typed fields
   * instead throw ClassCastException when the view found by findViewById is of another class.
   */
  @NonNull
  public final View view47;

  /**
   * Copies each argument into the field of the same name without checks, relying on bind having
   * already rejected nulls.
   */
  private DialogCheckInEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView, @NonNull ImageView checkedDay1ImageView,
      @NonNull ImageView checkedDay2ImageView, @NonNull ImageView checkedDay3ImageView,
      @NonNull ImageView checkedDay4ImageView, @NonNull ImageView checkedDay5ImageView,
      @NonNull ImageView checkedDay6ImageView, @NonNull ImageView checkedDay7ImageView,
      @NonNull TextView confirmTextView, @NonNull ConstraintLayout constraintLayout46,
      @NonNull TextView detailInfoTextView, @NonNull Guideline guideline36,
      @NonNull ImageView imageView37, @NonNull ImageView imageView38,
      @NonNull ImageView imageView39, @NonNull ImageView imageView40, @NonNull ImageView imageView71,
      @NonNull ImageView imageView72, @NonNull ImageView imageView73,
      @NonNull ImageView participatePriceImageView, @NonNull CheckBox reminderCheckBox,
      @NonNull TextView reminderTextView, @NonNull Barrier row1Barrier, @NonNull Barrier row2Barrier,
      @NonNull View view47) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.checkedDay1ImageView = checkedDay1ImageView;
    this.checkedDay2ImageView = checkedDay2ImageView;
    this.checkedDay3ImageView = checkedDay3ImageView;
    this.checkedDay4ImageView = checkedDay4ImageView;
    this.checkedDay5ImageView = checkedDay5ImageView;
    this.checkedDay6ImageView = checkedDay6ImageView;
    this.checkedDay7ImageView = checkedDay7ImageView;
    this.confirmTextView = confirmTextView;
    this.constraintLayout46 = constraintLayout46;
    this.detailInfoTextView = detailInfoTextView;
    this.guideline36 = guideline36;
    this.imageView37 = imageView37;
    this.imageView38 = imageView38;
    this.imageView39 = imageView39;
    this.imageView40 = imageView40;
    this.imageView71 = imageView71;
    this.imageView72 = imageView72;
    this.imageView73 = imageView73;
    this.participatePriceImageView = participatePriceImageView;
    this.reminderCheckBox = reminderCheckBox;
    this.reminderTextView = reminderTextView;
    this.row1Barrier = row1Barrier;
    this.row2Barrier = row2Barrier;
    this.view47 = view47;
  }

  /**
   * Returns the same root object on every call; it is the inflated or bound view, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout attributes on the root element are not turned into layout
   * parameters, and the root is not attached anywhere.
   */
  @NonNull
  public static DialogCheckInEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and adds the root by hand only when asked, so bind
   * receives the layout's own root either way. A non-null parent still lets the inflater build
   * layout parameters for the root. When attachToParent is true, the parent must not be null.
   */
  @NonNull
  public static DialogCheckInEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_check_in_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each ID is stored in id before its lookup, so after a failed lookup id names exactly that
   * view. For example, suppose the layout lacks reminder_checkBox but has every earlier view. The
   * lookups pass through participate_price_imageView, id becomes reminder_checkBox's ID, and the
   * null result breaks out. The remaining four IDs are never checked.
   */
  @NonNull
  public static DialogCheckInEventBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out to the error below.
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, so a child nested at any depth is
      // found as well as a direct child.
      id = R.id.background_imageView;
      ImageView backgroundImageView = rootView.findViewById(id);
      if (backgroundImageView == null) {
        break missingId;
      }

      // These IDs come from the com.privovio.chipk.capital R class rather than this module's R.
      // Renaming them in that resource set changes which class the lookup must use.
      id = com.privovio.chipk.capital.R.id.checked_day1_imageView;
      ImageView checkedDay1ImageView = rootView.findViewById(id);
      if (checkedDay1ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.checked_day2_imageView;
      ImageView checkedDay2ImageView = rootView.findViewById(id);
      if (checkedDay2ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.checked_day3_imageView;
      ImageView checkedDay3ImageView = rootView.findViewById(id);
      if (checkedDay3ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.checked_day4_imageView;
      ImageView checkedDay4ImageView = rootView.findViewById(id);
      if (checkedDay4ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.checked_day5_imageView;
      ImageView checkedDay5ImageView = rootView.findViewById(id);
      if (checkedDay5ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.checked_day6_imageView;
      ImageView checkedDay6ImageView = rootView.findViewById(id);
      if (checkedDay6ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.checked_day7_imageView;
      ImageView checkedDay7ImageView = rootView.findViewById(id);
      if (checkedDay7ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.confirm_textView;
      TextView confirmTextView = rootView.findViewById(id);
      if (confirmTextView == null) {
        break missingId;
      }

      id = R.id.constraintLayout46;
      ConstraintLayout constraintLayout46 = rootView.findViewById(id);
      if (constraintLayout46 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.detail_info_textView;
      TextView detailInfoTextView = rootView.findViewById(id);
      if (detailInfoTextView == null) {
        break missingId;
      }

      id = R.id.guideline36;
      Guideline guideline36 = rootView.findViewById(id);
      if (guideline36 == null) {
        break missingId;
      }

      id = R.id.imageView37;
      ImageView imageView37 = rootView.findViewById(id);
      if (imageView37 == null) {
        break missingId;
      }

      id = R.id.imageView38;
      ImageView imageView38 = rootView.findViewById(id);
      if (imageView38 == null) {
        break missingId;
      }

      id = R.id.imageView39;
      ImageView imageView39 = rootView.findViewById(id);
      if (imageView39 == null) {
        break missingId;
      }

      id = R.id.imageView40;
      ImageView imageView40 = rootView.findViewById(id);
      if (imageView40 == null) {
        break missingId;
      }

      id = R.id.imageView71;
      ImageView imageView71 = rootView.findViewById(id);
      if (imageView71 == null) {
        break missingId;
      }

      id = R.id.imageView72;
      ImageView imageView72 = rootView.findViewById(id);
      if (imageView72 == null) {
        break missingId;
      }

      id = R.id.imageView73;
      ImageView imageView73 = rootView.findViewById(id);
      if (imageView73 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.participate_price_imageView;
      ImageView participatePriceImageView = rootView.findViewById(id);
      if (participatePriceImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.reminder_checkBox;
      CheckBox reminderCheckBox = rootView.findViewById(id);
      if (reminderCheckBox == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.reminder_TextView;
      TextView reminderTextView = rootView.findViewById(id);
      if (reminderTextView == null) {
        break missingId;
      }

      id = R.id.row1_barrier;
      Barrier row1Barrier = rootView.findViewById(id);
      if (row1Barrier == null) {
        break missingId;
      }

      id = R.id.row2_barrier;
      Barrier row2Barrier = rootView.findViewById(id);
      if (row2Barrier == null) {
        break missingId;
      }

      id = R.id.view47;
      View view47 = rootView.findViewById(id);
      if (view47 == null) {
        break missingId;
      }

      return new DialogCheckInEventBinding((ConstraintLayout) rootView, backgroundImageView,
          checkedDay1ImageView, checkedDay2ImageView, checkedDay3ImageView, checkedDay4ImageView,
          checkedDay5ImageView, checkedDay6ImageView, checkedDay7ImageView, confirmTextView,
          constraintLayout46, detailInfoTextView, guideline36, imageView37, imageView38, imageView39,
          imageView40, imageView71, imageView72, imageView73, participatePriceImageView,
          reminderCheckBox, reminderTextView, row1Barrier, row2Barrier, view47);
    }
    // Reached only through a break. getResourceName renders id in "package:id/entry" form so the
    // message names the missing view, and it throws Resources.NotFoundException if id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: either every field is set or this exception propagates
    // to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
