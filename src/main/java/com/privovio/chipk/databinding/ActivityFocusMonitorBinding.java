/*
 * Inflates the focus-monitor screen layout and binds its views into typed, final fields so callers
 * never look them up by id. A caller either calls inflate, which builds the view tree and then
 * hands its root to bind, or calls bind directly on a tree it already has. bind looks up every
 * required view in a fixed order and returns a binding only if all of them are found. If any
 * lookup returns null, it throws instead, naming the first missing id. The finished binding only
 * hands out references and keeps no other state.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Each public field is final and is set once by the private constructor, which only bind reaches
 * after every lookup has succeeded, so no field of a returned binding is ever null.
 */
public final class ActivityFocusMonitorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final TextView buyChipconditionTextView;

  @NonNull
  public final ConstraintLayout buyMonitorRootConstraintLayout;

  @NonNull
  public final Switch buyMonitorSwitch;

  @NonNull
  public final TextView buyRealtimeconditionTextView;

  @NonNull
  public final TextView buySettingTextView;

  @NonNull
  public final ConstraintLayout constraintLayout34;

  @NonNull
  public final View divider21;

  /**
   * If this stub is inflated later, the field still points at the stub object, not at the view
   * that replaces it.
   */
  @NonNull
  public final ViewStub enableSettingNotificationViewStub;

  @NonNull
  public final TextView sellChipconditionTextView;

  @NonNull
  public final ConstraintLayout sellMonitorRootConstraintLayout;

  @NonNull
  public final Switch sellMonitorSwitch;

  @NonNull
  public final TextView sellRealtimeconditionTextView;

  @NonNull
  public final TextView sellSettingTextView;

  @NonNull
  public final TextView textView218;

  @NonNull
  public final TextView textView223;

  @NonNull
  public final TextView textView225;

  @NonNull
  public final TextView textView226;

  @NonNull
  public final TextView textView229;

  @NonNull
  public final TextView textView230;

  /**
   * Private so that bind is the only way to build a binding; the argument order must match the
   * call in bind exactly, because many parameters share a type and a swap would still compile.
   */
  private ActivityFocusMonitorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull TextView buyChipconditionTextView,
      @NonNull ConstraintLayout buyMonitorRootConstraintLayout, @NonNull Switch buyMonitorSwitch,
      @NonNull TextView buyRealtimeconditionTextView, @NonNull TextView buySettingTextView,
      @NonNull ConstraintLayout constraintLayout34, @NonNull View divider21,
      @NonNull ViewStub enableSettingNotificationViewStub,
      @NonNull TextView sellChipconditionTextView,
      @NonNull ConstraintLayout sellMonitorRootConstraintLayout,
      @NonNull Switch sellMonitorSwitch, @NonNull TextView sellRealtimeconditionTextView,
      @NonNull TextView sellSettingTextView, @NonNull TextView textView218,
      @NonNull TextView textView223, @NonNull TextView textView225, @NonNull TextView textView226,
      @NonNull TextView textView229, @NonNull TextView textView230) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.buyChipconditionTextView = buyChipconditionTextView;
    this.buyMonitorRootConstraintLayout = buyMonitorRootConstraintLayout;
    this.buyMonitorSwitch = buyMonitorSwitch;
    this.buyRealtimeconditionTextView = buyRealtimeconditionTextView;
    this.buySettingTextView = buySettingTextView;
    this.constraintLayout34 = constraintLayout34;
    this.divider21 = divider21;
    this.enableSettingNotificationViewStub = enableSettingNotificationViewStub;
    this.sellChipconditionTextView = sellChipconditionTextView;
    this.sellMonitorRootConstraintLayout = sellMonitorRootConstraintLayout;
    this.sellMonitorSwitch = sellMonitorSwitch;
    this.sellRealtimeconditionTextView = sellRealtimeconditionTextView;
    this.sellSettingTextView = sellSettingTextView;
    this.textView218 = textView218;
    this.textView223 = textView223;
    this.textView225 = textView225;
    this.textView226 = textView226;
    this.textView229 = textView229;
    this.textView230 = textView230;
  }

  /**
   * Returns the view bind received, already cast to ConstraintLayout; this is the view to give to
   * setContentView or to add to a container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFocusMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFocusMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; the parent is passed only so the root gets matching layout params.
    View root = inflater.inflate(R.layout.activity_focus_monitor, parent, false);
    // The parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly; attaching happens before bind, so a missing view throws after the root is already
    // in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFocusMonitorBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break the code below the block knows
    // which view was missing.
    int id;
    // Any break leaves this labelled block early and skips the constructor call. The checks run in
    // field order, so only the first missing view is reported even when several are absent.
    missingId: {
      // These ids come from the com.privovio.chipk.capital resource class, while some below come
      // from the app's own R; both must be present in the inflated tree.
      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.buy_chipcondition_textView;
      TextView buyChipconditionTextView = rootView.findViewById(id);
      if (buyChipconditionTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.buy_monitor_root_constraintLayout;
      ConstraintLayout buyMonitorRootConstraintLayout = rootView.findViewById(id);
      if (buyMonitorRootConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.buy_monitor_switch;
      Switch buyMonitorSwitch = rootView.findViewById(id);
      if (buyMonitorSwitch == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.buy_realtimecondition_textView;
      TextView buyRealtimeconditionTextView = rootView.findViewById(id);
      if (buyRealtimeconditionTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.buy_setting_textView;
      TextView buySettingTextView = rootView.findViewById(id);
      if (buySettingTextView == null) {
        break missingId;
      }

      // Unlike the lookups before it, this id is taken from com.privovio.chipk.R.
      id = R.id.constraintLayout34;
      ConstraintLayout constraintLayout34 = rootView.findViewById(id);
      if (constraintLayout34 == null) {
        break missingId;
      }

      id = R.id.divider21;
      View divider21 = rootView.findViewById(id);
      if (divider21 == null) {
        break missingId;
      }

      // An inflated ViewStub is no longer in the view tree, so calling bind on a root whose stub
      // was already inflated stops here.
      id = com.privovio.chipk.capital.R.id.enable_setting_notification_viewStub;
      ViewStub enableSettingNotificationViewStub = rootView.findViewById(id);
      if (enableSettingNotificationViewStub == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sell_chipcondition_textView;
      TextView sellChipconditionTextView = rootView.findViewById(id);
      if (sellChipconditionTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sell_monitor_root_constraintLayout;
      ConstraintLayout sellMonitorRootConstraintLayout = rootView.findViewById(id);
      if (sellMonitorRootConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sell_monitor_switch;
      Switch sellMonitorSwitch = rootView.findViewById(id);
      if (sellMonitorSwitch == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sell_realtimecondition_textView;
      TextView sellRealtimeconditionTextView = rootView.findViewById(id);
      if (sellRealtimeconditionTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.sell_setting_textView;
      TextView sellSettingTextView = rootView.findViewById(id);
      if (sellSettingTextView == null) {
        break missingId;
      }

      id = R.id.textView218;
      TextView textView218 = rootView.findViewById(id);
      if (textView218 == null) {
        break missingId;
      }

      id = R.id.textView223;
      TextView textView223 = rootView.findViewById(id);
      if (textView223 == null) {
        break missingId;
      }

      id = R.id.textView225;
      TextView textView225 = rootView.findViewById(id);
      if (textView225 == null) {
        break missingId;
      }

      id = R.id.textView226;
      TextView textView226 = rootView.findViewById(id);
      if (textView226 == null) {
        break missingId;
      }

      id = R.id.textView229;
      TextView textView229 = rootView.findViewById(id);
      if (textView229 == null) {
        break missingId;
      }

      id = R.id.textView230;
      TextView textView230 = rootView.findViewById(id);
      if (textView230 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException even though every lookup succeeded.
      return new ActivityFocusMonitorBinding((ConstraintLayout) rootView, backImageView,
          buyChipconditionTextView, buyMonitorRootConstraintLayout, buyMonitorSwitch,
          buyRealtimeconditionTextView, buySettingTextView, constraintLayout34, divider21,
          enableSettingNotificationViewStub, sellChipconditionTextView,
          sellMonitorRootConstraintLayout, sellMonitorSwitch, sellRealtimeconditionTextView,
          sellSettingTextView, textView218, textView223, textView225, textView226, textView229,
          textView230);
    }
    // Reached only through a break. For example, if back_imageView is found but
    // buy_chipcondition_textView is not, id still holds the second id, and the message ends with a
    // name in the form package:id/buy_chipcondition_textView.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly rather than returning a partial binding, so callers never have to null-check
    // the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
