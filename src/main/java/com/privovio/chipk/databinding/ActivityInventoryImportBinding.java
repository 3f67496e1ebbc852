/*
 * Holds typed references to the views of the activity_inventory_import layout, including the two
 * EditText fields and the import button that callers read and wire up. Both inflate overloads
 * create the tree and delegate to bind. bind resolves fourteen child views one at a time and
 * throws on the first one that is missing. A successful bind always yields an instance whose
 * public fields are all non-null and final.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

/**
 * Once built, an instance only passes out references; reading or clearing the EditText contents is
 * left to whoever holds it.
 */
public final class ActivityInventoryImportBinding implements ViewBinding {
  /**
   * The view given to bind after its ConstraintLayout cast; it is returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText accountEditText;

  @NonNull
  public final TextView accountTextView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final Button importInventoryButton;

  @NonNull
  public final ConstraintLayout inputConstraintLayout;

  @NonNull
  public final TextView inputTextView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final TextView passwordTextView;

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
  public final TextView titleTextView;

  /**
   * Only bind calls this constructor, after each of the fourteen lookups has returned a non-null
   * view.
   */
  private ActivityInventoryImportBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText accountEditText, @NonNull TextView accountTextView,
      @NonNull ImageButton backImageButton, @NonNull Button importInventoryButton,
      @NonNull ConstraintLayout inputConstraintLayout, @NonNull TextView inputTextView,
      @NonNull EditText passwordEditText, @NonNull TextView passwordTextView,
      @NonNull ConstraintLayout securityConstraintLayout,
      @NonNull TextView securityContentTextView, @NonNull ImageView securityImageView,
      @NonNull ConstraintLayout securityTitleConstraintLayout,
      @NonNull TextView securityTitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.accountEditText = accountEditText;
    this.accountTextView = accountTextView;
    this.backImageButton = backImageButton;
    this.importInventoryButton = importInventoryButton;
    this.inputConstraintLayout = inputConstraintLayout;
    this.inputTextView = inputTextView;
    this.passwordEditText = passwordEditText;
    this.passwordTextView = passwordTextView;
    this.securityConstraintLayout = securityConstraintLayout;
    this.securityContentTextView = securityContentTextView;
    this.securityImageView = securityImageView;
    this.securityTitleConstraintLayout = securityTitleConstraintLayout;
    this.securityTitleTextView = securityTitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not generated and nothing is attached.
   */
  @NonNull
  public static ActivityInventoryImportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryImportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so parent, if given, is used only to build LayoutParams;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_inventory_import, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryImportBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Every lookup shares id so that the code after the block can name whichever lookup broke out.
    // If account_editText and account_textView are found but back_imageButton is missing, id holds
    // the back_imageButton constant when control reaches the throw.
    missingId: {
      // A view with the right id but the wrong widget type throws ClassCastException at this
      // assignment instead of being treated as missing.
      id = com.privovio.chipk.capital.R.id.account_editText;
      EditText accountEditText = rootView.findViewById(id);
      if (accountEditText == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.account_textView;
      TextView accountTextView = rootView.findViewById(id);
      if (accountTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.back_imageButton;
      ImageButton backImageButton = rootView.findViewById(id);
      if (backImageButton == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.import_inventory_Button;
      Button importInventoryButton = rootView.findViewById(id);
      if (importInventoryButton == null) {
        break missingId;
      }

      // This id comes from this module's R class, while its neighbours come from other R classes;
      // only the integer value matters.
      id = R.id.input_constraintLayout;
      ConstraintLayout inputConstraintLayout = rootView.findViewById(id);
      if (inputConstraintLayout == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.input_textView;
      TextView inputTextView = rootView.findViewById(id);
      if (inputTextView == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.password_editText;
      EditText passwordEditText = rootView.findViewById(id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = com.privovio.chipk.capital.R.id.password_textView;
      TextView passwordTextView = rootView.findViewById(id);
      if (passwordTextView == null) {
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

      id = com.privovio.capitalorder.R.id.title_textView;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new ActivityInventoryImportBinding((ConstraintLayout) rootView, accountEditText,
          accountTextView, backImageButton, importInventoryButton, inputConstraintLayout,
          inputTextView, passwordEditText, passwordTextView, securityConstraintLayout,
          securityContentTextView, securityImageView, securityTitleConstraintLayout,
          securityTitleTextView, titleTextView);
    }
    // The resource name carries the package and entry of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
