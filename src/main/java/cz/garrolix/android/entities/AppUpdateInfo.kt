package cz.garrolix.android.entities

/**
 * What the update prompt needs: whether the update is forced, and where to get it.
 */
data class AppUpdateInfo(val isForced: Boolean, val updateUrl: String)

fun AppConfig.toAppUpdateInfo(): AppUpdateInfo = AppUpdateInfo(statusType == AppConfigStatus.BLOCK, updateUrl)
