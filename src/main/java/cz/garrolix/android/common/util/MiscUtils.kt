/*
 * Reads the language code of the default locale, such as en.
 */
package cz.garrolix.android.common.util

import java.util.Locale

object MiscUtils {

    val systemLanguageIso639: String get() = Locale.getDefault().language
}
