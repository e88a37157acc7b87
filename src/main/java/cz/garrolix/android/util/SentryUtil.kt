/*
 * Starts Sentry error reporting and attaches the app's current preference values to its scope. set
 * initializes the Android SDK with a filter that discards events caused by coroutine or task
 * cancellation. setParams writes each preference as a named context entry, so events that are
 * reported later carry these settings. Custom values that are null are recorded as empty strings.
 */
package cz.garrolix.android.util

import android.content.Context
import cz.garrolix.android.BuildConfig
import cz.garrolix.android.repository.preferences.Preferences
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import java.util.concurrent.CancellationException

object SentryUtil {

    fun set(context: Context) {
        // Returning null from beforeSend drops the event, so a CancellationException is never sent
        // while all other events pass through unchanged.
        SentryAndroid.init(context) { options ->
            options.setBeforeSend { event, _ -> if (event.throwable is CancellationException) null else event }
        }
    }

    fun setParams(preferences: Preferences) {
        // Each call sets the same keys again, so calling this after a preference changes replaces
        // the older values in the scope.
        Sentry.configureScope {
            it.setContexts("preferences: customization", BuildConfig.CUSTOMIZATION_ID)
            it.setContexts("preferences: api url", "https://tv.example")
            it.setContexts("preferences: custom api url", preferences.customApiUrl ?: "")
            it.setContexts("preferences: api unit", BuildConfig.API_UNIT)
            it.setContexts("preferences: custom api unit", preferences.customApiUnit ?: "")
            it.setContexts("preferences: app language", preferences.appLang)
            it.setContexts("preferences: audio language", preferences.audioLang)
            it.setContexts("preferences: show locked channels", preferences.showUnavailableChannels)
            it.setContexts("preferences: epg full purge needed", preferences.epgNeedsFullPurge)
            it.setContexts("preferences: wifi stream quality", preferences.wifiStreamQuality)
            it.setContexts("preferences: mobile data stream quality", preferences.mobileDataStreamQuality)
            it.setContexts("preferences: chromecast stream quality", preferences.chromecastStreamQuality)
            it.setContexts("preferences: playback on wifi only", preferences.isPlaybackOnWifiOnly)
            it.setContexts("preferences: is debug mode enabled", preferences.isDebugModeEnabled)
            it.setContexts("preferences: h265 enabled", preferences.isH265Enabled)
            it.setContexts("preferences: last h265 status", preferences.lastH265 ?: "")
            it.setContexts("preferences: mobile data warnings", preferences.isMobileDataWarnings)
            it.setContexts("preferences: pip enabled", preferences.isPipEnabled)
        }
    }
}
