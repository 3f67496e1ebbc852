/*
 * Binds the views of the fragment_root_k_chart layout to typed fields. A caller either inflates
 * the layout, which passes the new root to bind, or calls bind on a root that is already inflated.
 * bind looks up five views by id in a fixed order and throws as soon as one is missing; otherwise
 * it hands them, with the root, to the private constructor. So every field of a returned binding
 * is non-null, and the root must be a ConstraintLayout because bind casts it.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRootKChartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout kChartContainerFrameLayout;

  @NonNull
  public final ImageButton kChartEditImageButton;

  @NonNull
  public final ConstraintLayout kChartSettingsConstraintLayout;

  @NonNull
  public final TabLayout kChartTypeTabLayout;

  @NonNull
  public final TextView priceDetailTextView;

  private FragmentRootKChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout kChartContainerFrameLayout, @NonNull ImageButton kChartEditImageButton,
      @NonNull ConstraintLayout kChartSettingsConstraintLayout,
      @NonNull TabLayout kChartTypeTabLayout, @NonNull TextView priceDetailTextView) {
    this.rootView = rootView;
    this.kChartContainerFrameLayout = kChartContainerFrameLayout;
    this.kChartEditImageButton = kChartEditImageButton;
    this.kChartSettingsConstraintLayout = kChartSettingsConstraintLayout;
    this.kChartTypeTabLayout = kChartTypeTabLayout;
    this.priceDetailTextView = priceDetailTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRootKChartBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no parent-derived layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRootKChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build matching layout params for the root;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_root_k_chart, parent, false);
    if (attachToParent) {
      // This dereferences parent, so calling with attachToParent true and a null parent throws
      // here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRootKChartBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // The generic findViewById casts to the declared type, so a view with this id but a
      // different class throws ClassCastException instead of breaking out.
      id = R.id.k_chart_container_frameLayout;
      FrameLayout kChartContainerFrameLayout = rootView.findViewById(id);
      if (kChartContainerFrameLayout == null) {
        break missingId;
      }

      id = R.id.k_chart_edit_imageButton;
      ImageButton kChartEditImageButton = rootView.findViewById(id);
      if (kChartEditImageButton == null) {
        break missingId;
      }

      id = R.id.k_chart_settings_constraintLayout;
      ConstraintLayout kChartSettingsConstraintLayout = rootView.findViewById(id);
      if (kChartSettingsConstraintLayout == null) {
        break missingId;
      }

      id = R.id.k_chart_type_tabLayout;
      TabLayout kChartTypeTabLayout = rootView.findViewById(id);
      if (kChartTypeTabLayout == null) {
        break missingId;
      }

      id = R.id.price_detail_textView;
      TextView priceDetailTextView = rootView.findViewById(id);
      if (priceDetailTextView == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a root that is not a
      // ConstraintLayout shows up as ClassCastException, not as a missing-view error.
      return new FragmentRootKChartBinding((ConstraintLayout) rootView, kChartContainerFrameLayout,
          kChartEditImageButton, kChartSettingsConstraintLayout, kChartTypeTabLayout,
          priceDetailTextView);
    }
    // id still holds the lookup that failed. For example, with the tab layout absent the message
    // ends in id/k_chart_type_tabLayout and the text view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
