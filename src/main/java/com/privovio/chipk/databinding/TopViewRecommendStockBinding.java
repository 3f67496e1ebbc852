/*
 * Binds the four child views of the top_view_recommend_stock layout to typed fields. inflate
 * inflates the layout unattached, adds the root to parent itself when asked, then passes the root
 * to bind, which finds each view by id and builds the binding only after all four lookups succeed.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Holds the picks tab's top buttons (personal, official with its new mark, broker) of the
 * top_view_recommend_stock layout.
 */
public final class TopViewRecommendStockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button personalButton;

  @NonNull
  public final Button officialButton;

  @NonNull
  public final ImageView officialNewImageView;

  @NonNull
  public final Button brokerButton;

  private TopViewRecommendStockBinding(@NonNull LinearLayout rootView,
      @NonNull Button personalButton, @NonNull Button officialButton,
      @NonNull ImageView officialNewImageView, @NonNull Button brokerButton) {
    this.rootView = rootView;
    this.personalButton = personalButton;
    this.officialButton = officialButton;
    this.officialNewImageView = officialNewImageView;
    this.brokerButton = brokerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopViewRecommendStockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of parent, which bind
    // needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.top_view_recommend_stock, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with the missing view's name when the layout lacks one of the buttons.
   */
  @NonNull
  public static TopViewRecommendStockBinding bind(@NonNull View rootView) {
    // Each failed lookup overwrites missingId, so if several views are missing only the last one
    // checked is named; e.g. with personal_button and broker_button both absent the message
    // reports broker_button.
    String missingId = null;
    Button personalButton = rootView.findViewById(R.id.personal_button);
    if (personalButton == null) missingId = "personal_button";
    Button officialButton = rootView.findViewById(R.id.official_button);
    if (officialButton == null) missingId = "official_button";
    ImageView officialNewImageView = rootView.findViewById(R.id.official_new_imageView);
    if (officialNewImageView == null) missingId = "official_new_imageView";
    Button brokerButton = rootView.findViewById(R.id.broker_button);
    if (brokerButton == null) missingId = "broker_button";
    if (missingId != null) {
      throw new NullPointerException("Missing required view with ID: " + missingId);
    }
    // A root that is not a LinearLayout fails this cast with a ClassCastException.
    return new TopViewRecommendStockBinding((LinearLayout) rootView, personalButton,
        officialButton, officialNewImageView, brokerButton);
  }
}
