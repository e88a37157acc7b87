/*
 * Fills four dependency fields of a ChannelsDrawerFragment from Providers captured at
 * construction. injectMembers calls each Provider once and passes the result to a static setter
 * that writes the matching field of the fragment. The setters can also be called on their own to
 * set one field. The fragment's fields are complete only after injectMembers returns.
 */
package cz.garrolix.android.screens.left_drawer;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.flavor.FlavorCustomizations;
import cz.garrolix.android.mobile.core.util.MainRxBus;
import cz.garrolix.android.screens.vod.vod_all_categories_entries.VodCategoryTextListAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Stateless apart from its Providers, so one injector can serve many fragments; each injection
 * requests new values from them.
 */
public final class ChannelsDrawerFragment_MembersInjector implements MembersInjector<ChannelsDrawerFragment> {
  private final Provider<MainRxBus> mainRxBusProvider;

  private final Provider<VodCategoryTextListAdapter> vodCategoryTextListAdapterProvider;

  private final Provider<FlavorCustomizations> flavorCustomizationsProvider;

  private final Provider<StringProvider> stringProvider;

  public ChannelsDrawerFragment_MembersInjector(Provider<MainRxBus> mainRxBusProvider,
      Provider<VodCategoryTextListAdapter> vodCategoryTextListAdapterProvider,
      Provider<FlavorCustomizations> flavorCustomizationsProvider,
      Provider<StringProvider> stringProvider) {
    this.mainRxBusProvider = mainRxBusProvider;
    this.vodCategoryTextListAdapterProvider = vodCategoryTextListAdapterProvider;
    this.flavorCustomizationsProvider = flavorCustomizationsProvider;
    this.stringProvider = stringProvider;
  }

  /**
   * Does the same as the constructor but returns the injector typed as MembersInjector.
   */
  public static MembersInjector<ChannelsDrawerFragment> create(
      Provider<MainRxBus> mainRxBusProvider,
      Provider<VodCategoryTextListAdapter> vodCategoryTextListAdapterProvider,
      Provider<FlavorCustomizations> flavorCustomizationsProvider,
      Provider<StringProvider> stringProvider) {
    return new ChannelsDrawerFragment_MembersInjector(mainRxBusProvider, vodCategoryTextListAdapterProvider, flavorCustomizationsProvider, stringProvider);
  }

  @Override
  public void injectMembers(ChannelsDrawerFragment instance) {
    // Fields are written in declaration order; a Provider that throws stops injection partway,
    // leaving the later fields unset.
    injectMainRxBus(instance, mainRxBusProvider.get());
    injectVodCategoryTextListAdapter(instance, vodCategoryTextListAdapterProvider.get());
    injectFlavorCustomizations(instance, flavorCustomizationsProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  /**
   * Writes straight into the fragment's field, which must therefore stay non-private and in this
   * package.
   */
  public static void injectMainRxBus(ChannelsDrawerFragment instance, MainRxBus mainRxBus) {
    instance.mainRxBus = mainRxBus;
  }

  /**
   * The adapter type comes from the VOD screens package but is set like any other field, with no
   * check that it is non-null.
   */
  public static void injectVodCategoryTextListAdapter(ChannelsDrawerFragment instance,
      VodCategoryTextListAdapter vodCategoryTextListAdapter) {
    instance.vodCategoryTextListAdapter = vodCategoryTextListAdapter;
  }

  public static void injectFlavorCustomizations(ChannelsDrawerFragment instance,
      FlavorCustomizations flavorCustomizations) {
    instance.flavorCustomizations = flavorCustomizations;
  }

  public static void injectStringProvider(ChannelsDrawerFragment instance,
      StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
