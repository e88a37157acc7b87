/*
 * Holds a row_action_button view whose root is a single TextView, exposed both as the root and as
 * title. Both inflate overloads end in bind, which only checks for null and casts the root, since
 * the layout has no child views to look up.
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
 * Binding for row_action_button, one action of the detail bottom sheet. The root view and title
 * are the same TextView.
 */
public final class RowActionButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private RowActionButtonBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached and added afterwards, so bind always receives the new
    // row itself. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.row_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowActionButtonBinding bind(@NonNull View rootView) {
    // Fails fast with a named NullPointerException before the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView, or this cast throws a ClassCastException.
    TextView title = (TextView) rootView;

    return new RowActionButtonBinding((TextView) rootView, title);
  }
}
