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
 * Data-binding holder for the detail_card_info layout. It has no bound child views, only the root.
 */
public abstract class DetailCardInfoBinding extends ViewDataBinding {
  protected DetailCardInfoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DetailCardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DetailCardInfoBinding>inflateInternal(inflater, R.layout.detail_card_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailCardInfoBinding bind(@NonNull View view) {
    return (DetailCardInfoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_card_info);
  }
}
