/*
 * Binds fragment_detail_industry_dashboard, whose LinearLayout root holds two FrameLayout
 * containers, one for the composite chart and one for the summary. Both inflate overloads load the
 * layout and pass its root to bind. bind requires both containers to be present. Missing either
 * one throws NullPointerException naming the first absent id, and only when both are found does
 * the private constructor run.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * 族群類股詳細儀表板
 */
public final class FragmentDetailIndustryDashboardBinding implements ViewBinding {
  /**
   * A LinearLayout rather than a ConstraintLayout, so getRoot returns LinearLayout and bind's cast
   * demands one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * 複合圖表
   */
  @NonNull
  public final FrameLayout industryCompositeContainerFrameLayout;

  /**
   * 摘要資訊
   */
  @NonNull
  public final FrameLayout industrySummaryContainerFrameLayout;

  private FragmentDetailIndustryDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout industryCompositeContainerFrameLayout,
      @NonNull FrameLayout industrySummaryContainerFrameLayout) {
    this.rootView = rootView;
    this.industryCompositeContainerFrameLayout = industryCompositeContainerFrameLayout;
    this.industrySummaryContainerFrameLayout = industrySummaryContainerFrameLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailIndustryDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailIndustryDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root; attachment, if wanted, is the
    // separate addView step below.
    View root = inflater.inflate(R.layout.fragment_detail_industry_dashboard, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailIndustryDashboardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The ids come from com.privovio.chipk.capital.R while the layout comes from
      // com.privovio.chipk.R; the views only need to carry these ids somewhere under rootView.
      id = com.privovio.chipk.capital.R.id.industry_composite_container_frameLayout;
      // The composite container is checked first, so when both containers are absent the message
      // names this id and not the summary one.
      FrameLayout industryCompositeContainerFrameLayout = rootView.findViewById(id);
      if (industryCompositeContainerFrameLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.industry_summary_container_frameLayout;
      // Checked only once the composite container was found.
      FrameLayout industrySummaryContainerFrameLayout = rootView.findViewById(id);
      if (industrySummaryContainerFrameLayout == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException for any other root type, even
      // when both containers were found.
      return new FragmentDetailIndustryDashboardBinding((LinearLayout) rootView,
          industryCompositeContainerFrameLayout, industrySummaryContainerFrameLayout);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that container's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
