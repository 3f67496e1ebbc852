/*
 * Gives typed access to the views of the activity_community_rule layout, so callers do not look
 * views up by id themselves. Callers either call inflate, which builds the view tree from the
 * layout and passes it on to bind, or they call bind directly on a tree they already hold. bind
 * looks up every required view in a fixed order. Only when all of them are found does it pass them
 * to the private constructor, which stores each one in a final field. getRoot then returns the
 * same top view that bind was given.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class ActivityCommunityRuleBinding implements ViewBinding {
  /**
   * Top of the bound tree, cast from the view handed to bind. It stays private and is reached only
   * through getRoot, as the ViewBinding interface expects.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once by the constructor. After bind returns, none of
   * them is null, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ImageView backImageView;

  @NonNull
  public final ConstraintLayout constraintLayout36;

  @NonNull
  public final TextView textView164;

  @NonNull
  public final TextView textView231;

  @NonNull
  public final TextView textView232;

  @NonNull
  public final TextView textView233;

  @NonNull
  public final TextView textView234;

  @NonNull
  public final TextView textView235;

  @NonNull
  public final TextView textView236;

  @NonNull
  public final TextView textView237;

  @NonNull
  public final TextView textView238;

  @NonNull
  public final TextView textView239;

  @NonNull
  public final TextView textView240;

  @NonNull
  public final TextView textView241;

  @NonNull
  public final TextView textView242;

  @NonNull
  public final TextView textView243;

  @NonNull
  public final TextView textView244;

  @NonNull
  public final TextView textView245;

  @NonNull
  public final TextView textView246;

  @NonNull
  public final TextView textView247;

  /**
   * Private, so bind is the only place in this class that creates an instance. It copies arguments
   * to fields one for one and checks nothing itself, relying on bind having already rejected
   * missing views.
   */
  private ActivityCommunityRuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backImageView, @NonNull ConstraintLayout constraintLayout36,
      @NonNull TextView textView164, @NonNull TextView textView231, @NonNull TextView textView232,
      @NonNull TextView textView233, @NonNull TextView textView234, @NonNull TextView textView235,
      @NonNull TextView textView236, @NonNull TextView textView237, @NonNull TextView textView238,
      @NonNull TextView textView239, @NonNull TextView textView240, @NonNull TextView textView241,
      @NonNull TextView textView242, @NonNull TextView textView243, @NonNull TextView textView244,
      @NonNull TextView textView245, @NonNull TextView textView246, @NonNull TextView textView247) {
    this.rootView = rootView;
    this.backImageView = backImageView;
    this.constraintLayout36 = constraintLayout36;
    this.textView164 = textView164;
    this.textView231 = textView231;
    this.textView232 = textView232;
    this.textView233 = textView233;
    this.textView234 = textView234;
    this.textView235 = textView235;
    this.textView236 = textView236;
    this.textView237 = textView237;
    this.textView238 = textView238;
    this.textView239 = textView239;
    this.textView240 = textView240;
    this.textView241 = textView241;
    this.textView242 = textView242;
    this.textView243 = textView243;
    this.textView244 = textView244;
    this.textView245 = textView245;
    this.textView246 = textView246;
    this.textView247 = textView247;
  }

  /**
   * No lookup happens here. The result is the very object bind received, narrowed to
   * ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing no parent and no attach, so the root gets its layout params from the layout
   * alone and not from any container.
   */
  @NonNull
  public static ActivityCommunityRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater.inflate with attach set to false, so the root's layout
   * params are built for that parent's type without adding it yet. The root is then added by hand
   * only if requested. With attachToParent true the parent must be non-null, since addView is
   * called on it.
   */
  @NonNull
  public static ActivityCommunityRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_community_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs on the root in both branches, so the fields come out the same whether or not
    // the root was attached.
    return bind(root);
  }

  /**
   * Each lookup stores its id first and breaks out of the labeled block on a null result. After
   * the block, id therefore holds the first missing id in lookup order. For example, if both
   * textView164 and textView240 are absent, only textView164 is reported.
   */
  @NonNull
  public static ActivityCommunityRuleBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that the error path after the block can still read the
    // last id that was tried.
    int id;
    missingId: {
      // The back button id comes from the com.privovio.chipk.capital R class and not the app's own,
      // so a view with this name under the app's R would not satisfy this lookup.
      id = com.privovio.chipk.capital.R.id.back_imageView;
      // findViewById searches rootView and all its descendants and returns the first view it finds
      // with that id. A second view sharing the id is neither detected nor bound.
      ImageView backImageView = rootView.findViewById(com.privovio.chipk.capital.R.id.back_imageView);
      if (backImageView == null) {
        break missingId;
      }

      id = R.id.constraintLayout36;
      ConstraintLayout constraintLayout36 = rootView.findViewById(R.id.constraintLayout36);
      if (constraintLayout36 == null) {
        break missingId;
      }

      id = R.id.textView164;
      TextView textView164 = rootView.findViewById(R.id.textView164);
      if (textView164 == null) {
        break missingId;
      }

      id = R.id.textView231;
      TextView textView231 = rootView.findViewById(R.id.textView231);
      if (textView231 == null) {
        break missingId;
      }

      id = R.id.textView232;
      TextView textView232 = rootView.findViewById(R.id.textView232);
      if (textView232 == null) {
        break missingId;
      }

      id = R.id.textView233;
      TextView textView233 = rootView.findViewById(R.id.textView233);
      if (textView233 == null) {
        break missingId;
      }

      id = R.id.textView234;
      TextView textView234 = rootView.findViewById(R.id.textView234);
      if (textView234 == null) {
        break missingId;
      }

      id = R.id.textView235;
      TextView textView235 = rootView.findViewById(R.id.textView235);
      if (textView235 == null) {
        break missingId;
      }

      id = R.id.textView236;
      TextView textView236 = rootView.findViewById(R.id.textView236);
      if (textView236 == null) {
        break missingId;
      }

      id = R.id.textView237;
      TextView textView237 = rootView.findViewById(R.id.textView237);
      if (textView237 == null) {
        break missingId;
      }

      id = R.id.textView238;
      TextView textView238 = rootView.findViewById(R.id.textView238);
      if (textView238 == null) {
        break missingId;
      }

      id = R.id.textView239;
      TextView textView239 = rootView.findViewById(R.id.textView239);
      if (textView239 == null) {
        break missingId;
      }

      id = R.id.textView240;
      TextView textView240 = rootView.findViewById(R.id.textView240);
      if (textView240 == null) {
        break missingId;
      }

      id = R.id.textView241;
      TextView textView241 = rootView.findViewById(R.id.textView241);
      if (textView241 == null) {
        break missingId;
      }

      id = R.id.textView242;
      TextView textView242 = rootView.findViewById(R.id.textView242);
      if (textView242 == null) {
        break missingId;
      }

      id = R.id.textView243;
      TextView textView243 = rootView.findViewById(R.id.textView243);
      if (textView243 == null) {
        break missingId;
      }

      id = R.id.textView244;
      TextView textView244 = rootView.findViewById(R.id.textView244);
      if (textView244 == null) {
        break missingId;
      }

      id = R.id.textView245;
      TextView textView245 = rootView.findViewById(R.id.textView245);
      if (textView245 == null) {
        break missingId;
      }

      id = R.id.textView246;
      TextView textView246 = rootView.findViewById(R.id.textView246);
      if (textView246 == null) {
        break missingId;
      }

      id = R.id.textView247;
      TextView textView247 = rootView.findViewById(R.id.textView247);
      if (textView247 == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. The root itself is never looked up, so this
      // cast throws ClassCastException if the tree's top view is not a ConstraintLayout.
      return new ActivityCommunityRuleBinding((ConstraintLayout) rootView, backImageView,
          constraintLayout36, textView164, textView231, textView232, textView233, textView234,
          textView235, textView236, textView237, textView238, textView239, textView240, textView241,
          textView242, textView243, textView244, textView245, textView246, textView247);
    }
    // getResourceName resolves the id through the root's resources and gives a string of the form
    // package:id/entry, for example ending in id/textView231. An id these resources do not know
    // makes it throw Resources.NotFoundException instead of reaching the throw below.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here marks a layout that lacks a required view. Callers never receive
    // a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
