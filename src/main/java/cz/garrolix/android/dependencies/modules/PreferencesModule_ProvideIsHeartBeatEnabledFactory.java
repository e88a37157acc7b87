/*
 * Supplies a Boolean for dependency injection by calling
 * PreferencesModule.provideIsHeartBeatEnabled on the module given at construction, once per get
 * call with nothing cached here.
 */
package cz.garrolix.android.dependencies.modules;

import dagger.internal.Factory;

public final class PreferencesModule_ProvideIsHeartBeatEnabledFactory implements Factory<Boolean> {
  private final PreferencesModule module;

  public PreferencesModule_ProvideIsHeartBeatEnabledFactory(PreferencesModule module) {
    this.module = module;
  }

  @Override
  public Boolean get() {
    return provideIsHeartBeatEnabled(module);
  }

  public static PreferencesModule_ProvideIsHeartBeatEnabledFactory create(
      PreferencesModule module) {
    return new PreferencesModule_ProvideIsHeartBeatEnabledFactory(module);
  }

  /**
   * Returns a primitive boolean, which get boxes into the Boolean that the Factory contract needs.
   */
  public static boolean provideIsHeartBeatEnabled(PreferencesModule instance) {
    return instance.provideIsHeartBeatEnabled();
  }
}
