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
import cz.garrolix.android.dependencies.modules.PreferencesModule
import cz.garrolix.android.entities.playable.PlayableFactory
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
import cz.garrolix.android.repository.MiscRepository
import cz.garrolix.android.repository.UserRepository
import cz.garrolix.android.repository.app_config.AppUpdateCheckUtil
import cz.garrolix.android.repository.channel.ChannelRepository
import cz.garrolix.android.repository.epg.EpgRepository
import cz.garrolix.android.repository.fcm.FirebaseMessagingRepository
import cz.garrolix.android.repository.fcm.PushTokenSource
import cz.garrolix.android.repository.messages.HeartBeatManager
import cz.garrolix.android.repository.preferences.Preferences
import cz.garrolix.android.repository.profile.ProfileManager
import cz.garrolix.android.repository.service.PinLockManager
import cz.garrolix.android.screens.detail.buttons.DetailBigButtonView
import cz.garrolix.android.screens.video.AudioService
import cz.garrolix.android.util.NotificationUtils
import cz.garrolix.android.utils.ScheduledTask
import cz.garrolix.android.utils.ToastFactory
import cz.garrolix.android.utils.netinfo.NetInfoProvider
import cz.garrolix.androidapi.request.ApiClient
import cz.garrolix.androidapi.request.ApiSession

/**
 * The application's object graph, written by hand where Hilt would generate it: app-wide
 * (@Singleton, @Reusable) objects are built once, the rest on each request; entry points get their
 * @Inject fields set by the inject methods, and view models come from [viewModelFactory].
 */
class AppComponent(private val app: App) {

    private val preferencesModule = PreferencesModule()

    val sharedPreferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(app) }
    val appPreferences: AppPreferences by lazy {
        AppPreferences_Factory.newInstance(app, preferencesModule.provideMobileDataWarningsKeyStr(),
                preferencesModule.provideH265EnabledKeyStr(), preferencesModule.provideScreenOrientationKeyStr())
    }
    val preferenceUtil2 by lazy { PreferenceUtil2(sharedPreferences) }
    val preferences by lazy { Preferences(appPreferences, preferenceUtil2) }
    val mainRxBus by lazy { MainRxBus() }
    val stringProvider by lazy { StringProvider() }
    val timeInfo by lazy { TimeInfo() }
    val netInfoProvider by lazy { NetInfoProvider(app) }
    val accountManager: AccountManager by lazy { AccountManager.get(app) }
    val accountInfo by lazy { AccountInfo(accountManager) }
    val apiSession by lazy { ApiSession() }
    val apiClient by lazy { ApiClient(appPreferences, apiSession) }
    val userRepository by lazy { UserRepository(apiClient, apiSession) }
    val heartBeatManager by lazy { HeartBeatManager(apiClient) }
    val playbackQueue by lazy { PlaybackQueue() }
    val mediaController by lazy { MediaController(app, apiClient, mainRxBus, playbackQueue, timeInfo) }
    val pinInfo by lazy { PinInfo() }
    val pinBus by lazy { PinBus() }
    val pinLockManager by lazy { PinLockManager(apiClient, pinInfo, pinBus) }
    val chromecastHandler by lazy { ChromecastHandler(app) }
    val channelRepository by lazy { ChannelRepository(apiClient) }
    val epgEdgeInfo by lazy { EpgEdgeInfo(timeInfo) }
    val epgRepository by lazy { EpgRepository(apiClient, epgEdgeInfo) }

    fun notificationUtils() = NotificationUtils(app, timeInfo, stringProvider)
    fun restartWrapper() = RestartWrapper(app)
    fun toastFactory() = ToastFactory(app)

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
    }

    fun injectAudioService(service: AudioService) {
        service.stringProvider = stringProvider
        service.mediaController = mediaController
        service.mainRxBus = mainRxBus
        service.notificationUtils = notificationUtils()
    }

    fun injectPinDialogFragment(fragment: PinDialogFragment) {
        PinDialogFragment_MembersInjector.injectMainRxBus(fragment, mainRxBus)
        PinDialogFragment_MembersInjector.injectToastFactory(fragment, toastFactory())
        PinDialogFragment_MembersInjector.injectStringProvider(fragment, stringProvider)
        PinDialogFragment_MembersInjector.injectPinLockManager(fragment, pinLockManager)
        PinDialogFragment_MembersInjector.injectPlayableFactory(fragment, PlayableFactory())
    }

    fun injectDetailBigButtonView(view: DetailBigButtonView) {
        view.stringProvider = stringProvider
    }

    fun injectProgramsDrawerFragment(fragment: ProgramsDrawerFragment) {
        fragment.styledResourceProvider = StyledResourceProvider_Factory.newInstance(fragment.requireActivity())
        fragment.programAdapter = ProgramAdapter()
        fragment.timeInfo = timeInfo
        fragment.mainRxBus = mainRxBus
        fragment.stringProvider = stringProvider
        fragment.playbackQueue = playbackQueue
    }

    fun injectNewEpgFragment(fragment: NewEpgFragment) {
        NewEpgFragment_MembersInjector.injectChromecastHandler(fragment, chromecastHandler)
        NewEpgFragment_MembersInjector.injectMainRxBus(fragment, mainRxBus)
        NewEpgFragment_MembersInjector.injectStringProvider(fragment, stringProvider)
        NewEpgFragment_MembersInjector.injectPlayableFactory(fragment, PlayableFactory())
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
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(createViewModel(modelClass))!!
    }

    private fun createViewModel(modelClass: Class<*>): ViewModel = when (modelClass) {
        EntryViewModel::class.java -> EntryViewModel(app, FormatSupport(), restartWrapper(),
                MiscRepository(apiClient, stringProvider), preferences, ProfileManager(apiClient, preferenceUtil2),
                AppUpdateCheckUtil(preferenceUtil2), apiSession, PlatformCustomizations(),
                FirebaseMessagingRepository(apiClient, PushTokenSource()), accountInfo, userRepository)
        MainActivityViewModel::class.java -> MainActivityViewModel()
        ProgramsDrawerViewModel::class.java -> ProgramsDrawerViewModel(mediaController, epgRepository, epgEdgeInfo, timeInfo)
        NewEpgViewModel::class.java -> NewEpgViewModel(mainRxBus, channelRepository, epgRepository, timeInfo)
        else -> throw IllegalArgumentException("No view model ${modelClass.name} in this component")
    }

    companion object {
        @JvmStatic
        fun get(context: Context): AppComponent = (context.applicationContext as App).component
    }
}
