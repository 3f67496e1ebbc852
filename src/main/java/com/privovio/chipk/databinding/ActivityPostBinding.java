/*
 * Binds the views of the activity_post layout to typed final fields so callers reach each view
 * without repeated lookups. Both inflate overloads inflate the layout, optionally attach it to a
 * parent, and hand the root to bind, which is the only place instances are created. bind looks
 * each required view up under the root in a fixed order, stops at the first one not found and
 * throws with that id's resource name; otherwise it passes every found view to the private
 * constructor. The root must be a LinearLayout, and it is stored twice, as rootView and as
 * rootPostLinearLayout.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Instances are immutable: every field is final and set once by the private constructor, so a
 * binding holds the views found at bind time and does not update if views are later added to or
 * removed from the hierarchy.
 */
public final class ActivityPostBinding implements ViewBinding {
  /**
   * The top-level view passed to bind; getRoot returns it, and it is the same object as
   * rootPostLinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout addImageConstraintLayout;

  @NonNull
  public final ImageView addImageImageView;

  @NonNull
  public final TextView addImageTextView;

  @NonNull
  public final ConstraintLayout addVideoConstraintLayout;

  @NonNull
  public final ImageView addVideoImageView;

  @NonNull
  public final ConstraintLayout addVideoInputConstraintLayout;

  @NonNull
  public final TextView addVideoTextView;

  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ConstraintLayout bottomOptionsConstraintLayout;

  @NonNull
  public final ImageView clearVideoInputImageView;

  @NonNull
  public final EditText contentEditText;

  @NonNull
  public final TextView copiedTextTextView;

  @NonNull
  public final ConstraintLayout imagePreviewConstraintLayout;

  @NonNull
  public final ImageView imageView81;

  /**
   * Declared only as View, so bind checks that an element with this id exists but accepts any View
   * subclass for it.
   */
  @NonNull
  public final View lockAddImageView;

  @NonNull
  public final View lockAddVideoView;

  @NonNull
  public final ConstraintLayout pasteCopiedTextConstraintLayout;

  @NonNull
  public final TextView pasteCopiedTextTextView;

  @NonNull
  public final TextView postTextView;

  /**
   * A ConstraintLayout Group: it draws nothing itself, and visibility set on it is applied to the
   * views it references in the layout.
   */
  @NonNull
  public final Group preview1Group;

  @NonNull
  public final ImageView preview1ImageView;

  @NonNull
  public final Group preview2Group;

  @NonNull
  public final ImageView preview2ImageView;

  @NonNull
  public final Group preview3Group;

  @NonNull
  public final ImageView preview3ImageView;

  @NonNull
  public final ImageView removePreview1ImageView;

  @NonNull
  public final ImageView removePreview2ImageView;

  @NonNull
  public final ImageView removePreview3ImageView;

  @NonNull
  public final ImageView removeVideoImageView;

  /**
   * Not looked up by id: bind fills it by casting the root, so it and getRoot() refer to one
   * object.
   */
  @NonNull
  public final LinearLayout rootPostLinearLayout;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final TextView textView276;

  @NonNull
  public final TextView textView37;

  @NonNull
  public final EditText videoInputEditText;

  @NonNull
  public final TextView videoInputFinishTextView;

  @NonNull
  public final ConstraintLayout videoPreviewConstraintLayout;

  @NonNull
  public final ImageView videoPreviewImageView;

  /**
   * Like the lock views, typed as plain View, so any View subclass with this id satisfies bind.
   */
  @NonNull
  public final View view48;

  @NonNull
  public final View view49;

  @NonNull
  public final View view50;

  @NonNull
  public final View view51;

  /**
   * Private, and it checks nothing itself: it relies on bind to pass non-null views in exactly
   * this parameter order.
   */
  private ActivityPostBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout addImageConstraintLayout, @NonNull ImageView addImageImageView,
      @NonNull TextView addImageTextView, @NonNull ConstraintLayout addVideoConstraintLayout,
      @NonNull ImageView addVideoImageView, @NonNull ConstraintLayout addVideoInputConstraintLayout,
      @NonNull TextView addVideoTextView, @NonNull ImageView backImageView,
      @NonNull ConstraintLayout bottomOptionsConstraintLayout,
      @NonNull ImageView clearVideoInputImageView, @NonNull EditText contentEditText,
      @NonNull TextView copiedTextTextView,
      @NonNull ConstraintLayout imagePreviewConstraintLayout, @NonNull ImageView imageView81,
      @NonNull View lockAddImageView, @NonNull View lockAddVideoView,
      @NonNull ConstraintLayout pasteCopiedTextConstraintLayout,
      @NonNull TextView pasteCopiedTextTextView, @NonNull TextView postTextView,
      @NonNull Group preview1Group, @NonNull ImageView preview1ImageView,
      @NonNull Group preview2Group, @NonNull ImageView preview2ImageView,
      @NonNull Group preview3Group, @NonNull ImageView preview3ImageView,
      @NonNull ImageView removePreview1ImageView, @NonNull ImageView removePreview2ImageView,
      @NonNull ImageView removePreview3ImageView, @NonNull ImageView removeVideoImageView,
      @NonNull LinearLayout rootPostLinearLayout, @NonNull RecyclerView tagRecyclerView,
      @NonNull TextView textView276, @NonNull TextView textView37,
      @NonNull EditText videoInputEditText, @NonNull TextView videoInputFinishTextView,
      @NonNull ConstraintLayout videoPreviewConstraintLayout,
      @NonNull ImageView videoPreviewImageView, @NonNull View view48, @NonNull View view49,
      @NonNull View view50, @NonNull View view51) {
    this.rootView = rootView;
    this.addImageConstraintLayout = addImageConstraintLayout;
    this.addImageImageView = addImageImageView;
    this.addImageTextView = addImageTextView;
    this.addVideoConstraintLayout = addVideoConstraintLayout;
    this.addVideoImageView = addVideoImageView;
    this.addVideoInputConstraintLayout = addVideoInputConstraintLayout;
    this.addVideoTextView = addVideoTextView;
    this.backImageView = backImageView;
    this.bottomOptionsConstraintLayout = bottomOptionsConstraintLayout;
    this.clearVideoInputImageView = clearVideoInputImageView;
    this.contentEditText = contentEditText;
    this.copiedTextTextView = copiedTextTextView;
    this.imagePreviewConstraintLayout = imagePreviewConstraintLayout;
    this.imageView81 = imageView81;
    this.lockAddImageView = lockAddImageView;
    this.lockAddVideoView = lockAddVideoView;
    this.pasteCopiedTextConstraintLayout = pasteCopiedTextConstraintLayout;
    this.pasteCopiedTextTextView = pasteCopiedTextTextView;
    this.postTextView = postTextView;
    this.preview1Group = preview1Group;
    this.preview1ImageView = preview1ImageView;
    this.preview2Group = preview2Group;
    this.preview2ImageView = preview2ImageView;
    this.preview3Group = preview3Group;
    this.preview3ImageView = preview3ImageView;
    this.removePreview1ImageView = removePreview1ImageView;
    this.removePreview2ImageView = removePreview2ImageView;
    this.removePreview3ImageView = removePreview3ImageView;
    this.removeVideoImageView = removeVideoImageView;
    this.rootPostLinearLayout = rootPostLinearLayout;
    this.tagRecyclerView = tagRecyclerView;
    this.textView276 = textView276;
    this.textView37 = textView37;
    this.videoInputEditText = videoInputEditText;
    this.videoInputFinishTextView = videoInputFinishTextView;
    this.videoPreviewConstraintLayout = videoPreviewConstraintLayout;
    this.videoPreviewImageView = videoPreviewImageView;
    this.view48 = view48;
    this.view49 = view49;
    this.view50 = view50;
    this.view51 = view51;
  }

  /**
   * Returns the LinearLayout that bind received, which after inflate is the inflated top-level
   * view, not the parent passed in.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attach; with no parent the inflater builds no
   * layout params for the top-level element, so its layout attributes are not turned into params
   * here.
   */
  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the inflated top-level view rather than
    // parent, which bind needs as its root; a non-null parent still lets the inflater build
    // matching layout params for that view.
    View root = inflater.inflate(R.layout.activity_post, parent, false);
    // Precondition: attachToParent true needs a non-null parent, otherwise addView throws
    // NullPointerException. Attaching comes before bind, so if a required view is missing the root
    // is already in parent when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root, so its lookups search only the new hierarchy and never other
    // children of parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree contains all the ids below, as long as the view itself is a
   * LinearLayout. The first failing lookup in the listed order decides the error: if both
   * content_editText and tag_recyclerView were absent, the message would name content_editText,
   * since it is checked earlier.
   */
  @NonNull
  public static ActivityPostBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported after the block.
    int id;
    // Every successful path leaves through the return at the end of this block, so control reaches
    // the code after it only via break, with id still holding the value that came back null.
    missingId: {
      // Ids come from both the com.privovio.chipk.R and com.privovio.chipk.capital.R classes. Each
      // lookup must keep the class it uses now, because the same name can map to a different int
      // in the other class.
      id = com.privovio.chipk.capital.R.id.add_image_constraintLayout;
      // findViewById searches rootView and its descendants and returns the first match; the result
      // is cast to the declared type by the assignment, so an element of another class under this
      // id throws ClassCastException here instead of taking the null branch.
      ConstraintLayout addImageConstraintLayout = rootView.findViewById(id);
      if (addImageConstraintLayout == null) {
        break missingId;
      }

      id = R.id.add_image_imageView;
      ImageView addImageImageView = rootView.findViewById(id);
      if (addImageImageView == null) {
        break missingId;
      }

      id = R.id.add_image_textView;
      TextView addImageTextView = rootView.findViewById(id);
      if (addImageTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.add_video_constraintLayout;
      ConstraintLayout addVideoConstraintLayout = rootView.findViewById(id);
      if (addVideoConstraintLayout == null) {
        break missingId;
      }

      id = R.id.add_video_imageView;
      ImageView addVideoImageView = rootView.findViewById(id);
      if (addVideoImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.add_video_input_constraintLayout;
      ConstraintLayout addVideoInputConstraintLayout = rootView.findViewById(id);
      if (addVideoInputConstraintLayout == null) {
        break missingId;
      }

      id = R.id.add_video_textView;
      TextView addVideoTextView = rootView.findViewById(id);
      if (addVideoTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.back_imageView;
      ImageView backImageView = rootView.findViewById(id);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.bottom_options_constraintLayout;
      ConstraintLayout bottomOptionsConstraintLayout = rootView.findViewById(id);
      if (bottomOptionsConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.clear_video_input_imageView;
      ImageView clearVideoInputImageView = rootView.findViewById(id);
      if (clearVideoInputImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.content_editText;
      EditText contentEditText = rootView.findViewById(id);
      if (contentEditText == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.copied_text_textView;
      TextView copiedTextTextView = rootView.findViewById(id);
      if (copiedTextTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.image_preview_constraintLayout;
      ConstraintLayout imagePreviewConstraintLayout = rootView.findViewById(id);
      if (imagePreviewConstraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView81;
      ImageView imageView81 = rootView.findViewById(id);
      if (imageView81 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.lock_add_image_view;
      View lockAddImageView = rootView.findViewById(id);
      if (lockAddImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.lock_add_video_view;
      View lockAddVideoView = rootView.findViewById(id);
      if (lockAddVideoView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.paste_copied_text_constraintLayout;
      ConstraintLayout pasteCopiedTextConstraintLayout = rootView.findViewById(id);
      if (pasteCopiedTextConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.paste_copied_text_textView;
      TextView pasteCopiedTextTextView = rootView.findViewById(id);
      if (pasteCopiedTextTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.post_textView;
      TextView postTextView = rootView.findViewById(id);
      if (postTextView == null) {
        break missingId;
      }

      id = R.id.preview1_group;
      Group preview1Group = rootView.findViewById(id);
      if (preview1Group == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.preview1_imageView;
      ImageView preview1ImageView = rootView.findViewById(id);
      if (preview1ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.preview2_group;
      Group preview2Group = rootView.findViewById(id);
      if (preview2Group == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.preview2_imageView;
      ImageView preview2ImageView = rootView.findViewById(id);
      if (preview2ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.preview3_group;
      Group preview3Group = rootView.findViewById(id);
      if (preview3Group == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.preview3_imageView;
      ImageView preview3ImageView = rootView.findViewById(id);
      if (preview3ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.remove_preview1_imageView;
      ImageView removePreview1ImageView = rootView.findViewById(id);
      if (removePreview1ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.remove_preview2_imageView;
      ImageView removePreview2ImageView = rootView.findViewById(id);
      if (removePreview2ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.remove_preview3_imageView;
      ImageView removePreview3ImageView = rootView.findViewById(id);
      if (removePreview3ImageView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.remove_video_imageView;
      ImageView removeVideoImageView = rootView.findViewById(id);
      if (removeVideoImageView == null) {
        break missingId;
      }

      // No lookup and no id update here: the root itself is used, so a root that is not a
      // LinearLayout throws ClassCastException, and id is reassigned by the next lookup before it
      // is read.
      LinearLayout rootPostLinearLayout = (LinearLayout) rootView;

      id = com.privovio.chipk.capital.R.id.tag_recyclerView;
      RecyclerView tagRecyclerView = rootView.findViewById(id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.textView276;
      TextView textView276 = rootView.findViewById(id);
      if (textView276 == null) {
        break missingId;
      }

      id = R.id.textView37;
      TextView textView37 = rootView.findViewById(id);
      if (textView37 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.video_input_editText;
      EditText videoInputEditText = rootView.findViewById(id);
      if (videoInputEditText == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.video_input_finish_textView;
      TextView videoInputFinishTextView = rootView.findViewById(id);
      if (videoInputFinishTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.video_preview_constraintLayout;
      ConstraintLayout videoPreviewConstraintLayout = rootView.findViewById(id);
      if (videoPreviewConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.video_preview_imageView;
      ImageView videoPreviewImageView = rootView.findViewById(id);
      if (videoPreviewImageView == null) {
        break missingId;
      }

      id = R.id.view48;
      View view48 = rootView.findViewById(id);
      if (view48 == null) {
        break missingId;
      }

      id = R.id.view49;
      View view49 = rootView.findViewById(id);
      if (view49 == null) {
        break missingId;
      }

      id = R.id.view50;
      View view50 = rootView.findViewById(id);
      if (view50 == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.view51;
      View view51 = rootView.findViewById(id);
      if (view51 == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many neighbours share a type
      // (ImageView, TextView, View), so a swap would still compile and put a view in the wrong
      // field. The first argument is the same cast root as rootPostLinearLayout.
      return new ActivityPostBinding((LinearLayout) rootView, addImageConstraintLayout,
          addImageImageView, addImageTextView, addVideoConstraintLayout, addVideoImageView,
          addVideoInputConstraintLayout, addVideoTextView, backImageView, bottomOptionsConstraintLayout,
          clearVideoInputImageView, contentEditText, copiedTextTextView, imagePreviewConstraintLayout,
          imageView81, lockAddImageView, lockAddVideoView, pasteCopiedTextConstraintLayout,
          pasteCopiedTextTextView, postTextView, preview1Group, preview1ImageView, preview2Group,
          preview2ImageView, preview3Group, preview3ImageView, removePreview1ImageView,
          removePreview2ImageView, removePreview3ImageView, removeVideoImageView, rootPostLinearLayout,
          tagRecyclerView, textView276, textView37, videoInputEditText, videoInputFinishTextView,
          videoPreviewConstraintLayout, videoPreviewImageView, view48, view49, view50, view51);
    }
    // Reached only after a break. getResourceName turns the recorded int into a name of the form
    // package:type/entry, and throws Resources.NotFoundException instead if the int is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus that name, so a missing content_editText yields a
    // message ending in content_editText; no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
