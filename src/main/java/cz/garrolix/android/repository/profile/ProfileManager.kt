package cz.garrolix.android.repository.profile

import cz.garrolix.androidapi.request.ApiClient
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProfileManager @Inject constructor(
        private val apiClient: ApiClient,
        private val preferences: ProfilePreferencesWrapper
) {

    /**
     * Keeps the last profile while the account still has it, and takes the only profile when
     * there is one. Gives true when the user has to choose among several; fails with
     * NotLoggedInException without a session.
     */
    fun setupAndValidate(): Single<Boolean> = getProfiles().map { profiles ->
        val ids = profiles.map { it.id }
        when {
            preferences.lastProfileId in ids -> false
            ids.size == 1 -> {
                preferences.lastProfileId = ids.single()
                false
            }
            else -> ids.isNotEmpty()
        }
    }

    fun getProfiles(): Single<List<Profile>> = apiClient.get("profiles")

    /**
     * The profile the app runs with; stored as the last profile.
     */
    var selectedProfileId: Long?
        get() = preferences.lastProfileId
        set(id) {
            preferences.lastProfileId = id
        }

    class Profile(val id: Long, val name: String)
}
