/*
 * Exposes one injected SharedPreferences store as typed Kotlin properties, each delegated to an
 * inner delegate class keyed by a preference name. Every get reads the store afresh and every set
 * writes it asynchronously with apply(), so values are not cached in this object, except
 * lastPlayedChannelId, which is never persisted. Derived getters such as proxyData, apiUnit and
 * personigoLangCode combine stored values with build-time constants or system defaults.
 * resetPreferences wipes the whole store but carries the custom API URL across the wipe.
 */
package cz.garrolix.android.preferences

import android.content.SharedPreferences

import cz.garrolix.android.common.BuildConfig
import cz.garrolix.android.common.di.ProxyData
import cz.garrolix.android.common.extensions.isNotNullOrBlank
import cz.garrolix.android.common.util.MiscUtils
import cz.garrolix.android.constants.BUILD_API_UNIT
import cz.garrolix.android.repository.app_config.AppConfigPreferencesWrapper
import cz.garrolix.android.repository.profile.ProfilePreferencesWrapper

import dagger.Reusable

import javax.inject.Inject

import kotlin.reflect.KProperty

import org.joda.time.DateTime

/**
 * The delegate classes are inner so they can reach this instance's preferences; the same instance
 * serves both wrapper interfaces, so their overridden properties share one store.
 */
@Reusable
class PreferenceUtil2 @Inject constructor(
        private val preferences: SharedPreferences
) : ProfilePreferencesWrapper, AppConfigPreferencesWrapper {


    /**
     * Debug collector settings backed by the COLLECTOR_* keys in the companion; the two period
     * values default to 60 when unset.
     */
    var debugCollectorSendImmediately by BooleanProperty(COLLECTOR_SEND_IMMEDIATELY, false)
    var debugCollectorHttpsUrl by StringProperty(COLLECTOR_HTTPS_URL_KEY, "")
    var debugCollectorReportPeriodS by IntProperty(COLLECTOR_REPORT_PERIOD_S_KEY, 60)
    var debugCollectorPlaybackTimeoutPeriodS by IntProperty(COLLECTOR_PLAYBACK_TIMEOUT_PERIOD_S_KEY, 60)

    var showLockedChannels by BooleanProperty(KEY_PREF_SHOW_DISABLED_CHANNELS, true)
    /**
     * A plain field rather than a delegate, so this value lives only as long as this object and is
     * not cleared by resetPreferences.
     */
    override var lastPlayedChannelId: String? = null

    var debugPlayerLogging by BooleanProperty("pref_debug_player_logging", false)

    var debugLogs by BooleanProperty("pref_debug_logs", false)

    var epgNeedsFullPurge by BooleanProperty("pref_epg_needs_full_purge", false)

    var lastLanguageFlag by StringProperty(PREFERENCE_LAST_LANGUAGE_FLAG, "default")

    var noSupportDisplayedFlag by BooleanProperty(NO_SUPPORT_FLAG, false)

    var appLanguage by StringProperty(PREFERENCE_SETTINGS_LANGUAGE, "default")

    /**
     * Reads the same key as appLanguage but with no default, so it is null when the language was
     * never stored, which lets getLanguageNullable tell "unset" apart from a stored value.
     */
    private val _languageNullable by NullableStringProperty(PREFERENCE_SETTINGS_LANGUAGE)
    var audioLanguage: String by StringProperty(PREFERENCE_AUDIO_LANGUAGE, "default")
    var selectedSubtitleTrack by NullableStringProperty(PREFERENCE_SELECTED_SUBTITLE_TRACK)
    var subtitlesColor by StringProperty(PREFERENCE_SUBTITLES_COLOR, "1")
    var subtitlesTextSize by StringProperty(PREFERENCE_SUBTITLES_TEXT_SIZE, "1")
    var subtitlesBackgroundColor by StringProperty(PREFERENCE_SUBTITLES_BACKGROUND_COLOR, "1")
    var subtitlesPosition by StringProperty(PREFERENCE_SELECTED_SUBTITLE_POSITION, "3")
    var customApiUrl by NullableStringProperty("API_URL")
    private var customApiUnitInternal by NullableStringProperty("prefs_api_unit")
    /**
     * Null when the key is absent; a stored value is returned as-is, with no sentinel check.
     */
    override var lastProfileId by NullableLongProperty("prefs_last_profile_id")
    override var lastUpdateCheckDateTime by DateTimeProperty(PREFERENCE_LAST_APP_UPDATE_CHECK_TIME)
    /**
     * Stored as text and parsed on read, so a missing key or a non-numeric string such as "abc"
     * both read as null.
     */
    override val appUpdateCheckIntervalMinutes by NullableIntBackedByStringProperty("pref_app_update_check_interval_minutes")
    var proxyHost by StringProperty("pref_proxy_host", "")
    /**
     * Uses NullableIntProperty, so a stored Int.MAX_VALUE would read back as null.
     */
    var proxyPort by NullableIntProperty("pref_proxy_port")

    var displayPersonigoIds by BooleanProperty(PREFERENCE_DISPLAY_PERSONIGO_IDS, false)

    /**
     * Kept as a String even though the SCREEN_ORIENTATION_* constants are Ints; the default "0" is
     * the text form of SCREEN_ORIENTATION_SYSTEM.
     */
    var screenOrientation by StringProperty("screen_orientation_preference", "0")

    /**
     * Each part falls back separately: with proxyHost blank and no stored port, the host comes
     * from BuildConfig.PROXY_HOST, and if BuildConfig.PROXY_PORT_STR is null or does not parse,
     * the port is 8080; a blank host at the end yields null no matter what port was found.
     */
    val proxyData get(): ProxyData? {
        val host = proxyHost.takeIf { it.isNotNullOrBlank() } ?: BuildConfig.PROXY_HOST
        val port = proxyPort ?: BuildConfig.PROXY_PORT_STR?.toIntOrNull() ?: 8080
        if (host.isNullOrBlank()) return null
        return ProxyData(host, port)
    }

    /**
     * Returns null both when nothing is stored and when the stored value is the "default" marker.
     */
    fun getLanguageNullable() = _languageNullable.takeIf { it != "default" }

    /**
     * Custom API Unit. Optional
     */
    var customApiUnit
        get() = customApiUnitInternal
        set(customApiUnit){
            // Blank values and values equal to BUILD_API_UNIT clear the key instead of storing it,
            // so apiUnit falls back to BUILD_API_UNIT; apiUnit also ignores any stored unit unless
            // customApiUrl is set.
            if (customApiUnit.isNullOrBlank() || customApiUnit == BUILD_API_UNIT)
                customApiUnitInternal = null
            else
                customApiUnitInternal = customApiUnit
        }

    /**
     * Try to use the custom API unit if custom API url is set.
     * Otherwise use the default API unit
     */
    val apiUnit: String get() = if (customApiUrl != null) (customApiUnitInternal ?: BUILD_API_UNIT) else BUILD_API_UNIT

    /**
     * The elvis fallback covers a null from getString, so this getter always returns a non-null
     * String.
     */
    inner class StringProperty(private val key: String, private val defaultValue: String) {
        operator fun getValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>): String {
            return preferences.getString(key, defaultValue) ?: defaultValue
        }

        operator fun setValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>, newValue: String) {
            preferences.edit().putString(key, newValue).apply()
        }
    }

    /**
     * A null write removes the key, so the next read returns defaultValue, null unless one was
     * given.
     */
    inner class NullableStringProperty(private val key: String, private val defaultValue: String? = null) {
        operator fun getValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>): String? {
            return preferences.getString(key, defaultValue)
        }

        operator fun setValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>, newValue: String?) {
            preferences.edit().apply {
                if (newValue == null) {
                    remove(key).apply()
                } else {
                    putString(key, newValue).apply()
                }
            }
        }
    }

    inner class NullableLongProperty(private val key: String, private val defaultValue: Long? = null) {
        operator fun getValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>): Long? {
            // The contains check decides null versus value, so the -1 default in getLong is never
            // returned; a stored -1 still reads back as -1.
            return if (preferences.contains(key)) {
                preferences.getLong(key, -1)
            } else {
                null
            }
        }

        operator fun setValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>, newValue: Long?) {
            preferences.edit().apply {
                if (newValue == null) {
                    remove(key).apply()
                } else {
                    putLong(key, newValue).apply()
                }
            }
        }
    }

    inner class NullableIntProperty(private val key: String) {
        operator fun getValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>): Int? {
            // Int.MAX_VALUE serves as the "absent" sentinel, so storing exactly Int.MAX_VALUE
            // cannot be told apart from a missing key and reads as null.
            return preferences.getInt(key, Int.MAX_VALUE).takeIf { it != Int.MAX_VALUE }
        }

        operator fun setValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>, newValue: Int?) {
            preferences.edit().apply {
                if (newValue != null) {
                    putInt(key, newValue).apply()
                } else {
                    remove(key).apply()
                }
            }
        }
    }

    inner class IntProperty(private val key: String, private val defaultValue: Int) {
        operator fun getValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>): Int {
            return preferences.getInt(key, defaultValue)
        }

        operator fun setValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>, newValue: Int) {
            preferences.edit().putInt(key, newValue).apply()
        }
    }

    inner class DateTimeProperty(private val key: String) {
        operator fun getValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>): DateTime? {
            // Long.MAX_VALUE marks "absent"; any other stored value is treated as epoch
            // milliseconds and wrapped in a DateTime.
            return preferences.getLong(key, Long.MAX_VALUE).let {
                if (it == Long.MAX_VALUE) null else it
            }?.let(::DateTime)
        }

        operator fun setValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>, newValue: DateTime?) {
            // Both branches use one editor that is applied once; a null clears the key, so the
            // getter returns null again.
            preferences.edit().apply { if (newValue == null) remove(key) else putLong(key, newValue.millis) }.apply()
        }
    }
    inner class BooleanProperty(private val key: String, private val defaultValue: Boolean) {
        operator fun getValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>): Boolean {
            return preferences.getBoolean(key, defaultValue)
        }

        operator fun setValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>, newValue: Boolean) {
            preferences.edit().putBoolean(key, newValue).apply()
        }
    }

    /**
     * The value is stored as a string so the same key can hold text, and it is parsed back to an
     * Int on read.
     */
    inner class NullableIntBackedByStringProperty(private val key: String) {
        operator fun getValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>): Int? {
            return preferences.getString(key, null)?.toIntOrNull()
        }

        operator fun setValue(preferenceUtil2: PreferenceUtil2, prop: KProperty<*>, newValue: Int?) {
            // The string template turns null into the text "null", which toIntOrNull reads back as
            // null, so a null write still reads as null.
            preferences.edit().putString(key, "$newValue").apply()
        }
    }

    /**
     * customApiUrl must be captured before the clear; reading it afterwards would give null and
     * the URL would be lost.
     */
    fun resetPreferences() {
        val protectedValues = listOf(
                customApiUrl
        )

        // commit() writes synchronously, so the clear finishes before the restore below writes
        // again.
        preferences.edit().clear().commit()

        // return@forEach skips null entries, so an unset URL stays unset rather than being written
        // back.
        protectedValues.forEach { customApiUrl = it ?: return@forEach }
    }

    /**
     * When the app language is the "default" marker, the device language from MiscUtils is used
     * instead of a stored code.
     */
    val personigoLangCode get() = appLanguage.takeIf { it != "default" } ?: MiscUtils.systemLanguageIso639

    companion object {
        /* General preferences keys */
        const val PREFERENCE_LAST_LANGUAGE_FLAG = "pref_last_language_flag"
        /**
         * Flag marking that no-support screen has been already displayed (on this device)
         */
        const val NO_SUPPORT_FLAG = "pref_main_no_support"

        /**
         * Value of last check for new version.
         */
        const val PREFERENCE_LAST_APP_UPDATE_CHECK_TIME = "prefs_last_app_update_check_time"
        const val PREFERENCE_DISPLAY_PERSONIGO_IDS = "prefs_display_personigo_ids"

        const val PREFERENCE_SETTINGS_LANGUAGE = "pref_settings_language_key"
        const val PREFERENCE_AUDIO_LANGUAGE = "prefs_audio_language_key"
        const val PREFERENCE_SELECTED_SUBTITLE_POSITION = "prefs_subtitle_position_key"
        const val PREFERENCE_SELECTED_SUBTITLE_TRACK = "prefs_selected_subtitle_track"
        const val PREFERENCE_SUBTITLES_COLOR = "prefs_subtitle_color_key"
        const val PREFERENCE_SUBTITLES_TEXT_SIZE = "prefs_subtitle_text_size_key"
        const val PREFERENCE_SUBTITLES_BACKGROUND_COLOR = "prefs_subtitle_background_color_key"

        const val KEY_PREF_SHOW_DISABLED_CHANNELS = "channels_show_disabled_preference"
        const val KEY_PREF_GRID = "channels_preference"
        const val KEY_PREF_PIP = "pip_preference"
        const val KEY_PREF_WIFI_ONLY = "wifi_only_preference"
        const val KEY_PREF_DISPLAY_HORIZONTAL = "display_horizontal_preference"
        const val KEY_PREF_WIFI_STREAM_QUALITIES = "stream_wifi_quality_preference"
        const val KEY_PREF_MOBILE_DATA_STREAM_QUALITIES = "stream_mobile_data_quality_preference"
        const val KEY_PREF_CHROMECAST_STREAM_QUALITIES = "stream_chromecast_quality_preference"

        const val WIFI_QUALITY_DEFAULT = "40"
        const val MOBILE_DATA_QUALITY_DEFAULT = "10"
        const val CHROMECAST_QUALITY_DEFAULT = "40"

        const val SCREEN_ORIENTATION_SYSTEM = 0
        const val SCREEN_ORIENTATION_SENSOR = 1
        const val SCREEN_ORIENTATION_LANDSCAPE = 2
        const val SCREEN_ORIENTATION_PORTRAIT = 3

        /**
         * These keys back the debugCollector properties declared at the top of the class.
         */
        const val COLLECTOR_SEND_IMMEDIATELY = "pref_debug_collector_send_immediately"
        const val COLLECTOR_HTTPS_URL_KEY = "debug_collector_https_url"
        const val COLLECTOR_REPORT_PERIOD_S_KEY = "debug_collector_report_period_s"
        const val COLLECTOR_PLAYBACK_TIMEOUT_PERIOD_S_KEY = "debug_collector_playback_timeout_period_s"
    }
}
