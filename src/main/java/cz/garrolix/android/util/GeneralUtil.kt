/*
 * Static helpers, callable from Java through JvmStatic: a day label relative to today, and
 * recursive deletion of a directory.
 */
package cz.garrolix.android.util

import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import java.io.File
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.format.DateTimeFormat

object GeneralUtil {

    /**
     * "Today", "Tomorrow" or "Yesterday" for the days next to now, else the date.
     */
    @JvmStatic
    fun getDayTitle(stringProvider: StringProvider, day: DateTime, timeInfo: TimeInfo): String =
            when (Days.daysBetween(timeInfo.now.withTimeAtStartOfDay(), day.withTimeAtStartOfDay()).days) {
                // Both days are cut to midnight first, so the hour does not matter; any time
                // tomorrow gives 1.
                0 -> stringProvider.translate(Translation.TODAY)
                1 -> stringProvider.translate(Translation.TOMORROW)
                -1 -> stringProvider.translate(Translation.YESTERDAY)
                else -> DateTimeFormat.forPattern("EEE d.M.").print(day)
            }

    /**
     * Returns false when any file in the tree could not be deleted.
     */
    @JvmStatic
    fun deleteDirectoryTree(dir: File): Boolean = dir.deleteRecursively()
}
