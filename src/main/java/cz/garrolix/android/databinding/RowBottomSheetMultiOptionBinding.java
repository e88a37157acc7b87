/*
 * Binds a row_bottom_sheet_multi_option view. inflate creates the layout, optionally adds it to a
 * parent and passes it to bind, which finds the radio button and title by id under a LinearLayout
 * root. A labeled block gives both lookups one shared failure path, and id always holds the most
 * recently attempted id, so the error names the first view that is missing.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;

/**
 * Binding for row_bottom_sheet_multi_option: one choice of a bottom sheet, a radio button and its
 * title.
 */
public final class RowBottomSheetMultiOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView title;

  private RowBottomSheetMultiOptionBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton radioButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBottomSheetMultiOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind always receives the new row itself. The row is then
    // added by hand; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.row_bottom_sheet_multi_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowBottomSheetMultiOptionBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        // Stops at the first missing view. For example, if radioButton is absent, title is never
        // looked up and the error names radioButton.
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both views were found. rootView must be a LinearLayout for this cast to
      // succeed.
      return new RowBottomSheetMultiOptionBinding((LinearLayout) rootView, radioButton, title);
    }
    // Runs only after a break. getResourceName turns the failed numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
