/*
 * Fills the dependency fields of a DetailFragment from six Providers stored at construction.
 * injectMembers asks each Provider for a value through get() and passes it to a matching static
 * setter, which writes the fragment's field directly. The static setters can also be called alone
 * to set or replace a single field. Fields are written in a fixed order, card utilities first and
 * the string provider last, and nothing is read back, so the fragment should not rely on these
 * fields until injectMembers has returned.
 */
package cz.garrolix.android.screens.detail_content;

import cz.garrolix.android.common.translations.StringProvider;
import cz.garrolix.android.content.adapter.ItemCategoryContentAdapter;
import cz.garrolix.android.content.adapter.ItemEpisodeCategoryContentAdapter;
import cz.garrolix.android.repository.paging.ContentCategoryPager;
import cz.garrolix.android.screens.detail.CardUtils;
import cz.garrolix.android.screens.detail_content.adapter.ActionButtonsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Apart from its Providers the injector holds no state, so one instance can serve many fragments,
 * and each injectMembers call fetches values anew; whether repeated calls share objects is up to
 * each Provider.
 */
public final class DetailFragment_MembersInjector implements MembersInjector<DetailFragment> {
  private final Provider<CardUtils> cardUtilsProvider;

  private final Provider<ItemEpisodeCategoryContentAdapter.Factory> itemEpisodeCategoryContentAdapterFactoryProvider;

  private final Provider<ItemCategoryContentAdapter> similarContentAdapterProvider;

  private final Provider<ContentCategoryPager.Factory> contentCategoryPagerFactoryProvider;

  private final Provider<ActionButtonsAdapter> actionButtonsAdapterProvider;

  private final Provider<StringProvider> stringProvider;

  /**
   * Only stores the Providers; none of them is called here, so no dependency is produced until
   * injectMembers runs.
   */
  public DetailFragment_MembersInjector(Provider<CardUtils> cardUtilsProvider,
      Provider<ItemEpisodeCategoryContentAdapter.Factory> itemEpisodeCategoryContentAdapterFactoryProvider,
      Provider<ItemCategoryContentAdapter> similarContentAdapterProvider,
      Provider<ContentCategoryPager.Factory> contentCategoryPagerFactoryProvider,
      Provider<ActionButtonsAdapter> actionButtonsAdapterProvider,
      Provider<StringProvider> stringProvider) {
    this.cardUtilsProvider = cardUtilsProvider;
    this.itemEpisodeCategoryContentAdapterFactoryProvider = itemEpisodeCategoryContentAdapterFactoryProvider;
    this.similarContentAdapterProvider = similarContentAdapterProvider;
    this.contentCategoryPagerFactoryProvider = contentCategoryPagerFactoryProvider;
    this.actionButtonsAdapterProvider = actionButtonsAdapterProvider;
    this.stringProvider = stringProvider;
  }

  /**
   * Interchangeable with the constructor, except that it returns the injector typed as
   * MembersInjector; each call builds a separate injector.
   */
  public static MembersInjector<DetailFragment> create(
      Provider<CardUtils> cardUtilsProvider,
      Provider<ItemEpisodeCategoryContentAdapter.Factory> itemEpisodeCategoryContentAdapterFactoryProvider,
      Provider<ItemCategoryContentAdapter> similarContentAdapterProvider,
      Provider<ContentCategoryPager.Factory> contentCategoryPagerFactoryProvider,
      Provider<ActionButtonsAdapter> actionButtonsAdapterProvider,
      Provider<StringProvider> stringProvider) {
    return new DetailFragment_MembersInjector(cardUtilsProvider, itemEpisodeCategoryContentAdapterFactoryProvider, similarContentAdapterProvider, contentCategoryPagerFactoryProvider, actionButtonsAdapterProvider, stringProvider);
  }

  @Override
  public void injectMembers(DetailFragment instance) {
    // Each get() runs right before its setter, so if a Provider throws, the fields set before it
    // stay set and the later ones stay untouched.
    injectCardUtils(instance, cardUtilsProvider.get());
    injectItemEpisodeCategoryContentAdapterFactory(instance, itemEpisodeCategoryContentAdapterFactoryProvider.get());
    injectSimilarContentAdapter(instance, similarContentAdapterProvider.get());
    injectContentCategoryPagerFactory(instance, contentCategoryPagerFactoryProvider.get());
    injectActionButtonsAdapter(instance, actionButtonsAdapterProvider.get());
    injectStringProvider(instance, stringProvider.get());
  }

  /**
   * Assigns the field directly, which works only while the fragment's field is non-private and in
   * this package.
   */
  public static void injectCardUtils(DetailFragment instance, CardUtils cardUtils) {
    instance.cardUtils = cardUtils;
  }

  public static void injectItemEpisodeCategoryContentAdapterFactory(DetailFragment instance,
      ItemEpisodeCategoryContentAdapter.Factory itemEpisodeCategoryContentAdapterFactory) {
    instance.itemEpisodeCategoryContentAdapterFactory = itemEpisodeCategoryContentAdapterFactory;
  }

  /**
   * The adapter lands in the fragment's similarContentAdapter field although its type is
   * ItemCategoryContentAdapter, so a rename of either the field or this parameter must be matched
   * by hand.
   */
  public static void injectSimilarContentAdapter(DetailFragment instance,
      ItemCategoryContentAdapter similarContentAdapter) {
    instance.similarContentAdapter = similarContentAdapter;
  }

  public static void injectContentCategoryPagerFactory(DetailFragment instance,
      ContentCategoryPager.Factory contentCategoryPagerFactory) {
    instance.contentCategoryPagerFactory = contentCategoryPagerFactory;
  }

  public static void injectActionButtonsAdapter(DetailFragment instance,
      ActionButtonsAdapter actionButtonsAdapter) {
    instance.actionButtonsAdapter = actionButtonsAdapter;
  }

  public static void injectStringProvider(DetailFragment instance, StringProvider stringProvider) {
    instance.stringProvider = stringProvider;
  }
}
