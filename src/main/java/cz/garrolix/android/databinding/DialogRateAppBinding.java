/*
 * Abstract data-binding type for dialog_rate_app, with inflate and bind factories that go through
 * the default binding component.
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
 * Data-binding holder for the dialog_rate_app layout. It has no bound child views, only the root.
 */
public abstract class DialogRateAppBinding extends ViewDataBinding {
  /**
   * Only the root is held, so the constructor just forwards the component, the root and the
   * observable count.
   */
  protected DialogRateAppBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DialogRateAppBinding>inflateInternal(inflater, R.layout.dialog_rate_app, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  public static DialogRateAppBinding bind(@NonNull View view) {
    // Wraps an inflated dialog_rate_app view; the cast expects a binding for this layout.
    return (DialogRateAppBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_rate_app);
  }
}
