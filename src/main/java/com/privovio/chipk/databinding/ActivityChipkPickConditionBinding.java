/*
 * Binds the activity_chipk_pick_condition layout: a LinearLayout root with a close ImageButton, a
 * ListView and three TextViews. The inflate overloads always inflate without attaching, then
 * optionally add the root to the parent before handing it to bind. bind resolves the five children
 * in alphabetical order and either returns a binding with final references to them or throws on
 * the first ID it cannot find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Holds only view references and no other state. Each instance is tied to one inflated hierarchy,
 * and the private constructor leaves bind as the sole way to build one.
 */
public final class ActivityChipkPickConditionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton closeImagebutton;

  @NonNull
  public final ListView conditionListview;

  @NonNull
  public final TextView conditionTitleTextview;

  @NonNull
  public final TextView precautionsTextview;

  @NonNull
  public final TextView titleTextview;

  /**
   * Argument order matches the field order. The three TextViews share a type, so swapping them
   * compiles but binds the wrong views.
   */
  private ActivityChipkPickConditionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton closeImagebutton, @NonNull ListView conditionListview,
      @NonNull TextView conditionTitleTextview, @NonNull TextView precautionsTextview,
      @NonNull TextView titleTextview) {
    this.rootView = rootView;
    this.closeImagebutton = closeImagebutton;
    this.conditionListview = conditionListview;
    this.conditionTitleTextview = conditionTitleTextview;
    this.precautionsTextview = precautionsTextview;
    this.titleTextview = titleTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChipkPickConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout parameters on the XML root are not applied. Callers wanting them
    // should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChipkPickConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the inflated view itself. Attaching happens in the next
    // step only when requested, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chipk_pick_condition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChipkPickConditionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order close, list, condition title, precautions, then title. id holds the
    // ID being tried, so a break names the first absent view; for example, if only
    // precautions_textview were missing, id would be R.id.precautions_textview.
    missingId: {
      id = R.id.close_imagebutton;
      ImageButton closeImagebutton = rootView.findViewById(id);
      if (closeImagebutton == null) {
        break missingId;
      }

      id = R.id.condition_listview;
      ListView conditionListview = rootView.findViewById(id);
      if (conditionListview == null) {
        break missingId;
      }

      id = R.id.condition_title_textview;
      TextView conditionTitleTextview = rootView.findViewById(id);
      if (conditionTitleTextview == null) {
        break missingId;
      }

      id = R.id.precautions_textview;
      TextView precautionsTextview = rootView.findViewById(id);
      if (precautionsTextview == null) {
        break missingId;
      }

      id = R.id.title_textview;
      TextView titleTextview = rootView.findViewById(id);
      if (titleTextview == null) {
        break missingId;
      }

      // Reached only when all five views exist. The cast requires the root to be a LinearLayout or
      // throws ClassCastException.
      return new ActivityChipkPickConditionBinding((LinearLayout) rootView, closeImagebutton,
          conditionListview, conditionTitleTextview, precautionsTextview, titleTextview);
    }
    // Converts the numeric ID to its full resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
