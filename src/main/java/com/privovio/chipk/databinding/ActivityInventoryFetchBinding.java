/*
 * Holds typed references to the views of the activity_inventory_fetch layout so that callers do
 * not have to look each one up again. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up each child by id in a fixed order and hands all of them to the private
 * constructor. If any required view is absent, bind throws instead of returning a partly filled
 * object, so every public field is assigned exactly once and is never null.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Implementing ViewBinding lets shared code call getRoot without knowing the concrete layout, and
 * all fields are final, so an instance never changes after bind builds it.
 */
public final class ActivityInventoryFetchBinding implements ViewBinding {
  /**
   * The view passed to bind, stored after the cast and exposed only through getRoot, whose return
   * type is narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final TextView brokerTextView;

  @NonNull
  public final RecyclerView fetchStatusRecyclerView;

  @NonNull
  public final ConstraintLayout fetchTitleConstraintLayout;

  @NonNull
  public final ImageView introImageView;

  @NonNull
  public final ConstraintLayout loadingConstraintLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageView securityCloseImageView;

  @NonNull
  public final ConstraintLayout securityConstraintLayout;

  @NonNull
  public final TextView securityContentTextView;

  @NonNull
  public final ImageView securityImageView;

  @NonNull
  public final ConstraintLayout securityTitleConstraintLayout;

  @NonNull
  public final TextView securityTitleTextView;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView suggestionTextView;

  @NonNull
  public final TextView titleTextView;

  /**
   * The constructor is private, so an instance can only come from bind, which has already checked
   * all sixteen child views for null.
   */
  private ActivityInventoryFetchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backImageButton, @NonNull TextView brokerTextView,
      @NonNull RecyclerView fetchStatusRecyclerView,
      @NonNull ConstraintLayout fetchTitleConstraintLayout, @NonNull ImageView introImageView,
      @NonNull ConstraintLayout loadingConstraintLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull ImageView securityCloseImageView,
      @NonNull ConstraintLayout securityConstraintLayout,
      @NonNull TextView securityContentTextView, @NonNull ImageView securityImageView,
      @NonNull ConstraintLayout securityTitleConstraintLayout,
      @NonNull TextView securityTitleTextView, @NonNull TextView statusTextView,
      @NonNull TextView suggestionTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.brokerTextView = brokerTextView;
    this.fetchStatusRecyclerView = fetchStatusRecyclerView;
    this.fetchTitleConstraintLayout = fetchTitleConstraintLayout;
    this.introImageView = introImageView;
    this.loadingConstraintLayout = loadingConstraintLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.securityCloseImageView = securityCloseImageView;
    this.securityConstraintLayout = securityConstraintLayout;
    this.securityContentTextView = securityContentTextView;
    this.securityImageView = securityImageView;
    this.securityTitleConstraintLayout = securityTitleConstraintLayout;
    this.securityTitleTextView = securityTitleTextView;
    this.statusTextView = statusTextView;
    this.suggestionTextView = suggestionTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_ attributes have no parent to build LayoutParams
   * from, and the returned tree stays detached.
   */
  @NonNull
  public static ActivityInventoryFetchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryFetchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent here only supplies LayoutParams; when
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_inventory_fetch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only the inflated root's subtree, so views with matching ids elsewhere in
    // parent are never picked up.
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryFetchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw while id still holds the
    // constant that failed. For example, if back_imageButton is found but broker_textView is not,
    // control leaves at the second check and the message names broker_textView.
    missingId: {
      // findViewById checks the root and its descendants by integer id only. The constants come
      // from several R classes, and a view whose type differs from the declared local fails the
      // implicit cast with ClassCastException rather than yielding null.
      id = com.privovio.chipk.capital.R.id.back_imageButton;
      ImageButton backImageButton = rootView.findViewById(id);
      if (backImageButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.broker_textView;
      TextView brokerTextView = rootView.findViewById(id);
      if (brokerTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.fetch_status_recyclerView;
      RecyclerView fetchStatusRecyclerView = rootView.findViewById(id);
      if (fetchStatusRecyclerView == null) {
        break missingId;
      }

      id = R.id.fetch_title_constraintLayout;
      ConstraintLayout fetchTitleConstraintLayout = rootView.findViewById(id);
      if (fetchTitleConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.intro_imageView;
      ImageView introImageView = rootView.findViewById(id);
      if (introImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.loading_constraintLayout;
      ConstraintLayout loadingConstraintLayout = rootView.findViewById(id);
      if (loadingConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.loading_progressBar;
      ProgressBar loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.security_close_imageView;
      ImageView securityCloseImageView = rootView.findViewById(id);
      if (securityCloseImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.security_constraintLayout;
      ConstraintLayout securityConstraintLayout = rootView.findViewById(id);
      if (securityConstraintLayout == null) {
        break missingId;
      }

      id = R.id.security_content_textView;
      TextView securityContentTextView = rootView.findViewById(id);
      if (securityContentTextView == null) {
        break missingId;
      }

      id = R.id.security_imageView;
      ImageView securityImageView = rootView.findViewById(id);
      if (securityImageView == null) {
        break missingId;
      }

      id = R.id.security_title_constraintLayout;
      ConstraintLayout securityTitleConstraintLayout = rootView.findViewById(id);
      if (securityTitleConstraintLayout == null) {
        break missingId;
      }

      id = R.id.security_title_textView;
      TextView securityTitleTextView = rootView.findViewById(id);
      if (securityTitleTextView == null) {
        break missingId;
      }

      id = R.id.status_textView;
      TextView statusTextView = rootView.findViewById(id);
      if (statusTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.suggestion_textView;
      TextView suggestionTextView = rootView.findViewById(id);
      if (suggestionTextView == null) {
        break missingId;
      }

      // The id is read from yet another R class; only its integer value has to match the id in the
      // inflated tree.
      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // This line is reached only when all sixteen lookups succeed. The cast requires the view
      // given to bind to be a ConstraintLayout, otherwise a ClassCastException is thrown in place
      // of the missing-view error.
      return new ActivityInventoryFetchBinding((ConstraintLayout) rootView, backImageButton,
          brokerTextView, fetchStatusRecyclerView, fetchTitleConstraintLayout, introImageView,
          loadingConstraintLayout, loadingProgressBar, securityCloseImageView,
          securityConstraintLayout, securityContentTextView, securityImageView,
          securityTitleConstraintLayout, securityTitleTextView, statusTextView, suggestionTextView,
          titleTextView);
    }
    // getResourceName returns the full package:type/entry form, so the message shows which
    // package's id was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown because every field is declared @NonNull and no partially
    // bound instance is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
