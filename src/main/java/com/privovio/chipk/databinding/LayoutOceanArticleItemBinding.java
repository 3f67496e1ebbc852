/*
 * Gives typed access to the seven child views of the layout_ocean_article_item layout, whose root
 * must be a LinearLayout. The inflate overloads inflate the layout and pass the root to bind,
 * which can also wrap a view that is already inflated. bind looks up each view by ID in a fixed
 * order and throws on the first one missing, so a returned instance always has every field filled.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutOceanArticleItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same view bind received, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final ImageView expandImage;

  public final LinearLayout expandLayout;

  public final TextView expandTextView;

  public final TextView textViewOceanArticleCreateTime;

  public final TextView textViewOceanArticleTitle;

  public final TextView textViewOceanArticleViewCount;

  public final TextView textViewOceanArtivleSource;

  private LayoutOceanArticleItemBinding(LinearLayout rootView, ImageView expandImage,
      LinearLayout expandLayout, TextView expandTextView, TextView textViewOceanArticleCreateTime,
      TextView textViewOceanArticleTitle, TextView textViewOceanArticleViewCount,
      TextView textViewOceanArtivleSource) {
    this.rootView = rootView;
    this.expandImage = expandImage;
    this.expandLayout = expandLayout;
    this.expandTextView = expandTextView;
    this.textViewOceanArticleCreateTime = textViewOceanArticleCreateTime;
    this.textViewOceanArticleTitle = textViewOceanArticleTitle;
    this.textViewOceanArticleViewCount = textViewOceanArticleViewCount;
    this.textViewOceanArtivleSource = textViewOceanArtivleSource;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOceanArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOceanArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; parent only supplies layout parameters, and the
    // root is added below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_ocean_article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOceanArticleItemBinding bind(@NonNull View rootView) {
    // Keeps the ID of the lookup in progress so that, after a break, the message names the view
    // that was not found.
    int id;
    // Any null lookup breaks out of the block. For example, if expandTextView is absent,
    // expandImage and expandLayout are found, id is left at expandTextView's ID, and the exception
    // names it.
    missingId: {
      id = com.privovio.chipk.capital.R.id.expandImage;
      ImageView expandImage = rootView.findViewById(id);
      if (expandImage == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.expandLayout;
      LinearLayout expandLayout = rootView.findViewById(id);
      if (expandLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.expandTextView;
      TextView expandTextView = rootView.findViewById(id);
      if (expandTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewOceanArticleCreateTime;
      TextView textViewOceanArticleCreateTime = rootView.findViewById(id);
      if (textViewOceanArticleCreateTime == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewOceanArticleTitle;
      TextView textViewOceanArticleTitle = rootView.findViewById(id);
      if (textViewOceanArticleTitle == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewOceanArticleViewCount;
      TextView textViewOceanArticleViewCount = rootView.findViewById(id);
      if (textViewOceanArticleViewCount == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewOceanArtivleSource;
      TextView textViewOceanArtivleSource = rootView.findViewById(id);
      if (textViewOceanArtivleSource == null) {
        break missingId;
      }

      // Reached only when all seven views were found; throws ClassCastException if the root is not
      // a LinearLayout.
      return new LayoutOceanArticleItemBinding((LinearLayout) rootView, expandImage, expandLayout,
          expandTextView, textViewOceanArticleCreateTime, textViewOceanArticleTitle,
          textViewOceanArticleViewCount, textViewOceanArtivleSource);
    }
    // Converts the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
