/*
 * Reads go through to the stores on every access, so nothing is cached here and each value
 * reflects the store at that moment. Language, API and channel settings come from PreferenceUtil2;
 * stream quality, playback and codec settings come from AppPreferences. Only appLang, the H.265
 * flag and per-format support can be written through this class.
 */
package cz.garrolix.android.repository.preferences

import cz.garrolix.android.entities.userinfo.UserInfo
import cz.garrolix.android.preferences.AppPreferences
import cz.garrolix.android.preferences.PreferenceUtil2
import dagger.Reusable
import javax.inject.Inject

/**
 * One view of the app's settings; every value stays where AppPreferences or PreferenceUtil2 keep it.
 */
@Reusable
class Preferences @Inject constructor(
        private val appPreferences: AppPreferences,
        private val preferenceUtil2: PreferenceUtil2
) {
    var appLang: String
        get() = preferenceUtil2.appLanguage
        set(value) {
            // The write goes straight to PreferenceUtil2; nothing here notifies anyone.
            preferenceUtil2.appLanguage = value
        }
    /**
     * apiLangCode reads the stored personigoLangCode.
     */
    val apiLangCode: String get() = preferenceUtil2.personigoLangCode
    val audioLang: String get() = preferenceUtil2.audioLanguage
    val customApiUrl: String? get() = preferenceUtil2.customApiUrl
    val customApiUnit: String? get() = preferenceUtil2.customApiUnit
    /**
     * showUnavailableChannels reads the showLockedChannels setting.
     */
    val showUnavailableChannels: Boolean get() = preferenceUtil2.showLockedChannels
    val epgNeedsFullPurge: Boolean get() = preferenceUtil2.epgNeedsFullPurge

    /**
     * The three quality values are plain Ints from AppPreferences, one per connection kind.
     */
    val wifiStreamQuality: Int get() = appPreferences.wifiStreamQuality
    val mobileDataStreamQuality: Int get() = appPreferences.mobileDataStreamQuality
    val chromecastStreamQuality: Int get() = appPreferences.chromecastStreamQuality
    val isPlaybackOnWifiOnly: Boolean get() = appPreferences.isPlaybackOnWifiOnly
    val isDebugModeEnabled: Boolean get() = appPreferences.isDebugModeEnabled
    val isMobileDataWarnings: Boolean get() = appPreferences.isMobileDataWarnings
    val isPipEnabled: Boolean get() = appPreferences.isPipEnabled
    val lastH265: String? get() = appPreferences.lastH265
    val isH265Enabled: Boolean get() = appPreferences.isH265Enabled

    /**
     * Writes through to AppPreferences, so the next isH265Enabled read sees it.
     */
    fun setH265Enabled(isEnabled: Boolean) = appPreferences.setH265Enabled(isEnabled)

    /**
     * Passes on a nullable answer; callers must handle null.
     */
    fun isFormatSupported(videoFormatId: String): Boolean? = appPreferences.isFormatSupported(videoFormatId)

    fun setFormatSupported(videoFormatId: String, isSupported: Boolean) =
            appPreferences.setFormatSupported(videoFormatId, isSupported)

    /**
     * Registers while the server holds no push token for this device.
     */
    fun shouldRegisterFcmToken(userInfo: UserInfo) = !userInfo.fcmTokenRegistered
}
