/*
 * Holds typed references to the views of the activity_index_monitor layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate methods, which
 * both end in bind, or pass an already inflated root straight to bind. bind looks up each required
 * view by ID in a fixed order and builds an instance only when every lookup succeeds. The first
 * view that is not found stops it with a NullPointerException naming that ID. Once returned, an
 * instance only hands out views: through its public final fields, and the root through getRoot.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Instances can only come from bind, because the constructor is private, so every field is
 * non-null once an instance exists.
 */
public final class ActivityIndexMonitorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the view it was given to LinearLayout
   * before it is stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ConstraintLayout constraintLayout10;

  @NonNull
  public final ConstraintLayout constraintLayout12;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final ConstraintLayout constraintLayout9;

  /**
   * This reference stays the stub object itself. Once the stub is inflated, ViewStub removes
   * itself from its parent and puts the inflated layout in its place, so after that this field no
   * longer points into the visible tree.
   */
  @NonNull
  public final ViewStub enableSettingNotificationViewStub;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextView textView125;

  @NonNull
  public final TextView textView134;

  @NonNull
  public final TextView textView135;

  @NonNull
  public final TextView textView136;

  @NonNull
  public final TextView textView137;

  @NonNull
  public final TextView textView138;

  @NonNull
  public final TextView textView139;

  @NonNull
  public final TextView textView140;

  @NonNull
  public final TextView textView141;

  @NonNull
  public final TextView textView142;

  @NonNull
  public final TextView textView143;

  @NonNull
  public final TextView textView144;

  @NonNull
  public final TextView textView146;

  @NonNull
  public final TextView textView147;

  @NonNull
  public final TextView textView148;

  @NonNull
  public final TextView textView149;

  @NonNull
  public final TextView textView39;

  @NonNull
  public final TextView textView42;

  @NonNull
  public final TextView textView43;

  @NonNull
  public final TextView textView45;

  @NonNull
  public final TextView textView46;

  /**
   * The binding neither reads nor sets the checked state of these switches. It only hands out the
   * widget references.
   */
  @NonNull
  public final SwitchCompat twa00MonitorSwitch;

  @NonNull
  public final SwitchCompat txf1MonitorSwitch;

  @NonNull
  public final SwitchCompat txf1pmMonitorSwitch;

  /**
   * Only stores its arguments and does no lookups or null checks of its own. It relies on bind
   * having found each view first.
   */
  private ActivityIndexMonitorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImageView, @NonNull ConstraintLayout constraintLayout10,
      @NonNull ConstraintLayout constraintLayout12, @NonNull ConstraintLayout constraintLayout6,
      @NonNull ConstraintLayout constraintLayout9, @NonNull ViewStub enableSettingNotificationViewStub,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
      @NonNull TextView textView125, @NonNull TextView textView134, @NonNull TextView textView135,
      @NonNull TextView textView136, @NonNull TextView textView137, @NonNull TextView textView138,
      @NonNull TextView textView139, @NonNull TextView textView140, @NonNull TextView textView141,
      @NonNull TextView textView142, @NonNull TextView textView143, @NonNull TextView textView144,
      @NonNull TextView textView146, @NonNull TextView textView147, @NonNull TextView textView148,
      @NonNull TextView textView149, @NonNull TextView textView39, @NonNull TextView textView42,
      @NonNull TextView textView43, @NonNull TextView textView45, @NonNull TextView textView46,
      @NonNull SwitchCompat twa00MonitorSwitch, @NonNull SwitchCompat txf1MonitorSwitch,
      @NonNull SwitchCompat txf1pmMonitorSwitch) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.constraintLayout10 = constraintLayout10;
    this.constraintLayout12 = constraintLayout12;
    this.constraintLayout6 = constraintLayout6;
    this.constraintLayout9 = constraintLayout9;
    this.enableSettingNotificationViewStub = enableSettingNotificationViewStub;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.textView125 = textView125;
    this.textView134 = textView134;
    this.textView135 = textView135;
    this.textView136 = textView136;
    this.textView137 = textView137;
    this.textView138 = textView138;
    this.textView139 = textView139;
    this.textView140 = textView140;
    this.textView141 = textView141;
    this.textView142 = textView142;
    this.textView143 = textView143;
    this.textView144 = textView144;
    this.textView146 = textView146;
    this.textView147 = textView147;
    this.textView148 = textView148;
    this.textView149 = textView149;
    this.textView39 = textView39;
    this.textView42 = textView42;
    this.textView43 = textView43;
    this.textView45 = textView45;
    this.textView46 = textView46;
    this.twa00MonitorSwitch = twa00MonitorSwitch;
    this.txf1MonitorSwitch = txf1MonitorSwitch;
    this.txf1pmMonitorSwitch = txf1pmMonitorSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that was passed to bind. This is the top of the inflated tree,
    // suitable to pass to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityIndexMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is not
    // attached anywhere. It is the same as calling the three-argument form with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the inflater never attaches and returns the layout's own root; a
    // non-null parent here only supplies LayoutParams for that root. Attaching is done in the next
    // step instead. If the inflater attached, it would return the parent, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_index_monitor, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. Passing null with true throws a NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // In the attach case, the root has already been added to parent when this runs, so a missing
    // view throws while leaving that root attached.
    return bind(root);
  }

  @NonNull
  public static ActivityIndexMonitorBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is set before each findViewById, so that after a
    // break it still names the view that was not found.
    int id;
    missingId: {
      // Some IDs come from com.privovio.chipk.capital.R and others from com.privovio.chipk.R. Moving a
      // view between them needs the matching R here, or the lookup returns null.
      id = com.privovio.chipk.capital.R.id.back_imageView;
      // findViewById searches rootView and all of its descendants, so a view nested inside any of
      // the constraint or linear layouts is still found.
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout10;
      ConstraintLayout constraintLayout10 = rootView.findViewById(id);
      if (constraintLayout10 == null) {
        break missingId;
      }

      id = R.id.constraintLayout12;
      ConstraintLayout constraintLayout12 = rootView.findViewById(id);
      if (constraintLayout12 == null) {
        break missingId;
      }

      id = R.id.constraintLayout6;
      ConstraintLayout constraintLayout6 = rootView.findViewById(id);
      if (constraintLayout6 == null) {
        break missingId;
      }

      id = R.id.constraintLayout9;
      ConstraintLayout constraintLayout9 = rootView.findViewById(id);
      if (constraintLayout9 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.enable_setting_notification_viewStub;
      ViewStub enableSettingNotificationViewStub = rootView.findViewById(id);
      if (enableSettingNotificationViewStub == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = rootView.findViewById(id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = rootView.findViewById(id);
      if (linearLayout7 == null) {
        break missingId;
      }

      // Example: if every view above is found but no view with R.id.textView125 exists, the break
      // leaves id equal to R.id.textView125. The exception message then ends with that ID's
      // resource name.
      id = R.id.textView125;
      TextView textView125 = rootView.findViewById(id);
      if (textView125 == null) {
        break missingId;
      }

      id = R.id.textView134;
      TextView textView134 = rootView.findViewById(id);
      if (textView134 == null) {
        break missingId;
      }

      id = R.id.textView135;
      TextView textView135 = rootView.findViewById(id);
      if (textView135 == null) {
        break missingId;
      }

      id = R.id.textView136;
      TextView textView136 = rootView.findViewById(id);
      if (textView136 == null) {
        break missingId;
      }

      id = R.id.textView137;
      TextView textView137 = rootView.findViewById(id);
      if (textView137 == null) {
        break missingId;
      }

      id = R.id.textView138;
      TextView textView138 = rootView.findViewById(id);
      if (textView138 == null) {
        break missingId;
      }

      id = R.id.textView139;
      TextView textView139 = rootView.findViewById(id);
      if (textView139 == null) {
        break missingId;
      }

      id = R.id.textView140;
      TextView textView140 = rootView.findViewById(id);
      if (textView140 == null) {
        break missingId;
      }

      id = R.id.textView141;
      TextView textView141 = rootView.findViewById(id);
      if (textView141 == null) {
        break missingId;
      }

      id = R.id.textView142;
      TextView textView142 = rootView.findViewById(id);
      if (textView142 == null) {
        break missingId;
      }

      id = R.id.textView143;
      TextView textView143 = rootView.findViewById(id);
      if (textView143 == null) {
        break missingId;
      }

      id = R.id.textView144;
      TextView textView144 = rootView.findViewById(id);
      if (textView144 == null) {
        break missingId;
      }

      id = R.id.textView146;
      TextView textView146 = rootView.findViewById(id);
      if (textView146 == null) {
        break missingId;
      }

      id = R.id.textView147;
      TextView textView147 = rootView.findViewById(id);
      if (textView147 == null) {
        break missingId;
      }

      id = R.id.textView148;
      TextView textView148 = rootView.findViewById(id);
      if (textView148 == null) {
        break missingId;
      }

      id = R.id.textView149;
      TextView textView149 = rootView.findViewById(id);
      if (textView149 == null) {
        break missingId;
      }

      // Lookups run in the order written, not in numeric order, so textView39 is checked after
      // textView149. When several views are missing, only the first one in this order is reported.
      id = R.id.textView39;
      TextView textView39 = rootView.findViewById(id);
      if (textView39 == null) {
        break missingId;
      }

      id = R.id.textView42;
      TextView textView42 = rootView.findViewById(id);
      if (textView42 == null) {
        break missingId;
      }

      id = R.id.textView43;
      TextView textView43 = rootView.findViewById(id);
      if (textView43 == null) {
        break missingId;
      }

      id = R.id.textView45;
      TextView textView45 = rootView.findViewById(id);
      if (textView45 == null) {
        break missingId;
      }

      id = R.id.textView46;
      TextView textView46 = rootView.findViewById(id);
      if (textView46 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.twa00_monitor_switch;
      SwitchCompat twa00MonitorSwitch = rootView.findViewById(id);
      if (twa00MonitorSwitch == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.txf1_monitor_switch;
      SwitchCompat txf1MonitorSwitch = rootView.findViewById(id);
      if (txf1MonitorSwitch == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.txf1pm_monitor_switch;
      SwitchCompat txf1pmMonitorSwitch = rootView.findViewById(id);
      if (txf1pmMonitorSwitch == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The cast throws ClassCastException
      // instead of the missing-ID error if rootView is not a LinearLayout, for example when bind
      // is given a view other than this layout's root.
      return new ActivityIndexMonitorBinding((LinearLayout) rootView, backImageView,
          constraintLayout10, constraintLayout12, constraintLayout6, constraintLayout9,
          enableSettingNotificationViewStub, linearLayout6, linearLayout7, textView125, textView134,
          textView135, textView136, textView137, textView138, textView139, textView140, textView141,
          textView142, textView143, textView144, textView146, textView147, textView148, textView149,
          textView39, textView42, textView43, textView45, textView46, twa00MonitorSwitch,
          txf1MonitorSwitch, txf1pmMonitorSwitch);
    }
    // Runs only after a break. getResourceName gives the full ID name in package:type/entry form,
    // and the message appends it. No partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
