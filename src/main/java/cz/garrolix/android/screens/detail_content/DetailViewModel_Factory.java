/*
 * Builds DetailViewModel objects by taking one value from each of six Providers and handing them
 * to the view model's constructor. get() is the path used per request, newInstance serves callers
 * that already hold the values, and create wraps the Providers in a new factory. No view model is
 * cached, so every get() call constructs a fresh one.
 */
package cz.garrolix.android.screens.detail_content;

import android.content.Context;

import cz.garrolix.android.common.time.TimeInfo;
import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.mobile.core.util.MainRxBus;
import cz.garrolix.android.repository.ContentRepository;
import cz.garrolix.android.util.NotificationUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Holds only Providers, so the factory itself can be reused for any number of view models.
 */
public final class DetailViewModel_Factory implements Factory<DetailViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<MainRxBus> mainRxBusProvider;

  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<TimeInfo> timeInfoProvider;

  private final Provider<NotificationUtils> notificationUtilsProvider;

  private final Provider<StringProvider> stringProvider;

  public DetailViewModel_Factory(Provider<Context> appContextProvider,
      Provider<MainRxBus> mainRxBusProvider, Provider<ContentRepository> contentRepositoryProvider,
      Provider<TimeInfo> timeInfoProvider, Provider<NotificationUtils> notificationUtilsProvider,
      Provider<StringProvider> stringProvider) {
    this.appContextProvider = appContextProvider;
    this.mainRxBusProvider = mainRxBusProvider;
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.timeInfoProvider = timeInfoProvider;
    this.notificationUtilsProvider = notificationUtilsProvider;
    this.stringProvider = stringProvider;
  }

  /**
   * Providers are queried left to right in constructor argument order; if one throws, no view
   * model is built, although the Providers before it have already produced their values.
   */
  @Override
  public DetailViewModel get() {
    return newInstance(appContextProvider.get(), mainRxBusProvider.get(), contentRepositoryProvider.get(), timeInfoProvider.get(), notificationUtilsProvider.get(), stringProvider.get());
  }

  public static DetailViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<MainRxBus> mainRxBusProvider, Provider<ContentRepository> contentRepositoryProvider,
      Provider<TimeInfo> timeInfoProvider, Provider<NotificationUtils> notificationUtilsProvider,
      Provider<StringProvider> stringProvider) {
    return new DetailViewModel_Factory(appContextProvider, mainRxBusProvider, contentRepositoryProvider, timeInfoProvider, notificationUtilsProvider, stringProvider);
  }

  /**
   * Does no null checks, so any null argument goes straight into the DetailViewModel constructor;
   * get() also funnels through here, so construction happens in one place.
   */
  public static DetailViewModel newInstance(Context appContext, MainRxBus mainRxBus,
      ContentRepository contentRepository, TimeInfo timeInfo,
      NotificationUtils notificationUtils, StringProvider stringProvider) {
    return new DetailViewModel(appContext, mainRxBus, contentRepository, timeInfo, notificationUtils, stringProvider);
  }
}
