/*
 * Abstract data-binding type for detail_primary_button that pairs a DetailBigButtonView with a
 * ProgressBar. Its inflate and bind factories go through the default binding component.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.R;
import cz.garrolix.android.screens.detail.buttons.DetailBigButtonView;

/**
 * Data-binding holder for detail_primary_button: a big detail button with its progress bar.
 */
public abstract class DetailPrimaryButtonBinding extends ViewDataBinding {
  @NonNull
  public final DetailBigButtonView bigButton;

  /**
   * Public and final: the reference cannot change, but callers may change the bar's state.
   */
  @NonNull
  public final ProgressBar eventProgress;

  /**
   * Both views come from the subclass that mapped the layout; this class does no lookup of its
   * own.
   */
  protected DetailPrimaryButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DetailBigButtonView bigButton, ProgressBar eventProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bigButton = bigButton;
    this.eventProgress = eventProgress;
  }

  @NonNull
  public static DetailPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DetailPrimaryButtonBinding>inflateInternal(inflater, R.layout.detail_primary_button, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailPrimaryButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against one and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static DetailPrimaryButtonBinding bind(@NonNull View view) {
    return (DetailPrimaryButtonBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_primary_button);
  }
}
