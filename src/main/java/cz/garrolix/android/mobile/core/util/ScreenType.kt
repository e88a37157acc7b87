/*
 * The kinds of screen the app can open, one constant each.
 */
package cz.garrolix.android.mobile.core.util

enum class ScreenType {
    DETAIL, CONTENT_DETAIL, VOD_CATEGORY, PROFILES, MARKETING_MESSAGES, ABOUT, SETTINGS, VOUCHER, DEBUG
}
