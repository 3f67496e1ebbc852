/*
 * Gives typed access to seven views of the layout_live_item tree under its LinearLayout root.
 * inflate creates the tree and passes it to bind. bind resolves imageView6 through this package's
 * ids and the remaining six through the capital module's ids. It returns a binding only when every
 * lookup finds a view, and otherwise throws a NullPointerException named after the first id, in
 * field order, that is absent.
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

public final class LayoutLiveItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only field resolved through this package's R.id; every other field uses
   * com.privovio.chipk.capital.R ids.
   */
  @NonNull
  public final ImageView imageView6;

  /**
   * The media image, viewer icon and four text fields are each typed to match the class the layout
   * uses for that id, so a mismatch throws ClassCastException during bind.
   */
  @NonNull
  public final ImageView imageViewMediaImage;

  @NonNull
  public final ImageView imageViewViewer;

  @NonNull
  public final TextView textViewMediaDate;

  @NonNull
  public final TextView textViewMediaItemSubtitle;

  @NonNull
  public final TextView textViewMediaItemTitle;

  @NonNull
  public final TextView textViewViewers;

  /**
   * Stores the references unchanged; bind calls it only after confirming each one is non-null.
   */
  private LayoutLiveItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView6,
      @NonNull ImageView imageViewMediaImage, @NonNull ImageView imageViewViewer,
      @NonNull TextView textViewMediaDate, @NonNull TextView textViewMediaItemSubtitle,
      @NonNull TextView textViewMediaItemTitle, @NonNull TextView textViewViewers) {
    this.rootView = rootView;
    this.imageView6 = imageView6;
    this.imageViewMediaImage = imageViewMediaImage;
    this.imageViewViewer = imageViewViewer;
    this.textViewMediaDate = textViewMediaDate;
    this.textViewMediaItemSubtitle = textViewMediaItemSubtitle;
    this.textViewMediaItemTitle = textViewMediaItemTitle;
    this.textViewViewers = textViewViewers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from a container, and the caller is
    // responsible for attaching getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets parent supply LayoutParams for the root;
    // attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.layout_live_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks to the throw below, while a complete pass returns from inside the
    // block, so the code after it runs only on failure.
    missingId: {
      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      // From here the ids come from the com.privovio.chipk.capital R class rather than this
      // package's R. These views therefore depend on that module's resources keeping these names.
      id = com.privovio.chipk.capital.R.id.imageView_media_image;
      ImageView imageViewMediaImage = rootView.findViewById(id);
      if (imageViewMediaImage == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.imageView_viewer;
      ImageView imageViewViewer = rootView.findViewById(id);
      if (imageViewViewer == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_media_date;
      TextView textViewMediaDate = rootView.findViewById(id);
      if (textViewMediaDate == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_media_item_subtitle;
      TextView textViewMediaItemSubtitle = rootView.findViewById(id);
      if (textViewMediaItemSubtitle == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_media_item_title;
      TextView textViewMediaItemTitle = rootView.findViewById(id);
      if (textViewMediaItemTitle == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.textView_viewers;
      TextView textViewViewers = rootView.findViewById(id);
      if (textViewViewers == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; by this point all seven child
      // references are non-null.
      return new LayoutLiveItemBinding((LinearLayout) rootView, imageView6, imageViewMediaImage,
          imageViewViewer, textViewMediaDate, textViewMediaItemSubtitle, textViewMediaItemTitle,
          textViewViewers);
    }
    // The break leaves id set to the lookup that failed, e.g. textView_viewers when only that view
    // is absent, and getResourceName renders it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
