/*
 * Stored profile state: last played channel and profile, both nullable.
 */
package cz.garrolix.android.repository.profile

interface ProfilePreferencesWrapper {
    var lastPlayedChannelId: String?
    var lastProfileId: Long?
}
