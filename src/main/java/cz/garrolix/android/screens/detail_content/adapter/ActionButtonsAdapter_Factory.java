/*
 * Supplies ActionButtonsAdapter objects, which need no dependencies; the factory is one shared
 * instance, but every get() builds a new adapter.
 */
package cz.garrolix.android.screens.detail_content.adapter;

import dagger.internal.Factory;

public final class ActionButtonsAdapter_Factory implements Factory<ActionButtonsAdapter> {
  @Override
  public ActionButtonsAdapter get() {
    return newInstance();
  }

  public static ActionButtonsAdapter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ActionButtonsAdapter newInstance() {
    return new ActionButtonsAdapter();
  }

  /**
   * Loaded only on the first create() call, so the JVM builds the single factory lazily and
   * thread-safely.
   */
  private static final class InstanceHolder {
    private static final ActionButtonsAdapter_Factory INSTANCE = new ActionButtonsAdapter_Factory();
  }
}
