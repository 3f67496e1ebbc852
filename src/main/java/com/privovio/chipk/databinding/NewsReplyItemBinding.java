/*
 * Binds the news_reply_item layout, whose ConstraintLayout root holds a reply input with a confirm
 * button, a reply TextView, a CardView, a rounded image and a Guideline. inflate builds the tree,
 * attaches it only when asked, and hands the root to bind. bind resolves the six child ids in turn
 * and returns a binding only when each one is found, otherwise throwing with the first missing
 * id's name.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.generalTools.RoundedImageView;

/**
 * Holds the views of news_reply_item, including a RoundedImageView from
 * com.privovio.mobilebackend.generalTools.
 */
public final class NewsReplyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextMessageInput;

  @NonNull
  public final ImageButton imageButtonMessageConfirm;

  @NonNull
  public final TextView newsAllReplytextView;

  @NonNull
  public final CardView replyCardview;

  @NonNull
  public final RoundedImageView roundedImageViewReplyItem;

  /**
   * Exposing the Guideline lets code move the constraint line at runtime through Guideline's
   * setters, shifting the views constrained to it.
   */
  @NonNull
  public final Guideline startGuideline;

  private NewsReplyItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editTextMessageInput, @NonNull ImageButton imageButtonMessageConfirm,
      @NonNull TextView newsAllReplytextView, @NonNull CardView replyCardview,
      @NonNull RoundedImageView roundedImageViewReplyItem, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.editTextMessageInput = editTextMessageInput;
    this.imageButtonMessageConfirm = imageButtonMessageConfirm;
    this.newsAllReplytextView = newsAllReplytextView;
    this.replyCardview = replyCardview;
    this.roundedImageViewReplyItem = roundedImageViewReplyItem;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the result is the item root that bind expects; a parent, such as a list
    // container, can still provide layout params.
    View root = inflater.inflate(R.layout.news_reply_item, parent, false);
    // Attachment needs a non-null parent, and happens only after the tree is fully inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsReplyItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.editTextMessageInput;
      // Example: if the EditText is absent, the break leaves its id in place and none of the five
      // later lookups run.
      EditText editTextMessageInput = rootView.findViewById(id);
      if (editTextMessageInput == null) {
        break missingId;
      }

      id = R.id.imageButtonMessageConfirm;
      ImageButton imageButtonMessageConfirm = rootView.findViewById(id);
      if (imageButtonMessageConfirm == null) {
        break missingId;
      }

      // newsAllReplytextView and roundedImageViewReplyItem take their ids from the
      // com.privovio.chipk.capital R class; the rest use the app R class.
      id = com.privovio.chipk.capital.R.id.newsAllReplytextView;
      TextView newsAllReplytextView = rootView.findViewById(id);
      if (newsAllReplytextView == null) {
        break missingId;
      }

      id = R.id.reply_cardview;
      CardView replyCardview = rootView.findViewById(id);
      if (replyCardview == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.roundedImageViewReplyItem;
      RoundedImageView roundedImageViewReplyItem = rootView.findViewById(id);
      if (roundedImageViewReplyItem == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      // If the element with this id exists but is not a Guideline, the cast on assignment throws
      // ClassCastException instead of the missing-view exception.
      Guideline startGuideline = rootView.findViewById(id);
      if (startGuideline == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for the cast to pass; arguments follow the
      // constructor's parameter order.
      return new NewsReplyItemBinding((ConstraintLayout) rootView, editTextMessageInput,
          imageButtonMessageConfirm, newsAllReplytextView, replyCardview, roundedImageViewReplyItem,
          startGuideline);
    }
    // Only the first missing view is reported; later ones are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
