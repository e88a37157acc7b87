/*
 * Payload for a clicked VOD category; the drawer is its only source.
 */
package cz.garrolix.android.mobile.core.event

import cz.garrolix.android.entities.vod.VodCategory

class VodCategoryClickedEvent(val category: VodCategory, val source: Source) {

    enum class Source { DRAWER }
}
