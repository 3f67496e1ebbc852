/*
 * Binds the manage-member layout, rooted in a LinearLayout, to typed fields for its back button,
 * query box, member list, progress area, title text and three action buttons. The inflate methods
 * create the view tree and then pass its root to bind, and bind can also be called on a tree
 * inflated elsewhere. bind resolves the ids in a fixed order and returns a fully populated
 * binding, or throws NullPointerException naming the first id it could not find.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityManageMemberBinding implements ViewBinding {
  /**
   * The root given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonComplete;

  @NonNull
  public final Button buttonJoinedMember;

  @NonNull
  public final Button buttonVerifyMember;

  @NonNull
  public final EditText editTextQueryMember;

  @NonNull
  public final ImageButton imageButtonBack;

  @NonNull
  public final LinearLayout linearLayoutProgressbar;

  @NonNull
  public final LinearLayout linearLayoutQuery;

  @NonNull
  public final ListView listViewContent;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textViewVerifyMemberTitle;

  /**
   * Reached only from bind after all eleven lookups succeed, so no argument is null.
   */
  private ActivityManageMemberBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonComplete, @NonNull Button buttonJoinedMember,
      @NonNull Button buttonVerifyMember, @NonNull EditText editTextQueryMember,
      @NonNull ImageButton imageButtonBack, @NonNull LinearLayout linearLayoutProgressbar,
      @NonNull LinearLayout linearLayoutQuery, @NonNull ListView listViewContent,
      @NonNull ProgressBar progressBar2, @NonNull TextView textView19,
      @NonNull TextView textViewVerifyMemberTitle) {
    this.rootView = rootView;
    this.buttonComplete = buttonComplete;
    this.buttonJoinedMember = buttonJoinedMember;
    this.buttonVerifyMember = buttonVerifyMember;
    this.editTextQueryMember = editTextQueryMember;
    this.imageButtonBack = imageButtonBack;
    this.linearLayoutProgressbar = linearLayoutProgressbar;
    this.linearLayoutQuery = linearLayoutQuery;
    this.listViewContent = listViewContent;
    this.progressBar2 = progressBar2;
    this.textView19 = textView19;
    this.textViewVerifyMemberTitle = textViewVerifyMemberTitle;
  }

  /**
   * Returns the root as a LinearLayout, the same object passed to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManageMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree unattached and without a parent to resolve its root layout attributes
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManageMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root suitable layout parameters while
    // keeping the returned view the layout's own root.
    View root = inflater.inflate(R.layout.activity_manage_member, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManageMemberBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // id always holds the value of the lookup in progress, so breaking out of this block reports
    // the exact id that was missing.
    missingId: {
      id = R.id.button_complete;
      // The declared type decides the cast, so a view of another class at this id throws
      // ClassCastException rather than breaking to the error path.
      Button buttonComplete = rootView.findViewById(id);
      if (buttonComplete == null) {
        break missingId;
      }

      id = R.id.button_joined_member;
      Button buttonJoinedMember = rootView.findViewById(id);
      if (buttonJoinedMember == null) {
        break missingId;
      }

      id = R.id.button_verify_member;
      Button buttonVerifyMember = rootView.findViewById(id);
      if (buttonVerifyMember == null) {
        break missingId;
      }

      id = R.id.editText_query_member;
      EditText editTextQueryMember = rootView.findViewById(id);
      if (editTextQueryMember == null) {
        break missingId;
      }

      id = R.id.imageButton_back;
      ImageButton imageButtonBack = rootView.findViewById(id);
      if (imageButtonBack == null) {
        break missingId;
      }

      id = R.id.linearLayout_progressbar;
      LinearLayout linearLayoutProgressbar = rootView.findViewById(id);
      if (linearLayoutProgressbar == null) {
        break missingId;
      }

      id = R.id.linearLayout_query;
      LinearLayout linearLayoutQuery = rootView.findViewById(id);
      if (linearLayoutQuery == null) {
        break missingId;
      }

      id = R.id.listView_content;
      ListView listViewContent = rootView.findViewById(id);
      if (listViewContent == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = rootView.findViewById(id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = rootView.findViewById(id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView_verify_member_title;
      TextView textViewVerifyMemberTitle = rootView.findViewById(id);
      if (textViewVerifyMemberTitle == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ActivityManageMemberBinding((LinearLayout) rootView, buttonComplete,
          buttonJoinedMember, buttonVerifyMember, editTextQueryMember, imageButtonBack,
          linearLayoutProgressbar, linearLayoutQuery, listViewContent, progressBar2, textView19,
          textViewVerifyMemberTitle);
    }
    // Example: if the first six lookups succeed and R.id.linearLayout_query is missing, that id's
    // full resource name goes into the message and the remaining four are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
