/*
 * Binds main_page_custom_tab, a ConstraintLayout holding three Guidelines, two ImageViews and a
 * TextView. inflate loads the resource unattached, optionally adds it to parent, and passes the
 * root to bind. bind resolves the six children by id in field order and throws naming the first
 * absent one, so a returned binding never has a null field.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class MainPageCustomTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind requires only the guideline, guideline2 and guideline4 ids, so no other guideline in the
   * layout is checked or exposed.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView mainPageIconImageView;

  @NonNull
  public final TextView mainPageTitleTextView;

  @NonNull
  public final ImageView notidicationimageView;

  /**
   * The constructor is private so that only bind creates instances. Three Guideline and two
   * ImageView parameters share types, so the argument order in bind must match this list.
   */
  private MainPageCustomTabBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull Guideline guideline2, @NonNull Guideline guideline4,
      @NonNull ImageView mainPageIconImageView, @NonNull TextView mainPageTitleTextView,
      @NonNull ImageView notidicationimageView) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.guideline4 = guideline4;
    this.mainPageIconImageView = mainPageIconImageView;
    this.mainPageTitleTextView = mainPageTitleTextView;
    this.notidicationimageView = notidicationimageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root gets no layout parameters from a container and stays
   * unattached.
   */
  @NonNull
  public static MainPageCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   * Otherwise parent only supplies layout parameters during inflation.
   */
  @NonNull
  public static MainPageCustomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_page_custom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step records its id before the lookup, so a failure leaves that id in id. For example, if
   * guideline2 is missing, guideline is found, the second lookup breaks out, and the message names
   * guideline2. guideline4 and the image and text views are never searched.
   */
  @NonNull
  public static MainPageCustomTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guideline;
      // The element must be an androidx.constraintlayout Guideline or a subclass. A null result
      // passes the cast, and the check below catches it.
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = (Guideline) rootView.findViewById(id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = (Guideline) rootView.findViewById(id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.mainPageIconImageView;
      ImageView mainPageIconImageView = (ImageView) rootView.findViewById(id);
      if (mainPageIconImageView == null) {
        break missingId;
      }

      id = R.id.mainPageTitleTextView;
      TextView mainPageTitleTextView = (TextView) rootView.findViewById(id);
      if (mainPageTitleTextView == null) {
        break missingId;
      }

      // The field and id both use the spelling notidicationimageView, and the lookup succeeds only
      // if the layout declares that exact id.
      id = R.id.notidicationimageView;
      ImageView notidicationimageView = (ImageView) rootView.findViewById(id);
      if (notidicationimageView == null) {
        break missingId;
      }

      // The six children are all present by this point; the root cast still throws if the top
      // element is not a ConstraintLayout.
      return new MainPageCustomTabBinding((ConstraintLayout) rootView, guideline, guideline2,
          guideline4, mainPageIconImageView, mainPageTitleTextView, notidicationimageView);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
