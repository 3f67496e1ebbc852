/*
 * Wraps the inflated system settings screen in a typed object. Its LinearLayout root holds one
 * back button, ten row containers, two switches and one text view, and callers reach each of these
 * through a final field instead of repeated lookups. Both inflate overloads load
 * R.layout.activity_system_setting and hand the root to bind. bind resolves every child in a fixed
 * order, then either builds the binding or throws with the first ID it could not find. An instance
 * holds only view references and cannot be re-pointed after construction.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Every public field is non-null once an instance exists, because bind calls the constructor only
 * after each lookup has returned a view.
 */
public final class ActivitySystemSettingBinding implements ViewBinding {
  /**
   * The view given to bind, held as a LinearLayout and handed back unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton imageButtonSystemSettingBack;

  @NonNull
  public final LinearLayout systemActivityButtonActionBarSwitch;

  @NonNull
  public final LinearLayout systemActivityButtonCommunityRules;

  @NonNull
  public final LinearLayout systemActivityButtonCr;

  @NonNull
  public final LinearLayout systemActivityButtonDisclaimer;

  @NonNull
  public final LinearLayout systemActivityButtonLogout;

  @NonNull
  public final LinearLayout systemActivityButtonNotificationSettings;

  @NonNull
  public final LinearLayout systemActivityButtonPrivacy;

  @NonNull
  public final LinearLayout systemActivityButtonProductkey;

  @NonNull
  public final LinearLayout systemActivityButtonScreenAlwaysOn;

  @NonNull
  public final LinearLayout systemActivityButtonTos;

  /**
   * The two switches are separate fields from separate lookups, distinct from the LinearLayout
   * rows with similar names.
   */
  @NonNull
  public final SwitchCompat systemActivitySwitchActionBarSwitch;

  @NonNull
  public final SwitchCompat systemActivitySwitchScreenAlwaysOn;

  @NonNull
  public final TextView textView18;

  /**
   * Private, so bind is the only way to get an instance; arguments are stored without checks
   * because bind has already rejected nulls.
   */
  private ActivitySystemSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton imageButtonSystemSettingBack,
      @NonNull LinearLayout systemActivityButtonActionBarSwitch,
      @NonNull LinearLayout systemActivityButtonCommunityRules,
      @NonNull LinearLayout systemActivityButtonCr,
      @NonNull LinearLayout systemActivityButtonDisclaimer,
      @NonNull LinearLayout systemActivityButtonLogout,
      @NonNull LinearLayout systemActivityButtonNotificationSettings,
      @NonNull LinearLayout systemActivityButtonPrivacy,
      @NonNull LinearLayout systemActivityButtonProductkey,
      @NonNull LinearLayout systemActivityButtonScreenAlwaysOn,
      @NonNull LinearLayout systemActivityButtonTos,
      @NonNull SwitchCompat systemActivitySwitchActionBarSwitch,
      @NonNull SwitchCompat systemActivitySwitchScreenAlwaysOn, @NonNull TextView textView18) {
    this.rootView = rootView;
    this.imageButtonSystemSettingBack = imageButtonSystemSettingBack;
    this.systemActivityButtonActionBarSwitch = systemActivityButtonActionBarSwitch;
    this.systemActivityButtonCommunityRules = systemActivityButtonCommunityRules;
    this.systemActivityButtonCr = systemActivityButtonCr;
    this.systemActivityButtonDisclaimer = systemActivityButtonDisclaimer;
    this.systemActivityButtonLogout = systemActivityButtonLogout;
    this.systemActivityButtonNotificationSettings = systemActivityButtonNotificationSettings;
    this.systemActivityButtonPrivacy = systemActivityButtonPrivacy;
    this.systemActivityButtonProductkey = systemActivityButtonProductkey;
    this.systemActivityButtonScreenAlwaysOn = systemActivityButtonScreenAlwaysOn;
    this.systemActivityButtonTos = systemActivityButtonTos;
    this.systemActivitySwitchActionBarSwitch = systemActivitySwitchActionBarSwitch;
    this.systemActivitySwitchScreenAlwaysOn = systemActivitySwitchScreenAlwaysOn;
    this.textView18 = textView18;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object on every call; its children are already reachable through the
    // fields.
    return rootView;
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false gives a root without parent layout params that is
    // not attached anywhere, so the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind receives the LinearLayout; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_system_setting, parent, false);
    // Attaching happens only after inflation, through addView; a true flag with a null parent
    // throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound even when it has been attached, so the returned binding refers to views
    // that now live inside the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySystemSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the ID it just tried, which
    // lets the code after the block name that view; a run where every lookup succeeds returns from
    // inside and never reaches the throw.
    missingId: {
      // Several IDs here come from com.privovio.chipk.capital.R and others from com.privovio.chipk.R;
      // each lookup must keep the class its ID is declared in.
      id = com.privovio.chipk.capital.R.id.imageButton_system_setting_back;
      // findViewById searches the root and its descendants and returns null when no view has the
      // ID. The order of the lookups below decides which ID is reported when several are absent:
      // if both the community rules row and the logout row are missing, the break happens at
      // community rules and only that name appears in the message.
      ImageButton imageButtonSystemSettingBack = rootView.findViewById(id);
      if (imageButtonSystemSettingBack == null) {
        break missingId;
      }

      id = R.id.systemActivity_button_action_bar_switch;
      LinearLayout systemActivityButtonActionBarSwitch = rootView.findViewById(id);
      if (systemActivityButtonActionBarSwitch == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.systemActivity_button_community_rules;
      LinearLayout systemActivityButtonCommunityRules = rootView.findViewById(id);
      if (systemActivityButtonCommunityRules == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.systemActivity_button_cr;
      LinearLayout systemActivityButtonCr = rootView.findViewById(id);
      if (systemActivityButtonCr == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.systemActivity_button_disclaimer;
      LinearLayout systemActivityButtonDisclaimer = rootView.findViewById(id);
      if (systemActivityButtonDisclaimer == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.systemActivity_button_logout;
      LinearLayout systemActivityButtonLogout = rootView.findViewById(id);
      if (systemActivityButtonLogout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.systemActivity_button_notification_settings;
      LinearLayout systemActivityButtonNotificationSettings = rootView.findViewById(id);
      if (systemActivityButtonNotificationSettings == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.systemActivity_button_privacy;
      LinearLayout systemActivityButtonPrivacy = rootView.findViewById(id);
      if (systemActivityButtonPrivacy == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.systemActivity_button_productkey;
      LinearLayout systemActivityButtonProductkey = rootView.findViewById(id);
      if (systemActivityButtonProductkey == null) {
        break missingId;
      }

      id = R.id.systemActivity_button_screen_always_on;
      LinearLayout systemActivityButtonScreenAlwaysOn = rootView.findViewById(id);
      if (systemActivityButtonScreenAlwaysOn == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.systemActivity_button_tos;
      LinearLayout systemActivityButtonTos = rootView.findViewById(id);
      if (systemActivityButtonTos == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.systemActivity_switch_action_bar_switch;
      SwitchCompat systemActivitySwitchActionBarSwitch = rootView.findViewById(id);
      if (systemActivitySwitchActionBarSwitch == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.systemActivity_switch_screen_always_on;
      SwitchCompat systemActivitySwitchScreenAlwaysOn = rootView.findViewById(id);
      if (systemActivitySwitchScreenAlwaysOn == null) {
        break missingId;
      }

      // textView18 is the last lookup, so it is reported only when every earlier view was found.
      id = R.id.textView18;
      TextView textView18 = rootView.findViewById(id);
      if (textView18 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type fails with
      // ClassCastException even when all children were found.
      return new ActivitySystemSettingBinding((LinearLayout) rootView, imageButtonSystemSettingBack,
          systemActivityButtonActionBarSwitch, systemActivityButtonCommunityRules,
          systemActivityButtonCr, systemActivityButtonDisclaimer, systemActivityButtonLogout,
          systemActivityButtonNotificationSettings, systemActivityButtonPrivacy,
          systemActivityButtonProductkey, systemActivityButtonScreenAlwaysOn, systemActivityButtonTos,
          systemActivitySwitchActionBarSwitch, systemActivitySwitchScreenAlwaysOn, textView18);
    }
    // getResourceName gives the ID in package:type/entry form, so the message names the view
    // rather than showing a raw number.
    String missingId =
        rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
