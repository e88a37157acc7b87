/*
 * Checks FormatSupport.isH265Supported against decoders registered in Robolectric's codec list. A
 * decoder counts only if it offers the asked profile at a level high enough for the asked size.
 */
package cz.garrolix.android.formatsupport

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList

@RunWith(RobolectricTestRunner::class)
class FormatSupportTest {

    /**
     * Adds a single HEVC decoder with exactly one profile and level pair.
     */
    private fun addHevcDecoder(profile: Int, level: Int) {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_HEVC) }
        val profileLevel = CodecProfileLevel().also { it.profile = profile; it.level = level }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("test.hevc.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format)
                        .setProfileLevels(arrayOf(profileLevel))
                        .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible))
                        .build())
                .build())
    }

    @Test
    fun noDecoderMeansUnsupported() {
        // No decoder is registered.
        assertFalse(FormatSupport().isH265Supported(H265FormatSupport.Profile.MAIN, 4096))
    }

    @Test
    fun decoderReachingTheLevelSupportsIt() {
        // A Main decoder at level 5.1 is enough for 4096.
        addHevcDecoder(CodecProfileLevel.HEVCProfileMain, CodecProfileLevel.HEVCMainTierLevel51)
        assertTrue(FormatSupport().isH265Supported(H265FormatSupport.Profile.MAIN, 4096))
    }

    @Test
    fun lowerLevelOrOtherProfileIsUnsupported() {
        addHevcDecoder(CodecProfileLevel.HEVCProfileMain, CodecProfileLevel.HEVCMainTierLevel31)
        // Level 3.1 is too low for 4096.
        assertFalse(FormatSupport().isH265Supported(H265FormatSupport.Profile.MAIN, 4096))
        // Reset so the Main10 decoder is the only one registered; otherwise the level 3.1 decoder
        // would remain.
        ShadowMediaCodecList.reset()
        addHevcDecoder(CodecProfileLevel.HEVCProfileMain10, CodecProfileLevel.HEVCMainTierLevel51)
        // A decoder that offers only Main10 does not count for the Main profile.
        assertFalse(FormatSupport().isH265Supported(H265FormatSupport.Profile.MAIN, 4096))
    }
}
