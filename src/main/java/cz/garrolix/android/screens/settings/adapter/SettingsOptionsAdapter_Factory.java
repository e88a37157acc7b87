/*
 * Supplies SettingsOptionsAdapter objects without dependencies. The holder class makes create()
 * return a single lazily built factory, while get() and newInstance() construct a new adapter
 * every time.
 */
package cz.garrolix.android.screens.settings.adapter;

import dagger.internal.Factory;

public final class SettingsOptionsAdapter_Factory implements Factory<SettingsOptionsAdapter> {
  @Override
  public SettingsOptionsAdapter get() {
    return newInstance();
  }

  public static SettingsOptionsAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SettingsOptionsAdapter newInstance() {
    return new SettingsOptionsAdapter();
  }

  private static final class InstanceHolder {
    private static final SettingsOptionsAdapter_Factory INSTANCE = new SettingsOptionsAdapter_Factory();
  }
}
