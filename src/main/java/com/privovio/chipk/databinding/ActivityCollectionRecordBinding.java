/*
 * Binds the activity_collection_record layout: a ConstraintLayout root holding an ImageView, a
 * Material TabLayout, a ViewPager2 and a nested ConstraintLayout. The inflate overloads inflate
 * without attaching, attach only on request, and then call bind. bind finds the four children in
 * order and returns them as final fields, or throws naming the first missing ID. Only the
 * references are held here; pairing the tabs with the pager is left to the caller.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The root type here is ConstraintLayout rather than LinearLayout, and getRoot returns that type.
 */
public final class ActivityCollectionRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  @NonNull
  public final TabLayout recordTabLayout;

  @NonNull
  public final ViewPager2 recordViewPager2;

  @NonNull
  public final ConstraintLayout titleConstraintLayout;

  /**
   * Arguments follow the order of the lookups in bind. The two ConstraintLayouts, the root and the
   * title container, are easy to mix up.
   */
  private ActivityCollectionRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageView, @NonNull TabLayout recordTabLayout,
      @NonNull ViewPager2 recordViewPager2, @NonNull ConstraintLayout titleConstraintLayout) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.recordTabLayout = recordTabLayout;
    this.recordViewPager2 = recordViewPager2;
    this.titleConstraintLayout = titleConstraintLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the new root, not the parent, is returned. If attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_collection_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before searching, so a break leaves id on the missing view. For example, a
    // missing record_viewPager2 exits with id equal to R.id.record_viewPager2.
    missingId: {
      id = R.id.close_imageView;
      ImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      id = R.id.record_tabLayout;
      TabLayout recordTabLayout = rootView.findViewById(id);
      if (recordTabLayout == null) {
        break missingId;
      }

      id = R.id.record_viewPager2;
      ViewPager2 recordViewPager2 = rootView.findViewById(id);
      if (recordViewPager2 == null) {
        break missingId;
      }

      // This ID is read from the R class of the com.privovio.chipk.capital package rather than
      // this module's R. It must still resolve to a view inside this inflated layout.
      id = com.privovio.chipk.capital.R.id.title_constraintLayout;
      ConstraintLayout titleConstraintLayout = rootView.findViewById(id);
      if (titleConstraintLayout == null) {
        break missingId;
      }

      // Returned only when all four children are found. The cast requires the root to be a
      // ConstraintLayout.
      return new ActivityCollectionRecordBinding((ConstraintLayout) rootView, closeImageView,
          recordTabLayout, recordViewPager2, titleConstraintLayout);
    }
    // Turns the failing ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
