package cz.garrolix.android.common.time

import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.DateTime

/**
 * The first and the last day (their midnights) the server has a programme guide for, as it last
 * told; both are today until then.
 */
@Singleton
class EpgEdgeInfo @Inject constructor(timeInfo: TimeInfo) {

    @Volatile
    var isKnown = false
        private set

    @Volatile
    var leftEdge: DateTime = timeInfo.now.withTimeAtStartOfDay()
        private set

    @Volatile
    var rightEdge: DateTime = leftEdge
        private set

    fun setEdges(leftEdge: DateTime, rightEdge: DateTime) {
        this.leftEdge = leftEdge
        this.rightEdge = rightEdge
        isKnown = true
    }
}
