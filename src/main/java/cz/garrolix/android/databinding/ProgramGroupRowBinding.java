/*
 * Binding type for a layout with no id-bearing children, so the only view it reaches is the root.
 * Creation goes through the data-binding runtime with the default component, and
 * ProgramGroupRowBindingImpl is the concrete type built underneath.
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
 * Data-binding holder for the program_group_row layout. It has no bound child views, only the root.
 */
public abstract class ProgramGroupRowBinding extends ViewDataBinding {
  /**
   * There are no view fields to store; only the component, the root and the observed-field count
   * reach ViewDataBinding.
   */
  protected ProgramGroupRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ProgramGroupRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<ProgramGroupRowBinding>inflateInternal(inflater, R.layout.program_group_row, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProgramGroupRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  public static ProgramGroupRowBinding bind(@NonNull View view) {
    // The cast requires a view inflated from program_group_row.
    return (ProgramGroupRowBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.program_group_row);
  }
}
