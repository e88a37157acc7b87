/*
 * Builds VoucherScreen objects for dependency injection. Unlike VoucherScreenFactory_Factory, get
 * resolves stringProvider once per call and hands the resulting StringProvider to a new
 * VoucherScreen, so each screen holds a concrete instance rather than a provider.
 */
package cz.garrolix.android.screenmanager.screens;

import cz.garrolix.android.common.translations.StringProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VoucherScreen_Factory implements Factory<VoucherScreen> {
  private final Provider<StringProvider> stringProvider;

  public VoucherScreen_Factory(Provider<StringProvider> stringProvider) {
    this.stringProvider = stringProvider;
  }

  @Override
  public VoucherScreen get() {
    return newInstance(stringProvider.get());
  }

  public static VoucherScreen_Factory create(Provider<StringProvider> stringProvider) {
    return new VoucherScreen_Factory(stringProvider);
  }

  public static VoucherScreen newInstance(StringProvider stringProvider) {
    return new VoucherScreen(stringProvider);
  }
}
