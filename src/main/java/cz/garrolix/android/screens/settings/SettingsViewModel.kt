/*
 * Maps each settings key to the preference behind it, spread over AppPreferences and
 * PreferenceUtil2, so the settings screen can work with keys alone. Each method handles a fixed
 * set of keys and throws IllegalArgumentException carrying the key for any other. A row added to
 * the screen therefore needs a branch in both the matching getter and setter. Changing the grid
 * switch also posts a layout-changed event on the main bus.
 */
package cz.garrolix.android.screens.settings

import androidx.lifecycle.ViewModel
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.preferences.AppPreferences
import cz.garrolix.android.preferences.PreferenceUtil2
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_CHROMECAST_STREAM_QUALITIES
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_GRID
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_MOBILE_DATA_STREAM_QUALITIES
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_PIP
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_SHOW_DISABLED_CHANNELS
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_WIFI_ONLY
import cz.garrolix.android.preferences.PreferenceUtil2.Companion.KEY_PREF_WIFI_STREAM_QUALITIES
import javax.inject.Inject

/**
 * Reads and stores the settings by their preference keys: switches ([isChecked]/[setChecked]) and
 * choices among values ([getChoice]/[setChoice]).
 */
class SettingsViewModel @Inject constructor(
        private val appPreferences: AppPreferences,
        private val preferenceUtil2: PreferenceUtil2,
        private val mainRxBus: MainRxBus
) : ViewModel() {

    /**
     * Switch keys only; passing a choice key throws.
     */
    fun isChecked(key: String): Boolean = when (key) {
        KEY_PREF_GRID -> appPreferences.prefGrid
        KEY_PREF_SHOW_DISABLED_CHANNELS -> preferenceUtil2.showLockedChannels
        KEY_PREF_PIP -> appPreferences.isPipEnabled
        KEY_PREF_WIFI_ONLY -> appPreferences.isPlaybackOnWifiOnly
        else -> throw IllegalArgumentException(key)
    }

    fun setChecked(key: String, isChecked: Boolean) {
        when (key) {
            // Only the grid switch posts an event after storing; the other switches are just
            // stored.
            KEY_PREF_GRID -> {
                appPreferences.prefGrid = isChecked
                mainRxBus.channelListLayoutChangedEvent.post()
            }
            KEY_PREF_SHOW_DISABLED_CHANNELS -> preferenceUtil2.showLockedChannels = isChecked
            KEY_PREF_PIP -> appPreferences.isPipEnabled = isChecked
            KEY_PREF_WIFI_ONLY -> appPreferences.isPlaybackOnWifiOnly = isChecked
            else -> throw IllegalArgumentException(key)
        }
    }

    /**
     * Qualities go through toString so they compare with the string values the screen offers;
     * orientation is already a string.
     */
    fun getChoice(key: String): String = when (key) {
        KEY_PREF_WIFI_STREAM_QUALITIES -> appPreferences.wifiStreamQuality.toString()
        KEY_PREF_MOBILE_DATA_STREAM_QUALITIES -> appPreferences.mobileDataStreamQuality.toString()
        KEY_PREF_CHROMECAST_STREAM_QUALITIES -> appPreferences.chromecastStreamQuality.toString()
        KEY_SCREEN_ORIENTATION -> preferenceUtil2.screenOrientation
        else -> throw IllegalArgumentException(key)
    }

    /**
     * Values arrive as the strings from the screen's arrays and are handed on unparsed to the
     * AppPreferences setters.
     */
    fun setChoice(key: String, value: String) {
        when (key) {
            KEY_PREF_WIFI_STREAM_QUALITIES -> appPreferences.setWifiStreamQuality(value)
            KEY_PREF_MOBILE_DATA_STREAM_QUALITIES -> appPreferences.setMobileDataStreamQuality(value)
            KEY_PREF_CHROMECAST_STREAM_QUALITIES -> appPreferences.setChromecastStreamQuality(value)
            KEY_SCREEN_ORIENTATION -> appPreferences.setOrientation(value)
            else -> throw IllegalArgumentException(key)
        }
    }

    companion object {
        /**
         * Kept here, apart from the PreferenceUtil2 keys; SettingsFragment imports it from this
         * companion.
         */
        const val KEY_SCREEN_ORIENTATION = "screen_orientation_preference"
    }
}
