/*
 * Gives the search_pvr_group_row layout a typed binding. Inflating through either overload builds
 * the view tree and its binding at once, and bind attaches one to a view already inflated from
 * that layout. Both use the default DataBindingComponent.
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
 * Data-binding holder for the search_pvr_group_row layout. It has no bound child views, only the root.
 */
public abstract class SearchPvrGroupRowBinding extends ViewDataBinding {
  protected SearchPvrGroupRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SearchPvrGroupRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<SearchPvrGroupRowBinding>inflateInternal(inflater, R.layout.search_pvr_group_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SearchPvrGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the inflated root stays detached until the caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  public static SearchPvrGroupRowBinding bind(@NonNull View view) {
    return (SearchPvrGroupRowBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.search_pvr_group_row);
  }
}
