/*
 * Resolves the colour resource through the context and sets it as a SRC_ATOP blend filter, which
 * paints only where the drawable has pixels. Setting it replaces any earlier filter.
 */
package cz.garrolix.android.common.extensions

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

/**
 * Lays the colour over the drawable, keeping the colour's alpha.
 */
fun Drawable.setOverlayColorFilter(context: Context, @ColorRes colorRes: Int) {
    colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
        ContextCompat.getColor(context, colorRes), BlendModeCompat.SRC_ATOP
    )
}
