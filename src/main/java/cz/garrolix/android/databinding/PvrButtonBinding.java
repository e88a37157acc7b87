/*
 * Binding type for pvr_button, whose only reachable view is the root. inflate and bind create
 * instances through the data-binding runtime with the default component, and PvrButtonBindingImpl
 * is the concrete class behind them.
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
 * Data-binding holder for the pvr_button layout. It has no bound child views, only the root.
 */
public abstract class PvrButtonBinding extends ViewDataBinding {
  /**
   * Holds no view fields; the component, the root and _localFieldCount go straight to
   * ViewDataBinding.
   */
  protected PvrButtonBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PvrButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null; the layout is attached only when attachToRoot is true.
    return ViewDataBinding.<PvrButtonBinding>inflateInternal(inflater, R.layout.pvr_button, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PvrButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  public static PvrButtonBinding bind(@NonNull View view) {
    // Valid only for a view inflated from pvr_button, because of the cast.
    return (PvrButtonBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pvr_button);
  }
}
