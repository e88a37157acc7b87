/*
 * Holds a toolbar title as a value compared by its text.
 */
package cz.garrolix.android.util

data class ToolbarTitle(val title: String)
