package cz.garrolix.android.entities.userinfo

/**
 * The account's services. A service the server leaves out (null) is undefined.
 */
data class Services(
        private val tv: Boolean?,
        private val radio: Boolean?,
        private val record: Boolean?,
        private val vod: Boolean?
) {
    val isTvDefined get() = tv != null
    val isTvEnabled get() = tv == true
    val isRadioDefined get() = radio != null
    val isRadioEnabled get() = radio == true
    val isRecordDefined get() = record != null
    val isRecordEnabled get() = record == true
    val isVodEnabled get() = vod == true
}
