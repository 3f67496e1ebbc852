package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Binding for fragment_media_live_list; the root must be a LinearLayout and the single
 * RecyclerView is required.
 */
public final class FragmentMediaLiveListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mediaLiveRecyclerView;

  private FragmentMediaLiveListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mediaLiveRecyclerView) {
    this.rootView = rootView;
    this.mediaLiveRecyclerView = mediaLiveRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaLiveListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because the view is added to it after
   * inflating detached.
   */
  @NonNull
  public static FragmentMediaLiveListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_live_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaLiveListBinding bind(@NonNull View rootView) {
    // On the first missing view, jump out with its id for the error below.
    int id;
    missingId: {
      // This id comes from the com.privovio.chipk.capital R class, not the app's own R, so the
      // lookup only succeeds if that module's id is the one used in the layout.
      id = com.privovio.chipk.capital.R.id.media_live_recyclerView;
      RecyclerView mediaLiveRecyclerView = (RecyclerView) rootView.findViewById(id);
      if (mediaLiveRecyclerView == null) {
        break missingId;
      }

      return new FragmentMediaLiveListBinding((LinearLayout) rootView, mediaLiveRecyclerView);
    }
    // Only reached when the RecyclerView was not found; id names it in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
