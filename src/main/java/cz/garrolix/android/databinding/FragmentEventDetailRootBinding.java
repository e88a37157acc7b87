/*
 * Exposes the loading overlay and progress bar of the event-detail root layout as fields.
 * Instances come only from inflate or bind, which go through the data-binding runtime with the
 * default component. FragmentEventDetailRootBindingImpl supplies the concrete views to the
 * protected constructor.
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

/**
 * Data-binding holder for fragment_event_detail_root, the host of the event-detail
 * navigation with its loading overlay and progress bar.
 */
public abstract class FragmentEventDetailRootBinding extends ViewDataBinding {
  @NonNull
  public final View loadingOverlay;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * _localFieldCount is passed on to ViewDataBinding; the shown subclass passes 0 because it
   * observes no fields.
   */
  protected FragmentEventDetailRootBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View loadingOverlay, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingOverlay = loadingOverlay;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentEventDetailRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<FragmentEventDetailRootBinding>inflateInternal(inflater, R.layout.fragment_event_detail_root, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEventDetailRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, which leaves placing the root view to the
    // caller.
    return inflate(inflater, null, false);
  }

  public static FragmentEventDetailRootBinding bind(@NonNull View view) {
    // Expects a view inflated from fragment_event_detail_root, because the runtime's result is
    // cast to this type.
    return (FragmentEventDetailRootBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_event_detail_root);
  }
}
