/*
 * Names the HEVC main profile that FormatSupport matches decoder profiles against.
 */
package cz.garrolix.android.formatsupport

import android.media.MediaCodecInfo.CodecProfileLevel

class H265FormatSupport {

    enum class Profile(val codecProfile: Int) {
        MAIN(CodecProfileLevel.HEVCProfileMain)
    }
}
