/*
 * Exposes typed inflate and bind helpers for the row_profile layout. Each helper supplies the
 * layout id and the default binding component, and ViewDataBinding or DataBindingUtil build the
 * concrete binding. No child views are held, only the root kept by the base class.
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
 * Data-binding holder for the row_profile layout. It has no bound child views, only the root.
 */
public abstract class RowProfileBinding extends ViewDataBinding {
  protected RowProfileBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RowProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates R.layout.row_profile and wraps the new view. It is attached to root only when
    // attachToRoot is true; otherwise root just lends layout params.
    return ViewDataBinding.<RowProfileBinding>inflateInternal(inflater, R.layout.row_profile, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the caller receives a detached root with no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  public static RowProfileBinding bind(@NonNull View view) {
    // Binds an existing view under row_profile's layout id. The cast assumes that id resolves to
    // this binding type.
    return (RowProfileBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.row_profile);
  }
}
