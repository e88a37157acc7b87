/*
 * Offers typed inflate and bind entry points for the pvr_season_title layout. Each one passes the
 * layout id and the default binding component to ViewDataBinding or DataBindingUtil, which build
 * the matching concrete binding. The class itself holds no views beyond the root kept by its base.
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
 * Data-binding holder for the pvr_season_title layout. It has no bound child views, only the root.
 */
public abstract class PvrSeasonTitleBinding extends ViewDataBinding {
  protected PvrSeasonTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static PvrSeasonTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Inflates R.layout.pvr_season_title and wraps it. The view is added to root only when
    // attachToRoot is true; otherwise root just supplies layout params.
    return ViewDataBinding.<PvrSeasonTitleBinding>inflateInternal(inflater, R.layout.pvr_season_title, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PvrSeasonTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the returned root is detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  public static PvrSeasonTitleBinding bind(@NonNull View view) {
    // Wraps an already inflated view under pvr_season_title's layout id. The cast relies on that
    // id mapping to this binding type.
    return (PvrSeasonTitleBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.pvr_season_title);
  }
}
