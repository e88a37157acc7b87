/*
 * Supplies a Boolean for dependency injection by calling
 * PreferencesModule.provideDebugPlayerLogging with a PreferenceUtil2 fetched from its provider on
 * each get call. The module and provider are fixed at construction. create is a static shorthand
 * for the constructor.
 */
package cz.garrolix.android.dependencies.modules;

import cz.garrolix.android.preferences.PreferenceUtil2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesModule_ProvideDebugPlayerLoggingFactory implements Factory<Boolean> {
  private final PreferencesModule module;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  public PreferencesModule_ProvideDebugPlayerLoggingFactory(PreferencesModule module,
      Provider<PreferenceUtil2> preferenceUtil2Provider) {
    this.module = module;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
  }

  @Override
  public Boolean get() {
    return provideDebugPlayerLogging(module, preferenceUtil2Provider.get());
  }

  public static PreferencesModule_ProvideDebugPlayerLoggingFactory create(PreferencesModule module,
      Provider<PreferenceUtil2> preferenceUtil2Provider) {
    return new PreferencesModule_ProvideDebugPlayerLoggingFactory(module, preferenceUtil2Provider);
  }

  /**
   * Static entry that calls the module method directly, so a caller that already holds a module
   * and a PreferenceUtil2 needs no factory instance.
   */
  public static boolean provideDebugPlayerLogging(PreferencesModule instance,
      PreferenceUtil2 preferenceUtil2) {
    return instance.provideDebugPlayerLogging(preferenceUtil2);
  }
}
