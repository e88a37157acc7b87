/*
 * Converts a Joda DateTime to whole epoch seconds, dropping milliseconds.
 */
package cz.garrolix.android.common.extensions

import org.joda.time.DateTime

fun DateTime.getSeconds(): Long = millis / 1000
