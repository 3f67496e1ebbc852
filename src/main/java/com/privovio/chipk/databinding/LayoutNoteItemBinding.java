/*
 * Gives typed access to the views of the layout_note_item layout. Either inflate overload inflates
 * the layout and passes the new root to bind, and bind can also be called on a view that is
 * already inflated. bind finds eight child views by ID, stops at the first one that is absent, and
 * otherwise builds the instance through the private constructor. All fields are final and set
 * once, and the root must be a FrameLayout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class LayoutNoteItemBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot, which is how the ViewBinding interface reaches it.
   */
  private final FrameLayout rootView;

  public final View bottomDividerView;

  public final ImageView imageViewNoteImage;

  public final TextView textViewNoteAuthor;

  public final TextView textViewNoteCreateTime;

  public final TextView textViewNoteTitle;

  public final TextView textViewNoteViewCount;

  public final View topDividerView;

  public final ImageView vipImage;

  private LayoutNoteItemBinding(FrameLayout rootView, View bottomDividerView,
      ImageView imageViewNoteImage, TextView textViewNoteAuthor, TextView textViewNoteCreateTime,
      TextView textViewNoteTitle, TextView textViewNoteViewCount, View topDividerView,
      ImageView vipImage) {
    this.rootView = rootView;
    this.bottomDividerView = bottomDividerView;
    this.imageViewNoteImage = imageViewNoteImage;
    this.textViewNoteAuthor = textViewNoteAuthor;
    this.textViewNoteCreateTime = textViewNoteCreateTime;
    this.textViewNoteTitle = textViewNoteTitle;
    this.textViewNoteViewCount = textViewNoteViewCount;
    this.topDividerView = topDividerView;
    this.vipImage = vipImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoteItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the inflater can still build layout parameters from
    // parent while adding the view happens below; attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.layout_note_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoteItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // A null lookup leaves the block at once, and reaching the return means all eight views exist.
    // For example, if the author text view is absent, the divider and image lookups succeed, id
    // stays at textViewNoteAuthor's ID, and control jumps to the exception.
    missingId: {
      id = com.privovio.chipk.capital.R.id.bottomDivider_view;
      View bottomDividerView = rootView.findViewById(id);
      if (bottomDividerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.imageViewNoteImage;
      ImageView imageViewNoteImage = rootView.findViewById(id);
      if (imageViewNoteImage == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewNoteAuthor;
      TextView textViewNoteAuthor = rootView.findViewById(id);
      if (textViewNoteAuthor == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewNoteCreateTime;
      TextView textViewNoteCreateTime = rootView.findViewById(id);
      if (textViewNoteCreateTime == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewNoteTitle;
      TextView textViewNoteTitle = rootView.findViewById(id);
      if (textViewNoteTitle == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textViewNoteViewCount;
      TextView textViewNoteViewCount = rootView.findViewById(id);
      if (textViewNoteViewCount == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.topDivider_view;
      View topDividerView = rootView.findViewById(id);
      if (topDividerView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.vipImage;
      ImageView vipImage = rootView.findViewById(id);
      if (vipImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a FrameLayout.
      return new LayoutNoteItemBinding((FrameLayout) rootView, bottomDividerView, imageViewNoteImage,
          textViewNoteAuthor, textViewNoteCreateTime, textViewNoteTitle, textViewNoteViewCount,
          topDividerView, vipImage);
    }
    // Turns the numeric ID into its full resource name so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
