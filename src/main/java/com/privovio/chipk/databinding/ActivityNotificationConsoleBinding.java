/*
 * Binds the activity_notification_console layout: a back ImageView, a RecyclerView, an inner
 * ConstraintLayout and a ViewStub, under a ConstraintLayout root. inflate builds the tree and
 * passes it to bind. bind looks up the four children in order and constructs the binding only if
 * all are found, throwing with the first missing resource name otherwise. The ViewStub is bound as
 * the stub itself, so its content is not inflated here.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityNotificationConsoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  /**
   * Stored without an adapter or layout manager; a caller must set both before it shows any items.
   */
  @NonNull
  public final RecyclerView consoleRecyclerView;

  @NonNull
  public final ConstraintLayout constraintLayout35;

  /**
   * Refers to the stub found at bind time; after ViewStub.inflate replaces it in its parent, this
   * field still points at the detached stub, not at the inflated content.
   */
  @NonNull
  public final ViewStub enableSettingNotificationViewStub;

  private ActivityNotificationConsoleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull RecyclerView consoleRecyclerView,
      @NonNull ConstraintLayout constraintLayout35,
      @NonNull ViewStub enableSettingNotificationViewStub) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.consoleRecyclerView = consoleRecyclerView;
    this.constraintLayout35 = constraintLayout35;
    this.enableSettingNotificationViewStub = enableSettingNotificationViewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationConsoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationConsoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true, parent must be non-null for the addView
    // call.
    View root = inflater.inflate(R.layout.activity_notification_console, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationConsoleBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which is reported in the exception below.
    int id;
    missingId: {
      // The back image and console list IDs come from com.privovio.chipk.capital.R, as does the
      // stub ID further down.
      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.console_recyclerView;
      RecyclerView consoleRecyclerView = rootView.findViewById(id);
      if (consoleRecyclerView == null) {
        break missingId;
      }

      // This is the only child ID of this layout that is read from the app's own R.
      id = R.id.constraintLayout35;
      ConstraintLayout constraintLayout35 = rootView.findViewById(id);
      if (constraintLayout35 == null) {
        break missingId;
      }

      // The stub must still be in the tree when bind runs; if it has already been inflated, this
      // lookup finds no ViewStub with this ID.
      id = com.privovio.chipk.capital.R.id.enable_setting_notification_viewStub;
      ViewStub enableSettingNotificationViewStub = rootView.findViewById(id);
      if (enableSettingNotificationViewStub == null) {
        break missingId;
      }

      // Reached only when all four lookups are non-null; the root cast to ConstraintLayout happens
      // here.
      return new ActivityNotificationConsoleBinding((ConstraintLayout) rootView, backImageView,
          consoleRecyclerView, constraintLayout35, enableSettingNotificationViewStub);
    }
    // getResourceName turns the numeric id into its resource name for the message; it throws
    // Resources.NotFoundException if that id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
