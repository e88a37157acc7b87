/*
 * Binds a row_settings_multi_option view: a LinearLayout root with a title and a description
 * TextView. inflate creates the layout unattached, optionally adds it to the parent and calls
 * bind. bind looks up description and then title by id inside a labeled block, so either failed
 * lookup breaks to one error path that reports the id last tried.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cz.garrolix.android.R;

/**
 * Binding for row_settings_multi_option: the title and the chosen value as description.
 */
public final class RowSettingsMultiOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private RowSettingsMultiOptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView description,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsMultiOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached means bind always receives the new row itself. When attachToParent is
    // true, the row is added by hand and parent must not be null.
    View root = inflater.inflate(R.layout.row_settings_multi_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsMultiOptionBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it identifies exactly which view was missing.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        // Stops at the first miss. For example, if description is absent, title is never looked up
        // and the error names description.
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when both views exist. The root must be a LinearLayout, or this cast throws a
      // ClassCastException.
      return new RowSettingsMultiOptionBinding((LinearLayout) rootView, description, title);
    }
    // Runs only after a break. The numeric id is converted to its resource name purely for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
