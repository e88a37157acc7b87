/*
 * Gives the shadow_overlay layout a typed binding that exposes its image view as recordedIcon.
 * Both inflate overloads create the views and binding together, and bind wraps a view already
 * inflated from shadow_overlay. All three use the default DataBindingComponent.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.R;

/**
 * Data-binding holder for the shadow_overlay layout: the mark of a recorded item over a card.
 */
public abstract class ShadowOverlayBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the view the subclass maps, and never reassigned.
   */
  @NonNull
  public final ImageView recordedIcon;

  protected ShadowOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView recordedIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordedIcon = recordedIcon;
  }

  @NonNull
  public static ShadowOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<ShadowOverlayBinding>inflateInternal(inflater, R.layout.shadow_overlay, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ShadowOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned unattached.
    return inflate(inflater, null, false);
  }

  public static ShadowOverlayBinding bind(@NonNull View view) {
    return (ShadowOverlayBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.shadow_overlay);
  }
}
