/*
 * Abstract data-binding type for detail_select_season that exposes its single title TextView. It
 * is created through inflate or bind factories that delegate to the data-binding library with the
 * default component.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.R;

/**
 * Data-binding holder for the detail_select_season layout: one season of the season picker.
 */
public abstract class DetailSelectSeasonBinding extends ViewDataBinding {
  @NonNull
  public final TextView seasonTitle;

  /**
   * The subclass passes the view it mapped and the number of observable fields it tracks.
   */
  protected DetailSelectSeasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView seasonTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seasonTitle = seasonTitle;
  }

  @NonNull
  public static DetailSelectSeasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates the layout and, when attachToRoot is true, adds it to root.
    return ViewDataBinding.<DetailSelectSeasonBinding>inflateInternal(inflater, R.layout.detail_select_season, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailSelectSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailSelectSeasonBinding bind(@NonNull View view) {
    // Maps an already inflated detail_select_season view to a binding.
    return (DetailSelectSeasonBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_select_season);
  }
}
