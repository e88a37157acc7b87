/*
 * Holds a row_settings_title view whose root TextView serves as the title, so both fields refer to
 * the same view. inflate inflates the layout unattached, optionally adds it to a parent and then
 * calls bind, which does no child lookup. bind only checks for null and casts the root.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.garrolix.android.R;

/**
 * Binding for row_settings_title, whose root TextView is the title itself.
 */
public final class RowSettingsTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private RowSettingsTitleBinding(@NonNull TextView rootView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSettingsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the row itself. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.row_settings_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSettingsTitleBinding bind(@NonNull View rootView) {
    // Gives an explicit NullPointerException for a null view before any cast is attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Both arguments are the same view, and it must be a TextView or this cast throws a
    // ClassCastException.
    return new RowSettingsTitleBinding((TextView) rootView, (TextView) rootView);
  }
}
