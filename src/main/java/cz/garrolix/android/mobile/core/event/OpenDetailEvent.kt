/*
 * Bundles a Parcelable with a DetailContext and PlayCollectorData into one event whose fields are
 * read-only.
 */
package cz.garrolix.android.mobile.core.event

import android.os.Parcelable
import cz.garrolix.android.entities.context.DetailContext
import cz.garrolix.android.utils.collector.PlayCollectorData

class OpenDetailEvent(
    val parcelable: Parcelable,
    val detailContext: DetailContext,
    val playCollectorData: PlayCollectorData
)
