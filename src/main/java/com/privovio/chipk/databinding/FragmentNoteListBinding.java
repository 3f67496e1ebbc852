/*
 * Binds the fragment_note_list layout, whose root is the note list RecyclerView itself. No
 * children are looked up, so bind fails only on a null root or on a root that is not a
 * RecyclerView.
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

public final class FragmentNoteListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView noteListRecyclerView;

  private FragmentNoteListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView noteListRecyclerView) {
    this.rootView = rootView;
    this.noteListRecyclerView = noteListRecyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoteListBinding bind(@NonNull View rootView) {
    // Checked by hand because nothing else in bind would dereference a null root before the
    // constructor stores it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields end up pointing at the same RecyclerView instance, so getRoot and
    // noteListRecyclerView are interchangeable.
    RecyclerView noteListRecyclerView = (RecyclerView) rootView;

    return new FragmentNoteListBinding((RecyclerView) rootView, noteListRecyclerView);
  }
}
