/*
 * Builds VoucherScreenFactory objects for dependency injection. It passes the StringProvider
 * Provider itself rather than a resolved value, so each factory can fetch strings later and as
 * often as it needs. create wraps a provider, and get and newInstance each construct a new object
 * per call.
 */
package cz.garrolix.android.screenmanager.screens;

import cz.garrolix.android.common.translations.StringProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoucherScreenFactory_Factory implements Factory<VoucherScreenFactory> {
  private final Provider<StringProvider> stringProvider;

  public VoucherScreenFactory_Factory(Provider<StringProvider> stringProvider) {
    this.stringProvider = stringProvider;
  }

  @Override
  public VoucherScreenFactory get() {
    return newInstance(stringProvider);
  }

  public static VoucherScreenFactory_Factory create(Provider<StringProvider> stringProvider) {
    return new VoucherScreenFactory_Factory(stringProvider);
  }

  public static VoucherScreenFactory newInstance(Provider<StringProvider> stringProviderProvider) {
    return new VoucherScreenFactory(stringProviderProvider);
  }
}
