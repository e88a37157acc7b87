package cz.garrolix.android.entities

/**
 * The server's configuration for this app version. The first of languages is the fallback.
 */
data class AppConfig(
        val statusType: AppConfigStatus,
        val updateUrl: String,
        val updateCheckIntervalMinutes: Int,
        val languages: List<String>
)
