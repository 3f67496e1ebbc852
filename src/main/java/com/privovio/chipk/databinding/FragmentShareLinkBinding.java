/*
 * Binds the fragment_share_link layout. inflate creates the tree, and bind resolves nine views by
 * id in a fixed order before building the binding through its private constructor. The first
 * missing id ends the lookups and is reported by name, so a returned binding never holds a null
 * field. The root must be a ConstraintLayout, because bind casts it.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class FragmentShareLinkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button copyLinkButton;

  @NonNull
  public final TextView linkTextView;

  @NonNull
  public final TextView rewardHistoryTextView;

  @NonNull
  public final Button shareLinkButton;

  @NonNull
  public final ImageView shareLinkImageView;

  @NonNull
  public final ConstraintLayout shareLinkSummaryConstraintLayout;

  @NonNull
  public final TextView shareTimesTextView;

  /**
   * Field names follow the layout ids as they stand: textView and textView1 map to R.id.textView
   * and R.id.textView1.
   */
  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  private FragmentShareLinkBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button copyLinkButton, @NonNull TextView linkTextView,
      @NonNull TextView rewardHistoryTextView, @NonNull Button shareLinkButton,
      @NonNull ImageView shareLinkImageView,
      @NonNull ConstraintLayout shareLinkSummaryConstraintLayout,
      @NonNull TextView shareTimesTextView, @NonNull TextView textView,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.copyLinkButton = copyLinkButton;
    this.linkTextView = linkTextView;
    this.rewardHistoryTextView = rewardHistoryTextView;
    this.shareLinkButton = shareLinkButton;
    this.shareLinkImageView = shareLinkImageView;
    this.shareLinkSummaryConstraintLayout = shareLinkSummaryConstraintLayout;
    this.shareTimesTextView = shareTimesTextView;
    this.textView = textView;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither sized from a parent nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the attach is done by addView on it
    // below rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareLinkBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order. For example, with copy_link_button present but link_textView
      // missing, the break leaves id at link_textView and nothing later is checked.
      id = R.id.copy_link_button;
      Button copyLinkButton = rootView.findViewById(id);
      if (copyLinkButton == null) {
        break missingId;
      }

      id = R.id.link_textView;
      TextView linkTextView = rootView.findViewById(id);
      if (linkTextView == null) {
        break missingId;
      }

      id = R.id.reward_history_textView;
      TextView rewardHistoryTextView = rootView.findViewById(id);
      if (rewardHistoryTextView == null) {
        break missingId;
      }

      id = R.id.share_link_button;
      Button shareLinkButton = rootView.findViewById(id);
      if (shareLinkButton == null) {
        break missingId;
      }

      id = R.id.share_link_imageView;
      ImageView shareLinkImageView = rootView.findViewById(id);
      if (shareLinkImageView == null) {
        break missingId;
      }

      id = R.id.share_link_summary_constraintLayout;
      ConstraintLayout shareLinkSummaryConstraintLayout = rootView.findViewById(id);
      if (shareLinkSummaryConstraintLayout == null) {
        break missingId;
      }

      id = R.id.share_times_textView;
      TextView shareTimesTextView = rootView.findViewById(id);
      if (shareTimesTextView == null) {
        break missingId;
      }

      // findViewById searches the whole subtree and returns a single view, so only one view
      // carrying R.id.textView is bound even if the id is reused.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = rootView.findViewById(id);
      if (textView1 == null) {
        break missingId;
      }

      // The cast happens only after all nine views are found, so a wrong root type surfaces as
      // ClassCastException, not as a missing-view error.
      return new FragmentShareLinkBinding((ConstraintLayout) rootView, copyLinkButton, linkTextView,
          rewardHistoryTextView, shareLinkButton, shareLinkImageView, shareLinkSummaryConstraintLayout,
          shareTimesTextView, textView, textView1);
    }
    // getResourceName turns the failed numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
