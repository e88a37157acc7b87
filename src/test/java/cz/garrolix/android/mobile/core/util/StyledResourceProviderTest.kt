/*
 * Checks how StyledResourceProvider reads colours from one style: the generic colour comes from
 * the style, the text colour falls back to yellow, and the generic resource id comes back as -1.
 */
package cz.garrolix.android.mobile.core.util

import android.graphics.Color
import org.robolectric.RuntimeEnvironment
import cz.garrolix.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StyledResourceProviderTest {
    private val provider = StyledResourceProvider(RuntimeEnvironment.getApplication())

    @Test
    fun readsStyleColourOrFallsBackToYellow() {
        assertEquals(Color.WHITE, provider.getGenericColorResource(R.style.Color_EPGActionBarIcon))
        assertEquals(Color.YELLOW, provider.getTextColorResource(R.style.Color_EPGActionBarIcon))
        assertEquals(-1, provider.getGenericColorResourceId(R.style.Color_EPGActionBarIcon))
    }
}
