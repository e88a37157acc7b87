/*
 * Creates RootDetailContentViewModel objects from an application context and a content repository,
 * both fetched from their Providers on every get() call, so each call yields a new view model.
 */
package cz.garrolix.android.screens.detail_content;

import android.content.Context;

import cz.garrolix.android.repository.ContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootDetailContentViewModel_Factory implements Factory<RootDetailContentViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  public RootDetailContentViewModel_Factory(Provider<Context> appContextProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
  }

  @Override
  public RootDetailContentViewModel get() {
    return newInstance(appContextProvider.get(), contentRepositoryProvider.get());
  }

  public static RootDetailContentViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<ContentRepository> contentRepositoryProvider) {
    return new RootDetailContentViewModel_Factory(appContextProvider, contentRepositoryProvider);
  }

  /**
   * Static path for callers that already hold both values; get() routes through it as well, so any
   * change to the view model's constructor needs updating only here.
   */
  public static RootDetailContentViewModel newInstance(Context appContext,
      ContentRepository contentRepository) {
    return new RootDetailContentViewModel(appContext, contentRepository);
  }
}
