/*
 * Pairs a recording's own id with the programme it holds; PvrPlayable takes its id from here, and
 * its poster and description from the programme.
 */
package cz.garrolix.android.entities.pvr

import cz.garrolix.android.common.util.SerialCreator
import cz.garrolix.android.common.util.SerialParcelable
import cz.garrolix.android.entities.playbase.Program

/**
 * A recording of one programme.
 */
data class Recording(val id: String, val program: Program) : SerialParcelable {

    companion object {
        @JvmField
        val CREATOR = SerialCreator(Recording::class.java)
    }
}
