/*
 * Binds the layout_brokeragechart_intro layout: one image and one button under a ConstraintLayout
 * root. inflate builds the view tree and bind finds both children by id. The binding is returned
 * when both are found; otherwise bind throws a NullPointerException naming the missing one.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutBrokeragechartIntroBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. bind casts it to ConstraintLayout, so that must be the
   * layout's top element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both public fields are final and non-null after construction, because bind checks each lookup
   * first.
   */
  @NonNull
  public final ImageView introBrokerageChartImageImageView;

  @NonNull
  public final Button introBrokerageChartNextButton;

  private LayoutBrokeragechartIntroBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView introBrokerageChartImageImageView,
      @NonNull Button introBrokerageChartNextButton) {
    this.rootView = rootView;
    this.introBrokerageChartImageImageView = introBrokerageChartImageImageView;
    this.introBrokerageChartNextButton = introBrokerageChartNextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBrokeragechartIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBrokeragechartIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when asked. Passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_brokeragechart_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBrokeragechartIntroBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The image is looked up before the button. The first one missing breaks out with its id kept
    // for the error.
    missingId: {
      id = R.id.introBrokerageChartImage_imageView;
      ImageView introBrokerageChartImageImageView = rootView.findViewById(id);
      if (introBrokerageChartImageImageView == null) {
        break missingId;
      }

      id = R.id.introBrokerageChartNext_button;
      Button introBrokerageChartNextButton = rootView.findViewById(id);
      if (introBrokerageChartNextButton == null) {
        break missingId;
      }

      return new LayoutBrokeragechartIntroBinding((ConstraintLayout) rootView,
          introBrokerageChartImageImageView, introBrokerageChartNextButton);
    }
    // Converts the failing id into its resource name for the exception message, for example the
    // button's name when only the image was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
