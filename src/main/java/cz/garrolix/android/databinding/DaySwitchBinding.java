/*
 * Declares the typed day-switch views and the ways to get a binding. inflate builds the day_switch
 * layout through the data-binding library with its default component, and bind attaches to a view
 * that is already inflated. The concrete class supplies the views to the constructor.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.R;

/**
 * Data-binding holder for day_switch: the previous and next day arrows around the day title.
 */
public abstract class DaySwitchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton dayNext;

  @NonNull
  public final ImageButton dayPrevious;

  @NonNull
  public final TextView dayTitle;

  /**
   * Views arrive in the order next, previous, title, and the concrete class must pass them in that
   * order.
   */
  protected DaySwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton dayNext, ImageButton dayPrevious, TextView dayTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dayNext = dayNext;
    this.dayPrevious = dayPrevious;
    this.dayTitle = dayTitle;
  }

  @NonNull
  public static DaySwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DaySwitchBinding>inflateInternal(inflater, R.layout.day_switch, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DaySwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DaySwitchBinding bind(@NonNull View view) {
    // The cast assumes the view was inflated from day_switch.
    return (DaySwitchBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.day_switch);
  }
}
