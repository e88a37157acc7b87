/*
 * Abstract data-binding type for detail_secondary_button that exposes its ImageView and TextView.
 * Its inflate and bind factories delegate to the data-binding library using the default component.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.R;

/**
 * Data-binding holder for detail_secondary_button: an icon above its text.
 */
public abstract class DetailSecondaryButtonBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  /**
   * Receives views the concrete subclass found; the parameter order is icon, then text.
   */
  protected DetailSecondaryButtonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView icon, TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.text = text;
  }

  @NonNull
  public static DetailSecondaryButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DetailSecondaryButtonBinding>inflateInternal(inflater, R.layout.detail_secondary_button, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailSecondaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static DetailSecondaryButtonBinding bind(@NonNull View view) {
    // Binds an existing view; the cast assumes the library returns a binding made for this layout.
    return (DetailSecondaryButtonBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_secondary_button);
  }
}
