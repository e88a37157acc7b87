/*
 * Gives the row_track layout a typed binding object. The two inflate overloads create the views
 * and the binding together, while bind wraps a view that was already inflated from row_track.
 * Every path goes through the default DataBindingComponent.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.R;

/**
 * Data-binding holder for the row_track layout. It has no bound child views, only the root.
 */
public abstract class RowTrackBinding extends ViewDataBinding {
  protected RowTrackBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RowTrackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<RowTrackBinding>inflateInternal(inflater, R.layout.row_track, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false leaves the new root unattached, for the caller to add
    // where it belongs.
    return inflate(inflater, null, false);
  }

  public static RowTrackBinding bind(@NonNull View view) {
    return (RowTrackBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.row_track);
  }
}
