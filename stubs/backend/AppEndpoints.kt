// Stand-in for the TV service's API server: app configuration and translations.
package stubs.backend

/**
 * config.json; the update status is computed from the version code the app sends. The guide covers
 * epgDaysBack days before today to epgDaysAhead days after it.
 */
class ConfigData(
        var minVersionCode: Int,
        var latestVersionCode: Int,
        val updateUrl: String,
        val updateCheckIntervalMinutes: Int,
        val languages: List<String>,
        val drmTypes: List<String>,
        var epgDaysBack: Int,
        var epgDaysAhead: Int
)

internal fun BackendServer.appRoutes() {
    // GET /config?versionCode=N: BLOCK below minVersionCode, WARNING below latestVersionCode.
    route("GET", "config") { request ->
        val versionCode = request.query("versionCode").toIntOrNull() ?: throw ApiError(400, "bad versionCode")
        mapOf(
                "statusType" to when {
                    versionCode < config.minVersionCode -> "BLOCK"
                    versionCode < config.latestVersionCode -> "WARNING"
                    else -> "NORMAL"
                },
                "updateUrl" to config.updateUrl,
                "updateCheckIntervalMinutes" to config.updateCheckIntervalMinutes,
                "languages" to config.languages
        )
    }

    // GET /translations?customization=C&lang=L: the texts of that language, keyed by name.
    route("GET", "translations") { request ->
        val byLanguage = translations[request.query("customization")] ?: throw ApiError(404, "unknown customization")
        byLanguage[request.query("lang")] ?: throw ApiError(404, "unknown language")
    }
}
