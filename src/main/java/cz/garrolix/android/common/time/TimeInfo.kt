/*
 * Reads the current time, in the default zone, fresh on each access.
 */
package cz.garrolix.android.common.time

import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.DateTime

@Singleton
class TimeInfo @Inject constructor() {

    val now: DateTime get() = DateTime.now()
}
