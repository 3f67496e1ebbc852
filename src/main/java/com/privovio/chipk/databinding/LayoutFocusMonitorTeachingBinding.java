/*
 * Binds R.layout.layout_focus_monitor_teaching, a ConstraintLayout root with two ImageViews and a
 * TextView, to final fields. inflate builds the tree and passes its root to bind. bind looks the
 * children up by id in a fixed order and builds the instance through the private constructor. If a
 * child is missing, bind throws a NullPointerException that carries the resource name of that id.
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
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutFocusMonitorTeachingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView63;

  @NonNull
  public final ImageView imageView65;

  /**
   * This is the root itself, not a descendant; bind fills it by casting rootView.
   */
  @NonNull
  public final ConstraintLayout monitorTeachingConstraintLayout;

  @NonNull
  public final TextView textView211;

  private LayoutFocusMonitorTeachingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView63, @NonNull ImageView imageView65,
      @NonNull ConstraintLayout monitorTeachingConstraintLayout, @NonNull TextView textView211) {
    this.rootView = rootView;
    this.imageView63 = imageView63;
    this.imageView65 = imageView65;
    this.monitorTeachingConstraintLayout = monitorTeachingConstraintLayout;
    this.textView211 = textView211;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFocusMonitorTeachingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFocusMonitorTeachingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps attachment under this method's control while the
    // parent still shapes layout parameters; true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_focus_monitor_teaching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFocusMonitorTeachingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageView63;
      ImageView imageView63 = rootView.findViewById(id);
      if (imageView63 == null) {
        break missingId;
      }

      id = R.id.imageView65;
      ImageView imageView65 = rootView.findViewById(id);
      if (imageView65 == null) {
        break missingId;
      }

      // Unlike the other two teaching bindings, this cast comes after two lookups, so a root of
      // the wrong type throws ClassCastException only when imageView63 and imageView65 were both
      // found.
      ConstraintLayout monitorTeachingConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.textView211;
      // findViewById checks the root and its descendants, and with duplicate ids it returns the
      // first match it finds.
      TextView textView211 = rootView.findViewById(id);
      if (textView211 == null) {
        break missingId;
      }

      return new LayoutFocusMonitorTeachingBinding((ConstraintLayout) rootView, imageView63,
          imageView65, monitorTeachingConstraintLayout, textView211);
    }
    // id still holds R.id.textView211 when that lookup fails, so the message names that view
    // rather than an earlier one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
