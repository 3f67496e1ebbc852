/*
 * Binds a TableRow layout holding five TextView cells, exposed as TextViewColumn through
 * TextViewColumn4. Each inflate call yields an independent row whose cells are filled through
 * these fields. bind finds the cells in index order and constructs the binding only when all five
 * exist. The first gap ends the search and is reported by its resource name.
 */
package com.privovio.chipk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.privovio.chipk.R;

public final class NoBackgroundGridCloumnTablerowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  /**
   * Field names drop the underscore of their ids: TextView_column3 in the layout becomes
   * TextViewColumn3 here.
   */
  @NonNull
  public final TextView TextViewColumn;

  @NonNull
  public final TextView TextViewColumn1;

  @NonNull
  public final TextView TextViewColumn2;

  @NonNull
  public final TextView TextViewColumn3;

  @NonNull
  public final TextView TextViewColumn4;

  private NoBackgroundGridCloumnTablerowBinding(@NonNull TableRow rootView,
      @NonNull TextView TextViewColumn, @NonNull TextView TextViewColumn1,
      @NonNull TextView TextViewColumn2, @NonNull TextView TextViewColumn3,
      @NonNull TextView TextViewColumn4) {
    this.rootView = rootView;
    this.TextViewColumn = TextViewColumn;
    this.TextViewColumn1 = TextViewColumn1;
    this.TextViewColumn2 = TextViewColumn2;
    this.TextViewColumn3 = TextViewColumn3;
    this.TextViewColumn4 = TextViewColumn4;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static NoBackgroundGridCloumnTablerowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoBackgroundGridCloumnTablerowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the TableRow itself; passing the table as parent
    // lets the row take layout params from it.
    View root = inflater.inflate(R.layout.no_background_grid_cloumn_tablerow, parent, false);
    // A true flag requires a non-null parent, to which the row is added after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoBackgroundGridCloumnTablerowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.TextView_column;
      TextView TextViewColumn = rootView.findViewById(id);
      if (TextViewColumn == null) {
        break missingId;
      }

      id = R.id.TextView_column1;
      // Example: if TextView_column2 is missing, the cells found at indexes 0 and 1 are discarded
      // and the exception names TextView_column2.
      TextView TextViewColumn1 = rootView.findViewById(id);
      if (TextViewColumn1 == null) {
        break missingId;
      }

      id = R.id.TextView_column2;
      TextView TextViewColumn2 = rootView.findViewById(id);
      if (TextViewColumn2 == null) {
        break missingId;
      }

      id = R.id.TextView_column3;
      TextView TextViewColumn3 = rootView.findViewById(id);
      if (TextViewColumn3 == null) {
        break missingId;
      }

      id = R.id.TextView_column4;
      TextView TextViewColumn4 = rootView.findViewById(id);
      if (TextViewColumn4 == null) {
        break missingId;
      }

      // The layout root must be a TableRow, or this cast throws ClassCastException.
      return new NoBackgroundGridCloumnTablerowBinding((TableRow) rootView, TextViewColumn,
          TextViewColumn1, TextViewColumn2, TextViewColumn3, TextViewColumn4);
    }
    // The message gives the id's package:type/entry name, so a missing cell is named directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
