/*
 * Turns a failed voucher request into a translated message for the user, or null when no known
 * message applies. Connectivity is checked first, so being offline wins over any server error.
 */
package cz.garrolix.android.screens.voucher

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.androidapi.exception.ErrorResponseException

fun getVoucherErrorMessage(throwable: Throwable, stringProvider: StringProvider, isDisconnected: Boolean): String? {
    if (isDisconnected) {
        return stringProvider.translate(Translation.NO_INTERNET_CONNECTION)
    }

    return if (throwable is ErrorResponseException) {
        // The exception message must match exactly, so any other text or letter case yields null;
        // "bad code" and "wrong code" map to the same translation.
        when (throwable.message) {
            "bad code" -> stringProvider.translate(Translation.INVALID_VOUCHER_CODE)
            "wrong code" -> stringProvider.translate(Translation.INVALID_VOUCHER_CODE)
            "not published" -> stringProvider.translate(Translation.VOUCHER_HAS_NOT_BEEN_PUBLISHED_YET)
            "invalid activation" -> stringProvider.translate(Translation.VOUCHER_CANNOT_BE_ACTIVATED_THIS_WAY)
            "country not allowed" -> stringProvider.translate(Translation.VOUCHER_CANNOT_BE_ACTIVATED_IN_THIS_COUNTRY)
            "expired" -> stringProvider.translate(Translation.VOUCHER_HAS_EXPIRED)
            "already used" -> stringProvider.translate(Translation.VOUCHER_HAS_ALREADY_BEEN_USED)
            else -> null
        }
    } else {
        // Any throwable that is not an ErrorResponseException yields null, leaving the fallback to
        // the caller.
        null
    }
}
