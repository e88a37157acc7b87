package cz.garrolix.android.dependencies.modules

import cz.garrolix.android.preferences.PreferenceUtil2
import dagger.Module
import dagger.Provides
import javax.inject.Named

/**
 * The keys AppPreferences is built with are the keys the settings screen and PreferenceUtil2 use,
 * so each value is stored under one name.
 */
@Module
class PreferencesModule {

    @Provides
    @Named("debugPlayerLogging")
    fun provideDebugPlayerLogging(preferenceUtil2: PreferenceUtil2): Boolean = preferenceUtil2.debugPlayerLogging

    @Provides
    @Named("isHeartBeatEnabled")
    fun provideIsHeartBeatEnabled(): Boolean = true

    @Provides
    @Named("mobileDataWarningsKeyStr")
    fun provideMobileDataWarningsKeyStr(): String = "mobile_data_warnings_preference"

    @Provides
    @Named("h265EnabledKeyStr")
    fun provideH265EnabledKeyStr(): String = "h265_enabled_preference"

    @Provides
    @Named("screenOrientationKeyStr")
    fun provideScreenOrientationKeyStr(): String = "screen_orientation_preference"
}
