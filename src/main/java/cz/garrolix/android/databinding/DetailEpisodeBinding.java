/*
 * Abstract data-binding type for the detail_episode layout. It holds the episode backdrop, its
 * texts, flags and info row, plus a nested binding for the included shadow overlay. Static inflate
 * and bind methods resolve the concrete subclass through the default binding component. That
 * subclass finds each view and passes it to the protected constructor.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import cz.garrolix.android.R;

/**
 * Data-binding holder for detail_episode. shadowOverlay is the binding of the included
 * shadow_overlay layout, kept in step by the Impl.
 */
public abstract class DetailEpisodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backdrop;

  @NonNull
  public final CardView backdropContainer;

  /**
   * Typed as a plain View, so callers get only View methods on it.
   */
  @NonNull
  public final View backdropForeground;

  @NonNull
  public final TextView channelTitle;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView moreInfo;

  @NonNull
  public final FlexboxLayout otherInfo;

  @NonNull
  public final TextView recordedFlag;

  @NonNull
  public final TextView seasonAndEpisodeNumber;

  /**
   * A whole binding rather than a view; its own views are reached through it.
   */
  @NonNull
  public final ShadowOverlayBinding shadowOverlay;

  @NonNull
  public final TextView title;

  /**
   * Arguments follow the field names in alphabetical order. Many share the TextView type, so a
   * swapped pair still compiles but binds the wrong view.
   */
  protected DetailEpisodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backdrop, CardView backdropContainer, View backdropForeground,
      TextView channelTitle, TextView date, TextView description, TextView duration,
      ImageView moreInfo, FlexboxLayout otherInfo, TextView recordedFlag,
      TextView seasonAndEpisodeNumber, ShadowOverlayBinding shadowOverlay, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backdrop = backdrop;
    this.backdropContainer = backdropContainer;
    this.backdropForeground = backdropForeground;
    this.channelTitle = channelTitle;
    this.date = date;
    this.description = description;
    this.duration = duration;
    this.moreInfo = moreInfo;
    this.otherInfo = otherInfo;
    this.recordedFlag = recordedFlag;
    this.seasonAndEpisodeNumber = seasonAndEpisodeNumber;
    this.shadowOverlay = shadowOverlay;
    this.title = title;
  }

  @NonNull
  public static DetailEpisodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Returns the subclass instance chosen for R.layout.detail_episode, cast to this type by the
    // generic call.
    return ViewDataBinding.<DetailEpisodeBinding>inflateInternal(inflater, R.layout.detail_episode, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DetailEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailEpisodeBinding bind(@NonNull View view) {
    // Wraps a view already inflated from detail_episode rather than inflating a new one.
    return (DetailEpisodeBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_episode);
  }
}
