package cz.garrolix.android.util

import android.content.Context
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import cz.garrolix.android.R
import cz.garrolix.android.common.translations.StringProvider

/**
 * How many content cards a pager loads first: the cards that fit across the screen and two more.
 */
fun Context.getInitPageCount(): Int =
    resources.displayMetrics.widthPixels / resources.getDimensionPixelSize(R.dimen.content_card_width) + 2

/**
 * The first failed load among refresh, append and prepend.
 */
fun CombinedLoadStates.getPagingError(): LoadState.Error? =
    (refresh as? LoadState.Error) ?: (append as? LoadState.Error) ?: (prepend as? LoadState.Error)

/**
 * The time left as "45 min" or "2 h 5 min".
 */
@Suppress("UNUSED_PARAMETER")
fun formatRemainingTimeText(stringProvider: StringProvider, minutes: Int): String =
    if (minutes < 60) "$minutes min" else "${minutes / 60} h ${minutes % 60} min"
