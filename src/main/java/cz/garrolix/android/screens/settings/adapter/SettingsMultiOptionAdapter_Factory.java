/*
 * Supplies SettingsMultiOptionAdapter objects, which take no arguments. create() returns one
 * shared factory built lazily through the holder class on first use, yet get() builds a new
 * adapter on each call.
 */
package cz.garrolix.android.screens.settings.adapter;

import dagger.internal.Factory;

public final class SettingsMultiOptionAdapter_Factory implements Factory<SettingsMultiOptionAdapter> {
  @Override
  public SettingsMultiOptionAdapter get() {
    return newInstance();
  }

  public static SettingsMultiOptionAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingsMultiOptionAdapter newInstance() {
    return new SettingsMultiOptionAdapter();
  }

  private static final class InstanceHolder {
    private static final SettingsMultiOptionAdapter_Factory INSTANCE = new SettingsMultiOptionAdapter_Factory();
  }
}
