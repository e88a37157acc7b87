package cz.garrolix.android.formatsupport

import android.media.MediaCodecList
import android.media.MediaFormat
import javax.inject.Inject

/**
 * Asks the device's decoders whether a format can be played. The level is a
 * MediaCodecInfo.CodecProfileLevel constant (4096 = HEVC main tier level 4.1); a decoder that
 * reaches a higher level of the same profile also plays it.
 */
class FormatSupport @Inject constructor() {

    fun isH265Supported(profile: H265FormatSupport.Profile, level: Int): Boolean =
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
                    .filter { !it.isEncoder && MediaFormat.MIMETYPE_VIDEO_HEVC in it.supportedTypes }
                    .flatMap { it.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_HEVC).profileLevels.toList() }
                    .any { it.profile == profile.codecProfile && it.level >= level }
}
