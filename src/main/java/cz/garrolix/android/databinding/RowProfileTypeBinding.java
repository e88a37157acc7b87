/*
 * Provides typed inflate and bind helpers for the row_profile_type layout. Each helper passes the
 * layout id and the default binding component to ViewDataBinding or DataBindingUtil, which create
 * the matching concrete binding. The class holds no child views, only the root kept by its base.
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
 * Data-binding holder for the row_profile_type layout. It has no bound child views, only the root.
 */
public abstract class RowProfileTypeBinding extends ViewDataBinding {
  protected RowProfileTypeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RowProfileTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates R.layout.row_profile_type and wraps the result. It is added to root only if
    // attachToRoot is true; otherwise root just provides layout params.
    return ViewDataBinding.<RowProfileTypeBinding>inflateInternal(inflater, R.layout.row_profile_type, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowProfileTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  public static RowProfileTypeBinding bind(@NonNull View view) {
    // Wraps an existing view under row_profile_type's layout id. The cast relies on that id
    // mapping to this binding type.
    return (RowProfileTypeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.row_profile_type);
  }
}
