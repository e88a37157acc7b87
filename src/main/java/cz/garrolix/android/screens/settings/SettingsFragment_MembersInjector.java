/*
 * Fills the three injectable fields of a SettingsFragment from providers held by this injector:
 * the two settings adapters and the string provider. injectMembers resolves each provider and
 * hands the value to a matching static setter. The static setters can also be called on their own
 * to set a single field.
 */
package cz.garrolix.android.screens.settings;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.screens.settings.adapter.SettingsMultiOptionAdapter;
import cz.garrolix.android.screens.settings.adapter.SettingsOptionsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  /**
   * Providers are resolved only inside injectMembers, so every injection asks each provider again.
   */
  private final Provider<SettingsOptionsAdapter> settingsOptionsAdapterProvider;

  private final Provider<SettingsMultiOptionAdapter> settingsMultiOptionAdapterProvider;

  private final Provider<StringProvider> stringProvider;

  public SettingsFragment_MembersInjector(
      Provider<SettingsOptionsAdapter> settingsOptionsAdapterProvider,
      Provider<SettingsMultiOptionAdapter> settingsMultiOptionAdapterProvider,
      Provider<StringProvider> stringProvider) {
    this.settingsOptionsAdapterProvider = settingsOptionsAdapterProvider;
    this.settingsMultiOptionAdapterProvider = settingsMultiOptionAdapterProvider;
    this.stringProvider = stringProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsOptionsAdapter> settingsOptionsAdapterProvider,
      Provider<SettingsMultiOptionAdapter> settingsMultiOptionAdapterProvider,
      Provider<StringProvider> stringProvider) {
    return new SettingsFragment_MembersInjector(settingsOptionsAdapterProvider, settingsMultiOptionAdapterProvider, stringProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Fields are assigned in this fixed order. With a null instance, the first provider is still
    // called and then the first assignment throws a NullPointerException.
    injectSettingsOptionsAdapter(instance, settingsOptionsAdapterProvider.get());
    injectSettingsMultiOptionAdapter(instance, settingsMultiOptionAdapterProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  public static void injectSettingsOptionsAdapter(SettingsFragment instance,
      SettingsOptionsAdapter settingsOptionsAdapter) {
    // These direct field writes require the SettingsFragment fields to be reachable from this
    // package, so they cannot be private.
    instance.settingsOptionsAdapter = settingsOptionsAdapter;
  }

  public static void injectSettingsMultiOptionAdapter(SettingsFragment instance,
      SettingsMultiOptionAdapter settingsMultiOptionAdapter) {
    instance.settingsMultiOptionAdapter = settingsMultiOptionAdapter;
  }

  public static void injectStringProvider(SettingsFragment instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
