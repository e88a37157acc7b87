/*
 * Builds RightMenuManager objects for Dagger from thirteen dependencies, among them the
 * application Context, the menu items adapter, six screen factories and shared services such as
 * preferences, the Rx bus and the media controller. The constructor only stores one Provider per
 * dependency. get() later resolves every provider and passes the values to newInstance, which
 * calls the RightMenuManager constructor. create() is the static entry point for building the
 * factory, while newInstance() lets a caller hand over ready objects and skip the providers
 * entirely.
 */
package cz.garrolix.android.screens.menu;

import android.content.Context;

import cz.garrolix.android.common.media.controller.MediaController;
import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.mobile.core.util.MainRxBus;
import cz.garrolix.android.preferences.AppPreferences;
import cz.garrolix.android.repository.messages.HeartBeatManager;
import cz.garrolix.android.screenmanager.screens.AboutScreenFactory;
import cz.garrolix.android.screenmanager.screens.DebugScreenFactory;
import cz.garrolix.android.screenmanager.screens.MarketingMessagesScreenFactory;
import cz.garrolix.android.screenmanager.screens.ProfilesScreenFactory;
import cz.garrolix.android.screenmanager.screens.SettingsScreenFactory;
import cz.garrolix.android.screenmanager.screens.VoucherScreenFactory;
import cz.garrolix.android.screens.menu.adapter.MenuItemsAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RightMenuManager_Factory implements Factory<RightMenuManager> {
  /**
   * One Provider is kept per RightMenuManager constructor parameter. None is resolved until get()
   * runs, so building this factory creates no dependency.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<MenuItemsAdapter> menuItemsAdapterProvider;

  /**
   * Unlike its neighbours this field has no Provider suffix, but it still holds a
   * Provider<StringProvider>; its get() yields the StringProvider passed third to newInstance.
   */
  private final Provider<StringProvider> stringProvider;

  private final Provider<ProfilesScreenFactory> profilesScreenFactoryProvider;

  private final Provider<MarketingMessagesScreenFactory> marketingMessagesScreenFactoryProvider;

  private final Provider<SettingsScreenFactory> settingsScreenFactoryProvider;

  private final Provider<VoucherScreenFactory> voucherScreenFactoryProvider;

  private final Provider<AboutScreenFactory> aboutScreenFactoryProvider;

  private final Provider<DebugScreenFactory> debugScreenFactoryProvider;

  private final Provider<MainRxBus> mainRxBusProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<MediaController> mediaControllerProvider;

  private final Provider<HeartBeatManager> heartBeatManagerProvider;

  public RightMenuManager_Factory(Provider<Context> appContextProvider,
      Provider<MenuItemsAdapter> menuItemsAdapterProvider,
      Provider<StringProvider> stringProvider,
      Provider<ProfilesScreenFactory> profilesScreenFactoryProvider,
      Provider<MarketingMessagesScreenFactory> marketingMessagesScreenFactoryProvider,
      Provider<SettingsScreenFactory> settingsScreenFactoryProvider,
      Provider<VoucherScreenFactory> voucherScreenFactoryProvider,
      Provider<AboutScreenFactory> aboutScreenFactoryProvider,
      Provider<DebugScreenFactory> debugScreenFactoryProvider,
      Provider<MainRxBus> mainRxBusProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<HeartBeatManager> heartBeatManagerProvider) {
    // References are stored as given with no null check, so a null provider only shows up later as
    // a NullPointerException when get() calls it.
    this.appContextProvider = appContextProvider;
    this.menuItemsAdapterProvider = menuItemsAdapterProvider;
    this.stringProvider = stringProvider;
    this.profilesScreenFactoryProvider = profilesScreenFactoryProvider;
    this.marketingMessagesScreenFactoryProvider = marketingMessagesScreenFactoryProvider;
    this.settingsScreenFactoryProvider = settingsScreenFactoryProvider;
    this.voucherScreenFactoryProvider = voucherScreenFactoryProvider;
    this.aboutScreenFactoryProvider = aboutScreenFactoryProvider;
    this.debugScreenFactoryProvider = debugScreenFactoryProvider;
    this.mainRxBusProvider = mainRxBusProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.mediaControllerProvider = mediaControllerProvider;
    this.heartBeatManagerProvider = heartBeatManagerProvider;
  }

  @Override
  public RightMenuManager get() {
    // Each call resolves all thirteen providers left to right in constructor order and builds a
    // new RightMenuManager; whether an argument is shared between calls depends only on what its
    // provider returns. If any provider throws, no RightMenuManager is built.
    return newInstance(appContextProvider.get(), menuItemsAdapterProvider.get(), stringProvider.get(), profilesScreenFactoryProvider.get(), marketingMessagesScreenFactoryProvider.get(), settingsScreenFactoryProvider.get(), voucherScreenFactoryProvider.get(), aboutScreenFactoryProvider.get(), debugScreenFactoryProvider.get(), mainRxBusProvider.get(), appPreferencesProvider.get(), mediaControllerProvider.get(), heartBeatManagerProvider.get());
  }

  public static RightMenuManager_Factory create(Provider<Context> appContextProvider,
      Provider<MenuItemsAdapter> menuItemsAdapterProvider,
      Provider<StringProvider> stringProvider,
      Provider<ProfilesScreenFactory> profilesScreenFactoryProvider,
      Provider<MarketingMessagesScreenFactory> marketingMessagesScreenFactoryProvider,
      Provider<SettingsScreenFactory> settingsScreenFactoryProvider,
      Provider<VoucherScreenFactory> voucherScreenFactoryProvider,
      Provider<AboutScreenFactory> aboutScreenFactoryProvider,
      Provider<DebugScreenFactory> debugScreenFactoryProvider,
      Provider<MainRxBus> mainRxBusProvider, Provider<AppPreferences> appPreferencesProvider,
      Provider<MediaController> mediaControllerProvider,
      Provider<HeartBeatManager> heartBeatManagerProvider) {
    // Arguments pass through unchanged and in the same order as the constructor's.
    return new RightMenuManager_Factory(appContextProvider, menuItemsAdapterProvider, stringProvider, profilesScreenFactoryProvider, marketingMessagesScreenFactoryProvider, settingsScreenFactoryProvider, voucherScreenFactoryProvider, aboutScreenFactoryProvider, debugScreenFactoryProvider, mainRxBusProvider, appPreferencesProvider, mediaControllerProvider, heartBeatManagerProvider);
  }

  /**
   * Every parameter type here is distinct, so a reordered argument fails to compile rather than
   * silently swapping values between constructor positions.
   */
  public static RightMenuManager newInstance(Context appContext,
      MenuItemsAdapter menuItemsAdapter, StringProvider stringProvider,
      ProfilesScreenFactory profilesScreenFactory,
      MarketingMessagesScreenFactory marketingMessagesScreenFactory,
      SettingsScreenFactory settingsScreenFactory, VoucherScreenFactory voucherScreenFactory,
      AboutScreenFactory aboutScreenFactory, DebugScreenFactory debugScreenFactory,
      MainRxBus mainRxBus, AppPreferences appPreferences, MediaController mediaController,
      HeartBeatManager heartBeatManager) {
    return new RightMenuManager(appContext, menuItemsAdapter, stringProvider, profilesScreenFactory, marketingMessagesScreenFactory, settingsScreenFactory, voucherScreenFactory, aboutScreenFactory, debugScreenFactory, mainRxBus, appPreferences, mediaController, heartBeatManager);
  }
}
