/*
 * Creates DebugViewModel objects with their three dependencies. An instance keeps providers, and
 * on each get it resolves the user repository, the preferences and the restart helper and
 * constructs a new view model, so two calls give two objects. create wraps providers in such a
 * factory. The static newInstance skips providers for callers that already hold the values. The
 * argument order in each call must match DebugViewModel's constructor.
 */
package cz.garrolix.android.screens.debug;

import cz.garrolix.android.mobile.core.util.RestartWrapper;
import cz.garrolix.android.preferences.PreferenceUtil2;
import cz.garrolix.android.repository.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DebugViewModel_Factory implements Factory<DebugViewModel> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<RestartWrapper> restartWrapperProvider;

  public DebugViewModel_Factory(Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<RestartWrapper> restartWrapperProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.restartWrapperProvider = restartWrapperProvider;
  }

  @Override
  public DebugViewModel get() {
    // Providers are resolved in argument order; if one throws, no view model is built.
    return newInstance(userRepositoryProvider.get(), preferenceUtil2Provider.get(), restartWrapperProvider.get());
  }

  public static DebugViewModel_Factory create(Provider<UserRepository> userRepositoryProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<RestartWrapper> restartWrapperProvider) {
    return new DebugViewModel_Factory(userRepositoryProvider, preferenceUtil2Provider, restartWrapperProvider);
  }

  public static DebugViewModel newInstance(UserRepository userRepository,
      PreferenceUtil2 preferenceUtil2, RestartWrapper restartWrapper) {
    return new DebugViewModel(userRepository, preferenceUtil2, restartWrapper);
  }
}
