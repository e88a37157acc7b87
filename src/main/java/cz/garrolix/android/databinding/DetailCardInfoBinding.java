/*
 * Abstract data-binding type for detail_card_info that exposes its two TextViews. Its factory
 * methods inflate or wrap the layout through the default binding component, which picks the
 * concrete subclass.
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
 * Data-binding holder for the detail_card_info layout: the title and the facts line of a detail.
 */
public abstract class DetailCardInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView cardMeta;

  @NonNull
  public final TextView cardTitle;

  /**
   * Takes the views the subclass has already found; _localFieldCount is the number of observables
   * that subclass may watch.
   */
  protected DetailCardInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cardMeta, TextView cardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMeta = cardMeta;
    this.cardTitle = cardTitle;
  }

  @NonNull
  public static DetailCardInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return ViewDataBinding.<DetailCardInfoBinding>inflateInternal(inflater, R.layout.detail_card_info, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  public static DetailCardInfoBinding bind(@NonNull View view) {
    return (DetailCardInfoBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_card_info);
  }
}
