package cz.garrolix.android.common.ui

import android.graphics.Bitmap

/**
 * A picture of the screen taken just before a full-screen dialog opens, shown as its background.
 */
var SCREENSHOT: Bitmap? = null
