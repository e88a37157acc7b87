package cz.garrolix.android.common.translations

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The texts of the chosen language, as the back end serves them. A key with no loaded text reads
 * as its own name.
 */
@Singleton
class StringProvider @Inject constructor() {

    @Volatile
    private var translations: Map<String, String> = emptyMap()

    fun setTranslations(translations: Map<String, String>) {
        this.translations = translations
    }

    fun translate(translation: Translation): String = translations[translation.name] ?: translation.name

    fun translate(translation: Translation, vararg args: Any): String = String.format(translate(translation), *args)
}

fun StringProvider.tr(translation: Translation): String = translate(translation)
