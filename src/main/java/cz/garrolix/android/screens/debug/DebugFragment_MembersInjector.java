/*
 * Injects DebugFragment's eight @Inject fields from providers passed in at construction.
 * injectMembers calls get on each provider once, in a fixed order, and passes each result to a
 * static setter that assigns the fragment's package-visible field directly. The static setters can
 * also be called one at a time. Three of them carry the same @Named qualifiers as the fields,
 * which keep the two File bindings and the timer apart. Every call of injectMembers asks each
 * provider again, so an unscoped provider gives each fragment its own objects.
 */
package cz.garrolix.android.screens.debug;

import cz.garrolix.android.mobile.core.util.RestartWrapper;
import cz.garrolix.android.preferences.AppPreferences;
import cz.garrolix.android.preferences.PreferenceUtil2;
import cz.garrolix.android.util.SimpleRepeatedTimer;
import cz.garrolix.android.utils.ToastFactory;
import cz.garrolix.android.utils.netinfo.NetInfoProvider;

import dagger.MembersInjector;

import java.io.File;

import javax.inject.Named;
import javax.inject.Provider;

public final class DebugFragment_MembersInjector implements MembersInjector<DebugFragment> {
  /**
   * One provider per injected field. The two File providers are told apart only by the parameter
   * they arrive in.
   */
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<PreferenceUtil2> preferenceUtil2Provider;

  private final Provider<NetInfoProvider> netInfoProvider;

  private final Provider<ToastFactory> toastFactoryProvider;

  private final Provider<File> cacheDirProvider;

  private final Provider<File> httpCacheDirProvider;

  private final Provider<SimpleRepeatedTimer> mobileDataTimerProvider;

  private final Provider<RestartWrapper> restartWrapperProvider;

  public DebugFragment_MembersInjector(Provider<AppPreferences> appPreferencesProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<NetInfoProvider> netInfoProvider, Provider<ToastFactory> toastFactoryProvider,
      Provider<File> cacheDirProvider, Provider<File> httpCacheDirProvider,
      Provider<SimpleRepeatedTimer> mobileDataTimerProvider,
      Provider<RestartWrapper> restartWrapperProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.preferenceUtil2Provider = preferenceUtil2Provider;
    this.netInfoProvider = netInfoProvider;
    this.toastFactoryProvider = toastFactoryProvider;
    this.cacheDirProvider = cacheDirProvider;
    this.httpCacheDirProvider = httpCacheDirProvider;
    this.mobileDataTimerProvider = mobileDataTimerProvider;
    this.restartWrapperProvider = restartWrapperProvider;
  }

  /**
   * Static equivalent of the constructor; the parameter order must match the constructor's.
   */
  public static MembersInjector<DebugFragment> create(
      Provider<AppPreferences> appPreferencesProvider,
      Provider<PreferenceUtil2> preferenceUtil2Provider,
      Provider<NetInfoProvider> netInfoProvider, Provider<ToastFactory> toastFactoryProvider,
      Provider<File> cacheDirProvider, Provider<File> httpCacheDirProvider,
      Provider<SimpleRepeatedTimer> mobileDataTimerProvider,
      Provider<RestartWrapper> restartWrapperProvider) {
    return new DebugFragment_MembersInjector(appPreferencesProvider, preferenceUtil2Provider, netInfoProvider, toastFactoryProvider, cacheDirProvider, httpCacheDirProvider, mobileDataTimerProvider, restartWrapperProvider);
  }

  @Override
  public void injectMembers(DebugFragment instance) {
    // If a provider throws here, injection stops and the fields after it stay unset.
    injectAppPreferences(instance, appPreferencesProvider.get());
    injectPreferenceUtil2(instance, preferenceUtil2Provider.get());
    injectNetInfoProvider(instance, netInfoProvider.get());
    injectToastFactory(instance, toastFactoryProvider.get());
    // cacheDirProvider and httpCacheDirProvider both yield File. If the two were swapped, the
    // delete buttons would clear the wrong directories and no type error would flag it.
    injectCacheDir(instance, cacheDirProvider.get());
    injectHttpCacheDir(instance, httpCacheDirProvider.get());
    injectMobileDataTimer(instance, mobileDataTimerProvider.get());
    injectRestartWrapper(instance, restartWrapperProvider.get());
  }

  public static void injectAppPreferences(DebugFragment instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectPreferenceUtil2(DebugFragment instance,
      PreferenceUtil2 preferenceUtil2) {
    instance.preferenceUtil2 = preferenceUtil2;
  }

  public static void injectNetInfoProvider(DebugFragment instance, NetInfoProvider netInfoProvider) {
    instance.netInfoProvider = netInfoProvider;
  }

  public static void injectToastFactory(DebugFragment instance, ToastFactory toastFactory) {
    instance.toastFactory = toastFactory;
  }

  @Named("cacheDir")
  public static void injectCacheDir(DebugFragment instance, File cacheDir) {
    instance.cacheDir = cacheDir;
  }

  @Named("httpCacheDir")
  public static void injectHttpCacheDir(DebugFragment instance, File httpCacheDir) {
    instance.httpCacheDir = httpCacheDir;
  }

  @Named("mobileDataTimer")
  public static void injectMobileDataTimer(DebugFragment instance,
      SimpleRepeatedTimer mobileDataTimer) {
    instance.mobileDataTimer = mobileDataTimer;
  }

  public static void injectRestartWrapper(DebugFragment instance,
      RestartWrapper restartWrapper) {
    instance.restartWrapper = restartWrapper;
  }
}
