/*
 * True only for non-null text holding a non-whitespace character.
 */
package cz.garrolix.android.common.extensions

fun CharSequence?.isNotNullOrBlank(): Boolean = !isNullOrBlank()
