/*
 * A video-on-demand category, holding only an id and a name.
 */
package cz.garrolix.android.entities.vod

data class VodCategory(val id: String, val name: String)
