package cz.garrolix.android.common.util

import android.content.res.Resources
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.Fragment

val Int.dpToPxInt: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Navigates only when the current destination has the action, so a repeated call does nothing.
 */
fun NavController.safeNavigate(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}

fun Fragment.safeNavigate(directions: NavDirections) = findNavController().safeNavigate(directions)

/**
 * Puts the icon, scaled to the dimension, at the start of the text; null removes it.
 */
fun TextView.startDrawable(@DrawableRes icon: Int?, @DimenRes sizeRes: Int) {
    val drawable = icon?.let { ContextCompat.getDrawable(context, it) }?.apply {
        val size = resources.getDimensionPixelSize(sizeRes)
        setBounds(0, 0, size, size)
    }
    setCompoundDrawablesRelative(drawable, null, null, null)
}
