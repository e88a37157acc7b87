/*
 * Binding type for pvr_capacity, exposing only its root view. Instances come from inflate or bind
 * through the data-binding runtime with the default component, and PvrCapacityBindingImpl is the
 * concrete class created.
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
 * Data-binding holder for the pvr_capacity layout. It has no bound child views, only the root.
 */
public abstract class PvrCapacityBinding extends ViewDataBinding {
  /**
   * There are no child views to store; the arguments go straight to ViewDataBinding.
   */
  protected PvrCapacityBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PvrCapacityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Attaches to root only when attachToRoot is true; root may be null.
    return ViewDataBinding.<PvrCapacityBinding>inflateInternal(inflater, R.layout.pvr_capacity, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PvrCapacityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  public static PvrCapacityBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from pvr_capacity.
    return (PvrCapacityBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pvr_capacity);
  }
}
