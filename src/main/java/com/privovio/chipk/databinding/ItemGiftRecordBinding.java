/*
 * Holds direct references to the views of the item_gift_record layout: two text views and an
 * ImageFilterView icon. The inflate overloads build the tree and call bind. bind finds each view
 * by id and throws on the first one missing, or else returns an object holding the root and the
 * three views. The layout id comes from the app's R class and every view id from the capital
 * package's R class.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ItemGiftRecordBinding implements ViewBinding {
  /**
   * Inflated root, returned by getRoot; bind casts its argument to ConstraintLayout to obtain it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final TextView getTimeTextView;

  /**
   * bind assigns the lookup to ImageFilterView, so a view of another class under this id fails
   * with ClassCastException.
   */
  @NonNull
  public final ImageFilterView iconImageFilterView;

  private ItemGiftRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView contentTextView, @NonNull TextView getTimeTextView,
      @NonNull ImageFilterView iconImageFilterView) {
    this.rootView = rootView;
    this.contentTextView = contentTextView;
    this.getTimeTextView = getTimeTextView;
    this.iconImageFilterView = iconImageFilterView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiftRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGiftRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching; the root is attached just below only when asked,
    // and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gift_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiftRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A null lookup leaves with id still set. For example, if content_textView exists but
    // get_time_textView does not, the message names get_time_textView.
    missingId: {
      id = com.privovio.chipk.capital.R.id.content_textView;
      TextView contentTextView = rootView.findViewById(id);
      if (contentTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.get_time_textView;
      TextView getTimeTextView = rootView.findViewById(id);
      if (getTimeTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.icon_imageFilterView;
      ImageFilterView iconImageFilterView = rootView.findViewById(id);
      if (iconImageFilterView == null) {
        break missingId;
      }

      return new ItemGiftRecordBinding((ConstraintLayout) rootView, contentTextView,
          getTimeTextView, iconImageFilterView);
    }
    // Reached only through a break; the id becomes its resource name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
