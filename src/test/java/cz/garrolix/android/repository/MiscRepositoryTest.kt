/*
 * Exercises MiscRepository on the test back end. getAppConfig returns a Result instead of
 * throwing, and loadTranslations either fills the shared StringProvider or yields the server's
 * error. checkLanguageSupport picks a language by checking it against the config.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.AppRule
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidapi.exception.ErrorResponseException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MiscRepositoryTest {
    @get:Rule
    val api = AppRule()
    private val stringProvider = StringProvider()
    private val repository = MiscRepository(api.component.apiClient, stringProvider)

    @Test
    fun failedConfigIsFailureResult() {
        api.server.stop()
        // With the server stopped, the failure is captured in the Result instead of being thrown.
        assertTrue(runBlocking { repository.getAppConfig() }.isFailure)
    }

    @Test
    fun translationsFillStringProvider() {
        repository.loadTranslations("wia", "en").blockingAwait()
        // The translation takes the argument in place of its placeholder, here 5 min.
        assertEquals("Notify me in 5 min", stringProvider.translate(Translation.NOTIFY_ME_IN_S, "5 min"))
        assertEquals("Television", stringProvider.translate(Translation.TELEVISION))
    }

    @Test
    fun unknownLanguageGivesServerText() {
        // blockingGet on the Completable returns the error instead of throwing it; null would have
        // meant success.
        val error = repository.loadTranslations("wia", "xx").blockingGet()
        assertTrue(error is ErrorResponseException)
        assertEquals("unknown language", error!!.message)
    }

    @Test
    fun unsupportedLanguageFallsBackToConfigsFirst() {
        val config = runBlocking { repository.getAppConfig() }.getOrThrow()
        // cs is not among the config's languages, so the config's first, en, is chosen; default
        // passes through unchanged, and without a config any code is kept.
        assertEquals("en", repository.checkLanguageSupport("cs", config))
        assertEquals("default", repository.checkLanguageSupport("default", config))
        assertEquals("cs", repository.checkLanguageSupport("cs", null))
    }
}
