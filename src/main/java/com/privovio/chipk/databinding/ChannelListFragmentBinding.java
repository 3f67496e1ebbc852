/*
 * Binds the channel list layout, whose root is itself a RecyclerView. bind does no child lookups,
 * and channelRecyclerView and getRoot return the same view.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ChannelListFragmentBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView channelRecyclerView;

  private ChannelListFragmentBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView channelRecyclerView) {
    this.rootView = rootView;
    this.channelRecyclerView = channelRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.channel_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelListFragmentBinding bind(@NonNull View rootView) {
    // Checked explicitly because no findViewById call would fail on null, and the cast below lets
    // null through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is used as the list itself; a root that is not a RecyclerView throws
    // ClassCastException here.
    RecyclerView channelRecyclerView = (RecyclerView) rootView;

    return new ChannelListFragmentBinding((RecyclerView) rootView, channelRecyclerView);
  }
}
