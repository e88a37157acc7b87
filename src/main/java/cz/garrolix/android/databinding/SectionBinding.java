/*
 * Declares the data-binding type for the section layout, which has a title TextView and a
 * RecyclerView named sections. The inflate and bind methods pass R.layout.section to
 * ViewDataBinding, and the shorter overloads supply DataBindingUtil's default component.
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
import androidx.recyclerview.widget.RecyclerView;

import cz.garrolix.android.R;

public abstract class SectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView sections;

  @NonNull
  public final TextView title;

  protected SectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView sections, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sections = sections;
    this.title = title;
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the section is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<SectionBinding>inflateInternal(inflater, R.layout.section, root, attachToRoot, component);
  }

  @NonNull
  public static SectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with no parent, so the caller must add the returned root to a container
    // itself.
    return ViewDataBinding.<SectionBinding>inflateInternal(inflater, R.layout.section, null, false, component);
  }

  public static SectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated section layout for the cast to hold.
    return (SectionBinding)bind(component, view, R.layout.section);
  }
}
