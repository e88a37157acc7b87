/*
 * Gives typed access to the season picker's close button, season list and tinted poster through
 * final fields. inflate and bind hand the work to the data-binding runtime with the default
 * component. FragmentEventDetailSelectSeasonBindingImpl fills the fields through the protected
 * constructor, and it must pass its views in the parameter order closeButton, seasons,
 * tintedPoster.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cz.garrolix.android.R;

/**
 * Data-binding holder for fragment_event_detail_select_season: the season list
 * over a tinted poster, with a close button.
 */
public abstract class FragmentEventDetailSelectSeasonBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RecyclerView seasons;

  @NonNull
  public final ImageView tintedPoster;

  /**
   * Stores the three views as given; _localFieldCount goes on to ViewDataBinding.
   */
  protected FragmentEventDetailSelectSeasonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton closeButton, RecyclerView seasons,
      ImageView tintedPoster) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeButton = closeButton;
    this.seasons = seasons;
    this.tintedPoster = tintedPoster;
  }

  @NonNull
  public static FragmentEventDetailSelectSeasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root may be null; the layout is then inflated without parent layout params and is not
    // attached.
    return ViewDataBinding.<FragmentEventDetailSelectSeasonBinding>inflateInternal(inflater, R.layout.fragment_event_detail_select_season, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentEventDetailSelectSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller adds the root view where needed.
    return inflate(inflater, null, false);
  }

  public static FragmentEventDetailSelectSeasonBinding bind(@NonNull View view) {
    // Works only on a view from fragment_event_detail_select_season, because the result is cast to
    // this type.
    return (FragmentEventDetailSelectSeasonBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_event_detail_select_season);
  }
}
