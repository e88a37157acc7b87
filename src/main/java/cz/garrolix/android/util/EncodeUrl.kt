package cz.garrolix.android.util

import android.net.Uri

/**
 * Encodes a value for one path segment of a URL.
 */
fun encodeUrl(value: String): String = Uri.encode(value)
