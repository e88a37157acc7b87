package cz.garrolix.android.entities

/**
 * NORMAL: this version is current. WARNING: a newer version exists. BLOCK: this version must be
 * updated.
 */
enum class AppConfigStatus { NORMAL, WARNING, BLOCK }
