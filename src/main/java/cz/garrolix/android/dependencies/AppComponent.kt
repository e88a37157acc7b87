/*
 * Builds the app's shared services and hands them to activities, fragments, a view, a service and
 * view models. Each by-lazy property is made on first read and then reused, pulling in its own
 * dependencies. For example, the first read of mediaController also builds apiClient,
 * appPreferences, apiSession, mainRxBus, playbackQueue and timeInfo. Kotlin's default lazy is
 * synchronized, so concurrent first reads still produce one instance. Plain functions, and
 * constructor calls written inside inject methods, produce a new object each time. The inject
 * methods only assign fields, and view models come from a switch on their class.
 */
package cz.garrolix.android.dependencies

import android.accounts.AccountManager
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.App
import cz.garrolix.android.ChromecastHandler
import cz.garrolix.android.activity.EntryActivity
import cz.garrolix.android.activity.EntryViewModel
import cz.garrolix.android.activity.MainActivity
import cz.garrolix.android.activity.MainActivityViewModel
import cz.garrolix.android.adapter.ProgramAdapter
import cz.garrolix.android.common.media.controller.MediaController
import cz.garrolix.android.common.media.queue.PlaybackQueue
import cz.garrolix.android.common.time.EpgEdgeInfo
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.util.PinBus
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.content.adapter.ItemCategoryContentAdapter_Factory
import cz.garrolix.android.content.adapter.ItemEpisodeCategoryContentAdapter
import cz.garrolix.android.dependencies.modules.PreferencesModule
import cz.garrolix.android.entities.content.Content
import cz.garrolix.android.entities.content.ContentAction
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.flavor.FlavorCustomizations
import cz.garrolix.android.formatsupport.FormatSupport
import cz.garrolix.android.fragment.NewEpgFragment
import cz.garrolix.android.fragment.NewEpgFragment_MembersInjector
import cz.garrolix.android.fragment.NewEpgViewModel
import cz.garrolix.android.fragment.PinDialogFragment
import cz.garrolix.android.fragment.PinDialogFragment_MembersInjector
import cz.garrolix.android.fragment.ProgramsDrawerFragment
import cz.garrolix.android.fragment.ProgramsDrawerViewModel
import cz.garrolix.android.mobile.core.account.AccountInfo
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.mobile.core.util.RestartWrapper
import cz.garrolix.android.mobile.core.util.StyledResourceProvider_Factory
import cz.garrolix.android.platform.PlatformCustomizations
import cz.garrolix.android.preferences.AppPreferences
import cz.garrolix.android.preferences.AppPreferences_Factory
import cz.garrolix.android.preferences.PreferenceUtil2
import cz.garrolix.android.repository.ContentRepository
import cz.garrolix.android.repository.MiscRepository
import cz.garrolix.android.repository.UserRepository
import cz.garrolix.android.repository.VodRepository
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.android.repository.epg.EpgRepository
import cz.garrolix.android.repository.eventdetail.EventDetailRepository
import cz.garrolix.android.repository.fcm.FirebaseMessagingRepository
import cz.garrolix.android.repository.fcm.PushTokenSource
import cz.garrolix.android.repository.messages.HeartBeatManager
import cz.garrolix.android.repository.paging.ContentCategoryPager
import cz.garrolix.android.repository.preferences.Preferences
import cz.garrolix.android.repository.profile.ProfileManager
import cz.garrolix.android.repository.pvr.PvrRepository
import cz.garrolix.android.repository.search.SearchRepository
import cz.garrolix.android.repository.service.PinLockManager
import cz.garrolix.android.screenmanager.screens.AboutScreenFactory
import cz.garrolix.android.screenmanager.screens.DebugScreenFactory
import cz.garrolix.android.screenmanager.screens.MarketingMessagesScreenFactory
import cz.garrolix.android.screenmanager.screens.ProfilesScreenFactory
import cz.garrolix.android.screenmanager.screens.SettingsScreenFactory
import cz.garrolix.android.screenmanager.screens.VoucherScreenFactory_Factory
import cz.garrolix.android.screens.about.AboutFragment
import cz.garrolix.android.screens.channels.ChannelsViewModel
import cz.garrolix.android.screens.debug.DebugFragment
import cz.garrolix.android.screens.debug.DebugFragment_GeneratedInjector
import cz.garrolix.android.screens.debug.DebugFragment_MembersInjector
import cz.garrolix.android.screens.debug.DebugViewModel
import cz.garrolix.android.screens.debug.DebugViewModel_Factory
import cz.garrolix.android.screens.detail.CardUtils
import cz.garrolix.android.screens.detail.ErrorToMessageConverter
import cz.garrolix.android.screens.detail.EventDetailFragment
import cz.garrolix.android.screens.detail.EventDetailViewModel
import cz.garrolix.android.screens.detail.ShadowOverlayUtils
import cz.garrolix.android.screens.detail.buttons.DetailBigButtonView
import cz.garrolix.android.screens.detail.content.ContentDetailFragment
import cz.garrolix.android.screens.detail.content.ContentDetailViewModel
import cz.garrolix.android.screens.detail.content.MoreInfoDetailFragment
import cz.garrolix.android.screens.detail.series.EpisodeItem
import cz.garrolix.android.screens.detail.series.EpisodeItemAdapter
import cz.garrolix.android.screens.detail_content.DetailFragment
import cz.garrolix.android.screens.detail_content.DetailFragment_MembersInjector
import cz.garrolix.android.screens.detail_content.DetailViewModel
import cz.garrolix.android.screens.detail_content.DetailViewModel_Factory
import cz.garrolix.android.screens.detail_content.MoreInfoDetailContentFragment
import cz.garrolix.android.screens.detail_content.MoreInfoDetailContentViewModel
import cz.garrolix.android.screens.detail_content.RootDetailContentViewModel
import cz.garrolix.android.screens.detail_content.RootDetailContentViewModel_Factory
import cz.garrolix.android.screens.detail_content.adapter.ActionButtonsAdapter_Factory
import cz.garrolix.android.screens.left_drawer.ChannelsDrawerFragment
import cz.garrolix.android.screens.left_drawer.ChannelsDrawerFragment_GeneratedInjector
import cz.garrolix.android.screens.left_drawer.ChannelsDrawerFragment_MembersInjector
import cz.garrolix.android.screens.left_drawer.LeftDrawerViewModel
import cz.garrolix.android.screens.marketing_messages.MarketingMessagesFragment
import cz.garrolix.android.screens.menu.RightMenuManager
import cz.garrolix.android.screens.menu.RightMenuManager_Factory
import cz.garrolix.android.screens.menu.adapter.MenuItemsAdapter
import cz.garrolix.android.screens.profiles.BaseProfileFragment
import cz.garrolix.android.screens.profiles.BaseProfileFragment_GeneratedInjector
import cz.garrolix.android.screens.profiles.dialog.ProfileDialog
import cz.garrolix.android.screens.profiles.dialog.ProfileDialog_GeneratedInjector
import cz.garrolix.android.screens.pvr.RecordingsViewModel
import cz.garrolix.android.screens.search.SearchViewModel
import cz.garrolix.android.screens.settings.SettingsFragment
import cz.garrolix.android.screens.settings.SettingsFragment_MembersInjector
import cz.garrolix.android.screens.settings.SettingsViewModel
import cz.garrolix.android.screens.settings.adapter.SettingsMultiOptionAdapter_Factory
import cz.garrolix.android.screens.settings.adapter.SettingsOptionsAdapter_Factory
import cz.garrolix.android.screens.video.AudioService
import cz.garrolix.android.screens.vod.VodCategoryViewModel
import cz.garrolix.android.screens.vod.vod_all_categories_entries.VodCategoryTextListAdapter
import cz.garrolix.android.screens.voucher.VoucherFragment
import cz.garrolix.android.util.NotificationUtils
import cz.garrolix.android.util.SimpleRepeatedTimer
import cz.garrolix.android.utils.ScheduledTask
import cz.garrolix.android.utils.ToastFactory
import cz.garrolix.android.utils.netinfo.NetInfoProvider
import cz.garrolix.androidapi.request.ApiClient
import cz.garrolix.androidapi.request.ApiSession
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Named

/**
 * The application's object graph, written by hand where Hilt would generate it: app-wide
 * (@Singleton, @Reusable) objects are built once, the rest on each request; entry points get their
 * @Inject fields set by the inject methods, and view models come from [viewModelFactory].
 */
class AppComponent(private val app: App) : ChannelsDrawerFragment_GeneratedInjector, DebugFragment_GeneratedInjector,
        BaseProfileFragment_GeneratedInjector, ProfileDialog_GeneratedInjector {

    /**
     * Created with the component and used only for the three preference key strings given to
     * AppPreferences.
     */
    private val preferencesModule = PreferencesModule()

    /**
     * Within this component only preferenceUtil2 reads these preferences.
     */
    val sharedPreferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(app) }
    val appPreferences: AppPreferences by lazy {
        // Passes the mobile-data warnings, H.265 and screen-orientation key strings in that order.
        AppPreferences_Factory.newInstance(app, preferencesModule.provideMobileDataWarningsKeyStr(),
                preferencesModule.provideH265EnabledKeyStr(), preferencesModule.provideScreenOrientationKeyStr())
    }
    /**
     * Also shared by profileManager, the debug fragment, and the debug, settings and entry view
     * models through AppUpdateCheckUtil.
     */
    val preferenceUtil2 by lazy { PreferenceUtil2(sharedPreferences) }
    /**
     * Reading preferences first builds both appPreferences and preferenceUtil2.
     */
    val preferences by lazy { Preferences(appPreferences, preferenceUtil2) }
    /**
     * The single bus passed to MainActivity, AudioService, several fragments and view models, and
     * to mediaController and rightMenuManager.
     */
    val mainRxBus by lazy { MainRxBus() }
    val stringProvider by lazy { StringProvider() }
    val timeInfo by lazy { TimeInfo() }
    val netInfoProvider by lazy { NetInfoProvider(app) }
    /**
     * Also handed to EntryActivity and MainActivity, and wrapped by accountInfo.
     */
    val accountManager: AccountManager by lazy { AccountManager.get(app) }
    val accountInfo by lazy { AccountInfo(accountManager) }
    val apiSession by lazy { ApiSession() }
    /**
     * The apiSession given here is the same object held by userRepository, MainActivity and
     * EntryViewModel.
     */
    val apiClient by lazy { ApiClient(appPreferences, apiSession) }
    /**
     * The same repository reaches EntryActivity, the voucher and marketing-messages fragments, and
     * the entry, main activity and debug view models.
     */
    val userRepository by lazy { UserRepository(apiClient, apiSession) }
    /**
     * Shared by MainActivity and every RightMenuManager.
     */
    val heartBeatManager by lazy { HeartBeatManager(apiClient) }
    val playbackQueue by lazy { PlaybackQueue() }
    /**
     * Its playbackQueue is the same instance ProgramsDrawerFragment receives.
     */
    val mediaController by lazy { MediaController(app, apiClient, mainRxBus, playbackQueue, timeInfo) }
    val pinInfo by lazy { PinInfo() }
    val pinBus by lazy { PinBus() }
    /**
     * Shares pinInfo and pinBus with NewEpgFragment, and pinInfo alone with MainActivity, so all
     * of them work with the same two objects.
     */
    val pinLockManager by lazy { PinLockManager(apiClient, pinInfo, pinBus) }
    val chromecastHandler by lazy { ChromecastHandler(app) }
    /**
     * Shared by NewEpgFragment, MainActivityViewModel and NewEpgViewModel.
     */
    val channelRepository by lazy { ChannelRepository(apiClient) }
    val vodRepository by lazy { VodRepository(apiClient) }
    val pvrRepository by lazy { PvrRepository(apiClient) }
    val searchRepository by lazy { SearchRepository(apiClient) }
    /**
     * The same manager reaches BaseProfileFragment and EntryViewModel.
     */
    val profileManager by lazy { ProfileManager(apiClient, preferenceUtil2) }
    /**
     * A getter, not stored: each read asks the app for its cache directory again.
     */
    @Named("cacheDir")
    val cacheDir: File get() = app.cacheDir
    /**
     * Points at the http subdirectory of the cache directory. Each read makes a new File, and
     * nothing here creates the directory.
     */
    @Named("httpCacheDir")
    val httpCacheDir: File get() = File(app.cacheDir, "http")
    /**
     * One timer shared by every DebugFragment injection, built with 30 minutes converted to
     * milliseconds, 1,800,000.
     */
    @Named("mobileDataTimer")
    val mobileDataTimer by lazy { SimpleRepeatedTimer(TimeUnit.MINUTES.toMillis(30)) }
    /**
     * One repository behind the pager factory, the episode adapter factory, every CardUtils and
     * the detail view models.
     */
    val contentRepository by lazy { ContentRepository(apiClient) }
    /**
     * Made eagerly, but contentRepository is read only inside create, so the repository is still
     * built on first use. Each call returns a new pager for the given category and initial page
     * count.
     */
    val contentCategoryPagerFactory = object : ContentCategoryPager.Factory {
        override fun create(category: Content, initPageCount: Int) = ContentCategoryPager(category, initPageCount, contentRepository)
    }
    /**
     * Each adapter gets its own ShadowOverlayUtils and shares contentRepository.
     */
    val itemEpisodeCategoryContentAdapterFactory = object : ItemEpisodeCategoryContentAdapter.Factory {
        override fun create(moreActions: (Content, List<ContentAction>) -> Unit, showDescription: Boolean) =
                ItemEpisodeCategoryContentAdapter(moreActions, showDescription, ShadowOverlayUtils(), contentRepository)
    }
    /**
     * Shared by EventDetailViewModel and ContentDetailViewModel.
     */
    val eventDetailRepository by lazy { EventDetailRepository(apiClient) }
    val episodeItemAdapterFactory = object : EpisodeItemAdapter.Factory {
        override fun create(moreActions: (EpisodeItem) -> Unit) = EpisodeItemAdapter(moreActions)
    }
    /**
     * This one instance goes to epgRepository, NewEpgFragment and ProgramsDrawerViewModel, all
     * built over the shared timeInfo.
     */
    val epgEdgeInfo by lazy { EpgEdgeInfo(timeInfo) }
    /**
     * Reading epgRepository first builds apiClient and epgEdgeInfo, which in turn builds timeInfo.
     */
    val epgRepository by lazy { EpgRepository(apiClient, epgEdgeInfo) }

    /**
     * These functions return a new object on every call, unlike the lazy properties. AudioService,
     * DetailViewModel and ContentDetailViewModel each get their own NotificationUtils.
     */
    fun notificationUtils() = NotificationUtils(app, timeInfo, stringProvider)
    fun restartWrapper() = RestartWrapper(app)
    fun toastFactory() = ToastFactory(app)
    /**
     * Each call builds a new manager with a new menu adapter and new screen factories, while
     * stringProvider, mainRxBus, appPreferences, mediaController and heartBeatManager stay shared.
     * The voucher screen factory gets a lambda that yields stringProvider.
     */
    fun rightMenuManager(): RightMenuManager = RightMenuManager_Factory.newInstance(app, MenuItemsAdapter(), stringProvider,
            ProfilesScreenFactory(stringProvider), MarketingMessagesScreenFactory(stringProvider),
            SettingsScreenFactory(stringProvider), VoucherScreenFactory_Factory.newInstance { stringProvider },
            AboutScreenFactory(stringProvider), DebugScreenFactory(), mainRxBus, appPreferences, mediaController,
            heartBeatManager)
    /**
     * A new CardUtils per call, so each detail fragment holds its own over the shared
     * contentRepository.
     */
    fun cardUtils() = CardUtils(contentRepository)

    /**
     * All four fields are shared instances, so every EntryActivity receives the same objects.
     */
    fun injectEntryActivity(activity: EntryActivity) {
        activity.appPreferences = appPreferences
        activity.accountManager = accountManager
        activity.accountInfo = accountInfo
        activity.userRepository = userRepository
    }

    fun injectMainActivity(activity: MainActivity) {
        activity.mainRxBus = mainRxBus
        activity.mediaController = mediaController
        activity.pinInfo = pinInfo
        // The one field here set through a function, so each MainActivity injection gets its own
        // RightMenuManager.
        activity.rightMenuManager = rightMenuManager()
        activity.heartBeatManager = heartBeatManager
        activity.accountManager = accountManager
        activity.apiSession = apiSession
    }

    fun injectAudioService(service: AudioService) {
        service.stringProvider = stringProvider
        service.mediaController = mediaController
        service.mainRxBus = mainRxBus
        // A fresh NotificationUtils for each service instance.
        service.notificationUtils = notificationUtils()
    }

    /**
     * Sets each field through the generated injector's static setters. ToastFactory and
     * PlayableFactory are new for every fragment; the rest are shared.
     */
    fun injectPinDialogFragment(fragment: PinDialogFragment) {
        PinDialogFragment_MembersInjector.injectMainRxBus(fragment, mainRxBus)
        PinDialogFragment_MembersInjector.injectToastFactory(fragment, toastFactory())
        PinDialogFragment_MembersInjector.injectStringProvider(fragment, stringProvider)
        PinDialogFragment_MembersInjector.injectPinLockManager(fragment, pinLockManager)
        PinDialogFragment_MembersInjector.injectPlayableFactory(fragment, PlayableFactory())
    }

    override fun injectChannelsDrawerFragment(channelsDrawerFragment: ChannelsDrawerFragment) {
        // Each lambda acts as a provider. The adapter and FlavorCustomizations lambdas build a new
        // object whenever called, while the other two return shared instances.
        ChannelsDrawerFragment_MembersInjector.create({ mainRxBus }, { VodCategoryTextListAdapter() },
                { FlavorCustomizations() }, { stringProvider }).injectMembers(channelsDrawerFragment)
    }

    /**
     * An expression body works here because injectMembers returns Unit, matching the interface.
     * The toastFactory and restartWrapper lambdas make new objects when called, and the cacheDir
     * and httpCacheDir lambdas read the app's cache directory at that moment.
     */
    override fun injectDebugFragment(debugFragment: DebugFragment) =
            DebugFragment_MembersInjector.create({ appPreferences }, { preferenceUtil2 }, { netInfoProvider },
                    { toastFactory() }, { cacheDir }, { httpCacheDir }, { mobileDataTimer }, { restartWrapper() })
                    .injectMembers(debugFragment)

    /**
     * Both fields are shared, so every BaseProfileFragment uses the same ProfileManager.
     */
    override fun injectBaseProfileFragment(baseProfileFragment: BaseProfileFragment) {
        baseProfileFragment.profileManager = profileManager
        baseProfileFragment.stringProvider = stringProvider
    }

    /** ProfileDialog has no injected fields. */
    override fun injectProfileDialog(profileDialog: ProfileDialog) {}

    /**
     * Both adapter lambdas create a new adapter each time they are called; only stringProvider is
     * shared.
     */
    fun injectSettingsFragment(fragment: SettingsFragment) =
            SettingsFragment_MembersInjector.create({ SettingsOptionsAdapter_Factory.newInstance() },
                    { SettingsMultiOptionAdapter_Factory.newInstance() }, { stringProvider }).injectMembers(fragment)

    fun injectAboutFragment(fragment: AboutFragment) {
        fragment.accountInfo = accountInfo
    }

    fun injectVoucherFragment(fragment: VoucherFragment) {
        fragment.userRepository = userRepository
        fragment.stringProvider = stringProvider
    }

    fun injectMarketingMessagesFragment(fragment: MarketingMessagesFragment) {
        fragment.userRepository = userRepository
    }

    fun injectDetailBigButtonView(view: DetailBigButtonView) {
        view.stringProvider = stringProvider
    }

    /**
     * Only the itemEpisodeCategoryContentAdapterFactory, contentCategoryPagerFactory and
     * stringProvider lambdas return shared objects. The others build a new CardUtils, category
     * adapter or action-buttons adapter when called.
     */
    fun injectDetailFragment(fragment: DetailFragment) {
        DetailFragment_MembersInjector.create({ cardUtils() }, { itemEpisodeCategoryContentAdapterFactory },
                { ItemCategoryContentAdapter_Factory.newInstance(ShadowOverlayUtils()) }, { contentCategoryPagerFactory },
                { ActionButtonsAdapter_Factory.newInstance() }, { stringProvider }).injectMembers(fragment)
    }

    fun injectMoreInfoDetailContentFragment(fragment: MoreInfoDetailContentFragment) {
        fragment.stringProvider = stringProvider
        fragment.cardUtils = cardUtils()
    }

    /**
     * PlayableFactory, ErrorToMessageConverter and CardUtils are new for each fragment; mainBus
     * receives the shared mainRxBus.
     */
    fun injectEventDetailFragment(fragment: EventDetailFragment) {
        fragment.playableFactory = PlayableFactory()
        fragment.mainBus = mainRxBus
        fragment.errorToMessageConverter = ErrorToMessageConverter()
        fragment.cardUtils = cardUtils()
    }

    fun injectContentDetailFragment(fragment: ContentDetailFragment) {
        fragment.cardUtils = cardUtils()
        fragment.mainBus = mainRxBus
        fragment.episodeItemAdapterFactory = episodeItemAdapterFactory
        fragment.stringProvider = stringProvider
        // A new action-buttons adapter per fragment, unlike episodeItemAdapterFactory, which is
        // shared.
        fragment.actionButtonsAdapter = ActionButtonsAdapter_Factory.newInstance()
    }

    fun injectMoreInfoDetailFragment(fragment: MoreInfoDetailFragment) {
        fragment.cardUtils = cardUtils()
    }

    fun injectProgramsDrawerFragment(fragment: ProgramsDrawerFragment) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must run once it has an activity; the provider is then built for that activity.
        fragment.styledResourceProvider = StyledResourceProvider_Factory.newInstance(fragment.requireActivity())
        fragment.programAdapter = ProgramAdapter()
        fragment.timeInfo = timeInfo
        fragment.mainRxBus = mainRxBus
        fragment.stringProvider = stringProvider
        fragment.playbackQueue = playbackQueue
    }

    fun injectNewEpgFragment(fragment: NewEpgFragment) {
        // Each call sets one field. chromecastHandler, channelRepository, mediaController,
        // pinInfo, pinBus, timeInfo and epgEdgeInfo are shared, while PlayableFactory, the styled
        // resource provider and ScheduledTask are new per fragment.
        NewEpgFragment_MembersInjector.injectChromecastHandler(fragment, chromecastHandler)
        NewEpgFragment_MembersInjector.injectMainRxBus(fragment, mainRxBus)
        NewEpgFragment_MembersInjector.injectStringProvider(fragment, stringProvider)
        NewEpgFragment_MembersInjector.injectPlayableFactory(fragment, PlayableFactory())
        // Same attachment rule as in injectProgramsDrawerFragment: requireActivity throws if the
        // fragment has no activity yet.
        NewEpgFragment_MembersInjector.injectMStyledResourceProvider(fragment,
                StyledResourceProvider_Factory.newInstance(fragment.requireActivity()))
        NewEpgFragment_MembersInjector.injectChannelRepository(fragment, channelRepository)
        NewEpgFragment_MembersInjector.injectMediaController(fragment, mediaController)
        NewEpgFragment_MembersInjector.injectPinInfo(fragment, pinInfo)
        NewEpgFragment_MembersInjector.injectPinBus(fragment, pinBus)
        NewEpgFragment_MembersInjector.injectTimeInfo(fragment, timeInfo)
        NewEpgFragment_MembersInjector.injectEpgEdgeInfo(fragment, epgEdgeInfo)
        NewEpgFragment_MembersInjector.injectMRefreshTask(fragment, ScheduledTask())
    }

    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        // A mapped class never fails the cast because createViewModel builds exactly that class.
        // The !! cannot fire since createViewModel returns a non-null ViewModel.
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(createViewModel(modelClass))!!
    }

    /**
     * Matches on Class equality, so a subclass of a listed view model falls through to the
     * exception. Each call builds a new object, and reuse is left to the ViewModelProvider that
     * calls this factory.
     */
    private fun createViewModel(modelClass: Class<*>): ViewModel = when (modelClass) {
        // Each EntryViewModel gets new FormatSupport, RestartWrapper, MiscRepository,
        // AppUpdateCheckUtil, PlatformCustomizations and FirebaseMessagingRepository objects, the
        // last with its own PushTokenSource. These sit alongside the shared apiSession,
        // profileManager, accountInfo and userRepository.
        EntryViewModel::class.java -> EntryViewModel(app, FormatSupport(), restartWrapper(),
                MiscRepository(apiClient, stringProvider), preferences, profileManager,
                AppUpdateCheckUtil(preferenceUtil2), apiSession, PlatformCustomizations(),
                FirebaseMessagingRepository(apiClient, PushTokenSource()), accountInfo, userRepository)
        MainActivityViewModel::class.java -> MainActivityViewModel(app, userRepository, channelRepository, vodRepository)
        LeftDrawerViewModel::class.java -> LeftDrawerViewModel(appPreferences, accountInfo)
        ChannelsViewModel::class.java -> ChannelsViewModel(epgRepository, mainRxBus, timeInfo)
        SearchViewModel::class.java -> SearchViewModel(searchRepository, mainRxBus)
        RecordingsViewModel::class.java -> RecordingsViewModel(pvrRepository, mainRxBus)
        // Built through its generated factory; each one gets a new RestartWrapper.
        DebugViewModel::class.java -> DebugViewModel_Factory.newInstance(userRepository, preferenceUtil2, restartWrapper())
        SettingsViewModel::class.java -> SettingsViewModel(appPreferences, preferenceUtil2, mainRxBus)
        DetailViewModel::class.java -> DetailViewModel_Factory.newInstance(app, mainRxBus, contentRepository, timeInfo,
                notificationUtils(), stringProvider)
        RootDetailContentViewModel::class.java -> RootDetailContentViewModel_Factory.newInstance(app, contentRepository)
        MoreInfoDetailContentViewModel::class.java -> MoreInfoDetailContentViewModel(contentRepository)
        EventDetailViewModel::class.java -> EventDetailViewModel(app, eventDetailRepository, vodRepository)
        ContentDetailViewModel::class.java -> ContentDetailViewModel(mainRxBus, eventDetailRepository, vodRepository,
                notificationUtils(), timeInfo, stringProvider)
        // Shares the component-wide pager factory, so pagers it creates read the same
        // contentRepository.
        VodCategoryViewModel::class.java -> VodCategoryViewModel(contentCategoryPagerFactory, mainRxBus)
        ProgramsDrawerViewModel::class.java -> ProgramsDrawerViewModel(mediaController, epgRepository, epgEdgeInfo, timeInfo)
        NewEpgViewModel::class.java -> NewEpgViewModel(mainRxBus, channelRepository, epgRepository, timeInfo)
        else -> throw IllegalArgumentException("No view model ${modelClass.name} in this component")
    }

    companion object {
        /**
         * Works from any Context by going through applicationContext, but the application object
         * must be an App or the cast throws ClassCastException.
         */
        @JvmStatic
        fun get(context: Context): AppComponent = (context.applicationContext as App).component
    }
}
