package cz.garrolix.android.util

/**
 * Interval of a repeated check; the debug screen shortens it.
 */
class SimpleRepeatedTimer(var intervalMillis: Long)
