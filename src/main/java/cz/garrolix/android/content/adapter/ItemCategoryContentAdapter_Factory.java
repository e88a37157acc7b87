/*
 * Creates ItemCategoryContentAdapter objects for Dagger. get() asks the stored provider for a
 * ShadowOverlayUtils on every call and passes it to newInstance, so each call builds a new adapter
 * instead of reusing one. create only wraps a provider in a new factory. newInstance lets a caller
 * build an adapter from an instance it already holds.
 */
package cz.garrolix.android.content.adapter;

import cz.garrolix.android.screens.detail.ShadowOverlayUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ItemCategoryContentAdapter_Factory implements Factory<ItemCategoryContentAdapter> {
  private final Provider<ShadowOverlayUtils> shadowOverlayUtilsProvider;

  public ItemCategoryContentAdapter_Factory(
      Provider<ShadowOverlayUtils> shadowOverlayUtilsProvider) {
    this.shadowOverlayUtilsProvider = shadowOverlayUtilsProvider;
  }

  @Override
  public ItemCategoryContentAdapter get() {
    return newInstance(shadowOverlayUtilsProvider.get());
  }

  public static ItemCategoryContentAdapter_Factory create(
      Provider<ShadowOverlayUtils> shadowOverlayUtilsProvider) {
    return new ItemCategoryContentAdapter_Factory(shadowOverlayUtilsProvider);
  }

  public static ItemCategoryContentAdapter newInstance(ShadowOverlayUtils shadowOverlayUtils) {
    return new ItemCategoryContentAdapter(shadowOverlayUtils);
  }
}
