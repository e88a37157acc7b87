/*
 * A video-on-demand title; VodPlayable reads its id, poster and description, and the name may be
 * null.
 */
package cz.garrolix.android.entities.vod

import cz.garrolix.android.common.util.SerialCreator
import cz.garrolix.android.common.util.SerialParcelable

data class VodEntry(
        val id: String,
        val name: String?,
        val poster: String? = null,
        val description: String? = null
) : SerialParcelable {

    companion object {
        @JvmField
        val CREATOR = SerialCreator(VodEntry::class.java)
    }
}
