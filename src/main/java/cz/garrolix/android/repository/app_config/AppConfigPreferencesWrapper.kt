/*
 * Stored update-check state: last check time and an overriding interval.
 */
package cz.garrolix.android.repository.app_config

import org.joda.time.DateTime

interface AppConfigPreferencesWrapper {
    var lastUpdateCheckDateTime: DateTime?
    val appUpdateCheckIntervalMinutes: Int?
}
