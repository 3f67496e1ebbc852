/*
 * Binds the views of the activity_index_bargaining_chip layout to typed final fields through the
 * same path: both inflate methods end in bind, which looks up seven required ids under the root
 * and throws naming the first one missing. The lookups draw on two resource classes, so the layout
 * must carry ids from both.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityIndexBargainingChipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ConstraintLayout constraintLayout33;

  @NonNull
  public final TabLayout contentTabLayout;

  @NonNull
  public final ViewPager2 contentViewPager2;

  /**
   * Typed as plain View, so bind accepts a widget of any type carrying this id.
   */
  @NonNull
  public final View divider17;

  @NonNull
  public final TextView productNameTextView;

  @NonNull
  public final FrameLayout summaryContainerFrameLayout;

  private ActivityIndexBargainingChipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull ConstraintLayout constraintLayout33,
      @NonNull TabLayout contentTabLayout, @NonNull ViewPager2 contentViewPager2,
      @NonNull View divider17, @NonNull TextView productNameTextView,
      @NonNull FrameLayout summaryContainerFrameLayout) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.constraintLayout33 = constraintLayout33;
    this.contentTabLayout = contentTabLayout;
    this.contentViewPager2 = contentViewPager2;
    this.divider17 = divider17;
    this.productNameTextView = productNameTextView;
    this.summaryContainerFrameLayout = summaryContainerFrameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndexBargainingChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndexBargainingChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so root is the layout's own top view, which is
    // what bind expects to search and cast.
    View root = inflater.inflate(R.layout.activity_index_bargaining_chip, parent, false);
    // A non-null parent is required whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndexBargainingChipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Five of the seven ids come from com.privovio.chipk.capital.R and two from
      // com.privovio.chipk.R; getResourceName resolves either kind at run time, so the error
      // message below works for both.
      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout33;
      ConstraintLayout constraintLayout33 = rootView.findViewById(id);
      if (constraintLayout33 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_tabLayout;
      TabLayout contentTabLayout = rootView.findViewById(id);
      if (contentTabLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_viewPager2;
      ViewPager2 contentViewPager2 = rootView.findViewById(id);
      if (contentViewPager2 == null) {
        break missingId;
      }

      id = R.id.divider17;
      View divider17 = rootView.findViewById(id);
      if (divider17 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.product_name_textView;
      TextView productNameTextView = rootView.findViewById(id);
      if (productNameTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.summary_container_frameLayout;
      FrameLayout summaryContainerFrameLayout = rootView.findViewById(id);
      if (summaryContainerFrameLayout == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root is cast to ConstraintLayout only
      // here, which throws ClassCastException if the layout's top view has another type.
      return new ActivityIndexBargainingChipBinding((ConstraintLayout) rootView, backImageView,
          constraintLayout33, contentTabLayout, contentViewPager2, divider17, productNameTextView,
          summaryContainerFrameLayout);
    }
    // Names only the first absent id in lookup order: if content_tabLayout and divider17 were both
    // missing, only content_tabLayout is reported, since its break comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
