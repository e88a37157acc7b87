package cz.garrolix.android.dependencies

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cz.garrolix.android.App
import cz.garrolix.android.activity.MainActivity
import cz.garrolix.android.activity.MainActivityViewModel
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.dependencies.modules.PreferencesModule
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.preferences.AppPreferences
import cz.garrolix.android.preferences.AppPreferences_Factory
import cz.garrolix.android.preferences.PreferenceUtil2
import cz.garrolix.android.screens.detail.buttons.DetailBigButtonView
import cz.garrolix.android.utils.ToastFactory
import cz.garrolix.android.utils.netinfo.NetInfoProvider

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
    val mainRxBus by lazy { MainRxBus() }
    val stringProvider by lazy { StringProvider() }
    val timeInfo by lazy { TimeInfo() }
    val netInfoProvider by lazy { NetInfoProvider(app) }

    fun toastFactory() = ToastFactory(app)

    val viewModelFactory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(createViewModel(modelClass))!!
    }

    fun injectMainActivity(activity: MainActivity) {
        activity.mainRxBus = mainRxBus
    }

    fun injectDetailBigButtonView(view: DetailBigButtonView) {
        view.stringProvider = stringProvider
    }

    private fun createViewModel(modelClass: Class<*>): ViewModel = when (modelClass) {
        MainActivityViewModel::class.java -> MainActivityViewModel()
        else -> throw IllegalArgumentException("No view model ${modelClass.name} in this component")
    }

    companion object {
        @JvmStatic
        fun get(context: Context): AppComponent = (context.applicationContext as App).component
    }
}
