/*
 * Wraps the main_page_top_view layout so callers reach its title TextView through a field instead
 * of searching by id. Both inflate overloads end in bind, which finds the title under the root and
 * casts the root to ConstraintLayout. If the title id is absent, bind throws instead of returning
 * a binding with an unset field.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class MainPageTopViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mainPageTitletextView;

  private MainPageTopViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mainPageTitletextView) {
    this.rootView = rootView;
    this.mainPageTitletextView = mainPageTitletextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the return value the layout's own root rather than the
    // parent, so bind searches the right tree, while a non-null parent can still supply layout
    // params.
    View root = inflater.inflate(R.layout.main_page_top_view, parent, false);
    // Passing true requires a non-null parent, because the root is added to it here after
    // inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageTopViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.mainPageTitletextView;
      TextView mainPageTitletextView = rootView.findViewById(id);
      if (mainPageTitletextView == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // fails with ClassCastException.
      return new MainPageTopViewBinding((ConstraintLayout) rootView, mainPageTitletextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
