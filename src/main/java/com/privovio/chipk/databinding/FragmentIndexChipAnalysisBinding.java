/*
 * Binds a layout whose root is a MotionLayout, exposing two guidelines, a RecyclerView, tendency
 * image and text views, and two more views. Of the eight exposed views,
 * indexAnalysisRootMotionLayout is the only one not looked up: bind casts the root itself to fill
 * it, so it is the same object getRoot returns. bind checks the rest in order and stops at the
 * first missing id, and the private constructor only stores its results.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentIndexChipAnalysisBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final Guideline guideline131;

  @NonNull
  public final Guideline guideline133;

  @NonNull
  public final RecyclerView indexAnalysisRecyclerView;

  /**
   * Same object as rootView, held under a second name.
   */
  @NonNull
  public final MotionLayout indexAnalysisRootMotionLayout;

  @NonNull
  public final ImageView tendencyImageView;

  @NonNull
  public final TextView tendencyTextView;

  @NonNull
  public final TextView textView44;

  @NonNull
  public final View view53;

  private FragmentIndexChipAnalysisBinding(@NonNull MotionLayout rootView,
      @NonNull Guideline guideline131, @NonNull Guideline guideline133,
      @NonNull RecyclerView indexAnalysisRecyclerView,
      @NonNull MotionLayout indexAnalysisRootMotionLayout, @NonNull ImageView tendencyImageView,
      @NonNull TextView tendencyTextView, @NonNull TextView textView44, @NonNull View view53) {
    this.rootView = rootView;
    this.guideline131 = guideline131;
    this.guideline133 = guideline133;
    this.indexAnalysisRecyclerView = indexAnalysisRecyclerView;
    this.indexAnalysisRootMotionLayout = indexAnalysisRootMotionLayout;
    this.tendencyImageView = tendencyImageView;
    this.tendencyTextView = tendencyTextView;
    this.textView44 = textView44;
    this.view53 = view53;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexChipAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexChipAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return this layout's own root, which bind
    // needs; attachToParent then attaches it and needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_index_chip_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexChipAnalysisBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.guideline131;
      Guideline guideline131 = rootView.findViewById(id);
      if (guideline131 == null) {
        break missingId;
      }

      id = R.id.guideline133;
      Guideline guideline133 = rootView.findViewById(id);
      if (guideline133 == null) {
        break missingId;
      }

      // This id comes from the com.privovio.chipk.capital R class, as do the two tendency ids
      // below, while the guidelines, textView44 and view53 use this package's R.
      id = com.privovio.chipk.capital.R.id.index_analysis_recyclerView;
      RecyclerView indexAnalysisRecyclerView = rootView.findViewById(id);
      if (indexAnalysisRecyclerView == null) {
        break missingId;
      }

      // The cast runs between lookups, so a root that is not a MotionLayout throws
      // ClassCastException before the tendency views are checked, and the final cast below cannot
      // then fail.
      MotionLayout indexAnalysisRootMotionLayout = (MotionLayout) rootView;

      id = com.privovio.chipk.capital.R.id.tendency_imageView;
      ImageView tendencyImageView = rootView.findViewById(id);
      if (tendencyImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.tendency_textView;
      TextView tendencyTextView = rootView.findViewById(id);
      if (tendencyTextView == null) {
        break missingId;
      }

      id = R.id.textView44;
      TextView textView44 = rootView.findViewById(id);
      if (textView44 == null) {
        break missingId;
      }

      id = R.id.view53;
      View view53 = rootView.findViewById(id);
      if (view53 == null) {
        break missingId;
      }

      return new FragmentIndexChipAnalysisBinding((MotionLayout) rootView, guideline131, guideline133,
          indexAnalysisRecyclerView, indexAnalysisRootMotionLayout, tendencyImageView,
          tendencyTextView, textView44, view53);
    }
    // id names the first missing view in lookup order, for example R.id.textView44 when both it
    // and view53 are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
