/*
 * Chooses the API address and unit; a non-null override wins over the configured value.
 */
package cz.garrolix.android.constants

import cz.garrolix.android.BuildConfig

fun BUILD_API_URL(): String = BuildConfig.OVERRIDDEN_API_URL ?: BuildConfig.API_URL

val BUILD_API_UNIT: String = BuildConfig.OVERRIDDEN_API_UNIT ?: BuildConfig.API_UNIT
