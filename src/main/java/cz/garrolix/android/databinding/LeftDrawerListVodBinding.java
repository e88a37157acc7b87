/*
 * Wraps the single RecyclerView of the VOD category list. bind performs no lookup and stores the
 * given view twice, as the root and as categoriesList, so getRoot and categoriesList return the
 * same object.
 */
package cz.garrolix.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for left_drawer_list_vod, included in fragment_left_drawer. The root view and
 * categoriesList are the same RecyclerView.
 */
public final class LeftDrawerListVodBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView categoriesList;

  private LeftDrawerListVodBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView categoriesList) {
    this.rootView = rootView;
    this.categoriesList = categoriesList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftDrawerListVodBinding bind(@NonNull View rootView) {
    // Both casts throw a ClassCastException if rootView is not a RecyclerView; there is no
    // missing-id path in this class.
    return new LeftDrawerListVodBinding((RecyclerView) rootView, (RecyclerView) rootView);
  }
}
