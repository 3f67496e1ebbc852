/*
 * Binds the twelve views of the fragment_custom_group_intro_2 layout, an overlay image, a
 * description image and ten plain views, to final fields. Each inflate call inflates without
 * attaching, attaches by hand if asked, and then calls bind. bind resolves every view by ID in the
 * order of the constructor's parameters. It builds the binding only when all twelve are found;
 * otherwise it throws a NullPointerException naming the first missing ID.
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

import com.privovio.chipk.R;
import com.privovio.chipk.screen.intro.OverlayImageView;

/**
 * A view binding class for the layout fragment_custom_group_intro_2.xml.
 */
public final class FragmentCustomGroupIntro2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OverlayImageView customGroupOverlayImageView;

  @NonNull
  public final ImageView descriptionImageView;

  /**
   * Typed only as View, so callers get nothing more specific than View's own methods on this and
   * the plain views after it.
   */
  @NonNull
  public final View inventorySyncView;

  @NonNull
  public final View marqueePaddingView;

  @NonNull
  public final View morningNewsPaddingView;

  @NonNull
  public final View topTabView;

  @NonNull
  public final View view13;

  @NonNull
  public final View view14;

  @NonNull
  public final View view15;

  @NonNull
  public final View view16;

  @NonNull
  public final View view17;

  @NonNull
  public final View view18;

  /**
   * Private so that every instance comes from bind, which guarantees that each argument is
   * non-null.
   */
  private FragmentCustomGroupIntro2Binding(@NonNull ConstraintLayout rootView,
      @NonNull OverlayImageView customGroupOverlayImageView,
      @NonNull ImageView descriptionImageView, @NonNull View inventorySyncView,
      @NonNull View marqueePaddingView, @NonNull View morningNewsPaddingView,
      @NonNull View topTabView, @NonNull View view13, @NonNull View view14, @NonNull View view15,
      @NonNull View view16, @NonNull View view17, @NonNull View view18) {
    this.rootView = rootView;
    this.customGroupOverlayImageView = customGroupOverlayImageView;
    this.descriptionImageView = descriptionImageView;
    this.inventorySyncView = inventorySyncView;
    this.marqueePaddingView = marqueePaddingView;
    this.morningNewsPaddingView = morningNewsPaddingView;
    this.topTabView = topTabView;
    this.view13 = view13;
    this.view14 = view14;
    this.view15 = view15;
    this.view16 = view16;
    this.view17 = view17;
    this.view18 = view18;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomGroupIntro2Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created without a container and
    // without layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomGroupIntro2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false here; attaching happens only through the addView call
    // below, which fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_custom_group_intro_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomGroupIntro2Binding bind(@NonNull View rootView) {
    // Each lookup sets id before calling findViewById, so a break leaves id on the failing view
    // and the message after the block can name it.
    int id;
    missingId: {
      // The order of the checks decides which ID is reported when several views are absent: with
      // view14 and view18 both missing, the error names view14.
      id = R.id.customGroupOverlay_imageView;
      OverlayImageView customGroupOverlayImageView = rootView.findViewById(id);
      if (customGroupOverlayImageView == null) {
        break missingId;
      }

      // This ID comes from the com.privovio.chipk.capital R class, not the app's own R, so the view
      // is defined in that module's resources and renaming it there breaks this lookup.
      id = com.privovio.chipk.capital.R.id.description_imageView;
      ImageView descriptionImageView = rootView.findViewById(id);
      if (descriptionImageView == null) {
        break missingId;
      }

      id = R.id.inventory_sync_view;
      View inventorySyncView = rootView.findViewById(id);
      if (inventorySyncView == null) {
        break missingId;
      }

      id = R.id.marquee_padding_view;
      View marqueePaddingView = rootView.findViewById(id);
      if (marqueePaddingView == null) {
        break missingId;
      }

      id = R.id.morning_news_padding_view;
      View morningNewsPaddingView = rootView.findViewById(id);
      if (morningNewsPaddingView == null) {
        break missingId;
      }

      id = R.id.topTab_view;
      View topTabView = rootView.findViewById(id);
      if (topTabView == null) {
        break missingId;
      }

      // The six numbered views are required just like the named ones; dropping any of them from
      // the layout makes bind throw.
      id = R.id.view13;
      View view13 = rootView.findViewById(id);
      if (view13 == null) {
        break missingId;
      }

      id = R.id.view14;
      View view14 = rootView.findViewById(id);
      if (view14 == null) {
        break missingId;
      }

      id = R.id.view15;
      View view15 = rootView.findViewById(id);
      if (view15 == null) {
        break missingId;
      }

      id = R.id.view16;
      View view16 = rootView.findViewById(id);
      if (view16 == null) {
        break missingId;
      }

      id = R.id.view17;
      View view17 = rootView.findViewById(id);
      if (view17 == null) {
        break missingId;
      }

      id = R.id.view18;
      View view18 = rootView.findViewById(id);
      if (view18 == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new FragmentCustomGroupIntro2Binding((ConstraintLayout) rootView,
          customGroupOverlayImageView, descriptionImageView, inventorySyncView, marqueePaddingView,
          morningNewsPaddingView, topTabView, view13, view14, view15, view16, view17, view18);
    }
    // Reached only by a break out of the labeled block, never after the return above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
