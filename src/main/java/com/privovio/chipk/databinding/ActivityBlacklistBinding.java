/*
 * Binds the activity_blacklist layout, which holds a back image, a RecyclerView, a nested
 * ConstraintLayout and a TextView, to typed public fields. Both inflate methods inflate without
 * attaching and pass the root to bind. bind resolves the four child views in order. It builds the
 * binding only if all four exist; otherwise it throws naming the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityBlacklistBinding implements ViewBinding {
  /**
   * Root given to bind, cast to ConstraintLayout there; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final RecyclerView blacklistRecyclerView;

  @NonNull
  public final ConstraintLayout constraintLayout27;

  @NonNull
  public final TextView textView191;

  private ActivityBlacklistBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull RecyclerView blacklistRecyclerView,
      @NonNull ConstraintLayout constraintLayout27, @NonNull TextView textView191) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.blacklistRecyclerView = blacklistRecyclerView;
    this.constraintLayout27 = constraintLayout27;
    this.textView191 = textView191;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlacklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlacklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the layout root comes back and attaching is done by
    // hand; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_blacklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlacklistBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view that was not found.
    // If the RecyclerView is missing, for instance, the back image is found, the break fires with
    // id = blacklist_recyclerView, and the last two lookups are skipped.
    missingId: {
      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      // Like back_imageView, this ID comes from the capital package's R; the remaining two come
      // from this module's R.
      id = com.privovio.chipk.capital.R.id.blacklist_recyclerView;
      RecyclerView blacklistRecyclerView = rootView.findViewById(id);
      if (blacklistRecyclerView == null) {
        break missingId;
      }

      id = R.id.constraintLayout27;
      ConstraintLayout constraintLayout27 = rootView.findViewById(id);
      if (constraintLayout27 == null) {
        break missingId;
      }

      id = R.id.textView191;
      TextView textView191 = rootView.findViewById(id);
      if (textView191 == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityBlacklistBinding((ConstraintLayout) rootView, backImageView,
          blacklistRecyclerView, constraintLayout27, textView191);
    }
    // id still holds the failing ID; getResourceName turns it into a readable resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
