/*
 * Declares the data-binding type for the row_content_item_horizontal layout. It exposes the
 * channel background, channel logo, event progress bar and event title as fields that the
 * constructor sets once. The static inflate and bind methods hand the layout resource to
 * ViewDataBinding, which builds the instance. The overloads without a component argument fill in
 * DataBindingUtil's default component, so callers need only a LayoutInflater or an already
 * inflated view.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.R;

public abstract class RowContentItemHorizontalBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout channelBackground;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final ProgressBar eventProgress;

  @NonNull
  public final TextView eventTitle;

  /**
   * Called by a subclass with views already found in the inflated tree; the local field count goes
   * to ViewDataBinding for its tracking of observed fields.
   */
  protected RowContentItemHorizontalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout channelBackground, ImageView channelLogo,
      ProgressBar eventProgress, TextView eventTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelBackground = channelBackground;
    this.channelLogo = channelLogo;
    this.eventProgress = eventProgress;
    this.eventTitle = eventTitle;
  }

  @NonNull
  public static RowContentItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowContentItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated row is added to root; when false, root only supplies
    // layout parameters for the row's root view.
    return ViewDataBinding.<RowContentItemHorizontalBinding>inflateInternal(inflater, R.layout.row_content_item_horizontal, root, attachToRoot, component);
  }

  @NonNull
  public static RowContentItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowContentItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the row's root gets no parent-derived layout parameters and is
    // not attached anywhere until the caller adds it.
    return ViewDataBinding.<RowContentItemHorizontalBinding>inflateInternal(inflater, R.layout.row_content_item_horizontal, null, false, component);
  }

  public static RowContentItemHorizontalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowContentItemHorizontalBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated row_content_item_horizontal layout; the cast relies
    // on the library returning this type for that layout resource.
    return (RowContentItemHorizontalBinding)bind(component, view, R.layout.row_content_item_horizontal);
  }
}
