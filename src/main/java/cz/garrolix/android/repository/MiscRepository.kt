/*
 * Loads the app config, sending the app's version code as a query value, and loads translation
 * strings for a customization and language into the StringProvider.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.BuildConfig
import cz.garrolix.android.common.rx.awaitIO
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.entities.AppConfig
import cz.garrolix.androidapi.request.ApiClient
import io.reactivex.Completable
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException

@Singleton
class MiscRepository @Inject constructor(
        private val apiClient: ApiClient,
        private val stringProvider: StringProvider
) {

    /**
     * Cancellation passes through; any other failure comes back as Result.failure instead of being
     * thrown.
     */
    suspend fun getAppConfig(): Result<AppConfig> = try {
        Result.success(apiClient.get<AppConfig>("config", "versionCode" to BuildConfig.VERSION_CODE).awaitIO())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Keeps "default" (the system language) and the languages the config offers; any other
     * language becomes the config's first one. Without a config nothing can be checked.
     */
    fun checkLanguageSupport(appLang: String, appConfig: AppConfig?): String =
            if (appConfig == null || appLang == "default" || appLang in appConfig.languages) appLang
            else appConfig.languages.first()

    /**
     * Nothing is requested until the Completable is subscribed. Translations reach StringProvider
     * only on success, before completion; an error leaves the provider as it was.
     */
    fun loadTranslations(customization: String, langCode: String): Completable =
            apiClient.get<Map<String, String>>("translations", "customization" to customization, "lang" to langCode)
                    .doOnSuccess { stringProvider.setTranslations(it) }
                    .ignoreElement()
}
