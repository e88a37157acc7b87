/*
 * Declares the data-binding type for the row_content_item_vertical layout: a card with a poster
 * image, event progress bar, title, title gradient and a nested binding for an included shadow
 * overlay. Instances come from the static inflate and bind methods, which pass the layout resource
 * to ViewDataBinding. When no binding component is given, those methods default it through
 * DataBindingUtil, and the concrete class that fills the fields is picked by the data binding
 * library.
 */
package cz.garrolix.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cz.garrolix.android.R;

public abstract class RowContentItemVerticalBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardRoot;

  @NonNull
  public final ProgressBar eventProgress;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final CardView posterRoot;

  /**
   * Holds the binding of the included overlay layout rather than a view, so the included views are
   * reached through this object.
   */
  @NonNull
  public final ShadowOverlayBinding shadowOverlay;

  @NonNull
  public final TextView title;

  @NonNull
  public final View titleGradient;

  /**
   * Fields are assigned once here; the subclass passes in views already located in the inflated
   * hierarchy.
   */
  protected RowContentItemVerticalBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cardRoot, ProgressBar eventProgress, ImageView poster,
      CardView posterRoot, ShadowOverlayBinding shadowOverlay, TextView title, View titleGradient) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardRoot = cardRoot;
    this.eventProgress = eventProgress;
    this.poster = poster;
    this.posterRoot = posterRoot;
    this.shadowOverlay = shadowOverlay;
    this.title = title;
    this.titleGradient = titleGradient;
  }

  @NonNull
  public static RowContentItemVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowContentItemVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RowContentItemVerticalBinding>inflateInternal(inflater, R.layout.row_content_item_vertical, root, attachToRoot, component);
  }

  @NonNull
  public static RowContentItemVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RowContentItemVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, without a parent, so no parent-derived layout parameters are applied to
    // the card's root.
    return ViewDataBinding.<RowContentItemVerticalBinding>inflateInternal(inflater, R.layout.row_content_item_vertical, null, false, component);
  }

  public static RowContentItemVerticalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowContentItemVerticalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Accepts only a view that is the root of this layout; the cast relies on the library mapping
    // the layout resource to this binding type.
    return (RowContentItemVerticalBinding)bind(component, view, R.layout.row_content_item_vertical);
  }
}
