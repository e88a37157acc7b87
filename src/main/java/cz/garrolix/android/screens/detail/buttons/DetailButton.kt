/*
 * Defines a closed family of button models, each fixing a label (a Translation for Static, a
 * mutable CharSequence for Dynamic), an optional drawable id, an enabled flag, an optional click
 * callback and an optional TestingTag. Equality and hashCode rest only on the protected id, which
 * defaults to the runtime class's simple name. computeContentUniqueIdentifier gives a second,
 * often finer key, so two buttons can count as the same item yet differ in content. Several
 * subclasses override id with shared companion constants so that mutually exclusive buttons
 * compare equal, and read super.id so their class name stays in the content key. Buttons that also
 * implement DetailBigButton add a ButtonStyle and an IconPosition.
 */
package cz.garrolix.android.screens.detail.buttons

import cz.garrolix.android.R
import cz.garrolix.android.common.testing.TestingTag
import cz.garrolix.android.common.translations.Translation

/**
 * The constructor is private, so only classes nested in DetailButton can call it. Every concrete
 * button reaches it through Static or Dynamic, which forward all four values unchanged.
 */
abstract class DetailButton private constructor(
    val icon: Int?,
    var enabled: Boolean,
    open val onClick: ((DetailButton) -> Unit)?,
    open val testingTag: TestingTag?
) {
    var frozen = false

    /**
     * The initializer runs in the base constructor but reads the runtime class, so a Play instance
     * stores "Play" here. Subclasses that override id replace it for equals and hashCode, yet
     * super.id still returns this stored class name.
     */
    protected open val id = this::class.java.simpleName

    /**
     * This is quite complicated. Whenever extending this class, there is chance
     * that you might introduce some dynamic property.
     * In this case when you introduce such property, you need to think whether it needs to affect
     * adapters id (which means using it for comparison).
     * If it does, then put it into [id] and then also use [id] for computing [hashCode] and using
     * it in [equals].
     * If it does not, then there is really no use in including it in [id] and just handle it's
     * content
     */
    open fun computeContentUniqueIdentifier() = id

    /**
     * Passes the button itself to the callback. It does not consult enabled, and a button built
     * without onClick makes this a no-op.
     */
    fun click() {
        onClick?.invoke(this)
    }

    /**
     * Compares only id, so enabled, icon, name, callback and tag play no part. For example, Play
     * and NotAvailable both resolve to "playstate" and are equal, while two PlayEpisode buttons
     * with different names are equal through "PlayEpisode".
     */
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is DetailButton) return false
        if(this.id != other.id) return false
        return true
    }

    /**
     * Hashes the same id that equals compares, keeping equal buttons in the same hash bucket.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * The label is a fixed Translation held in a val, so it cannot change after construction.
     */
    open class Static(
        val name: Translation,
        icon: Int?,
        enabled: Boolean,
        onClick: ((DetailButton) -> Unit)? = null,
        testingTag: TestingTag? = null
    ) : DetailButton(icon, enabled, onClick, testingTag)

    /**
     * The label is a var and may be null or replaced later. Subclasses that append name to their
     * content key read its current value on each call.
     */
    open class Dynamic(
        var name: CharSequence?,
        icon: Int?,
        enabled: Boolean,
        onClick: ((DetailButton) -> Unit)? = null,
        testingTag: TestingTag? = null
    ) : DetailButton(icon, enabled, onClick, testingTag)

    class Play(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.PLAY,
        icon = R.drawable.ic_detail_play,
        enabled = true,
        onClick = onClick,
        testingTag = TestingTag.DETAIL_PLAY
    ), DetailBigButton {

        override val iconPosition = IconPosition.RIGHT
        override val buttonStyle = ButtonStyle.REGULAR
        /**
         * Replaces the class-name id with the shared play-state constant, so Play, NotAvailable,
         * AvailableIn, NotifyMe and UnNotifyMe all compare equal.
         */
        override val id = MUTABILITY_PLAY_STATE

        /**
         * Returns the stored class name "Play" rather than the overridden id, so replacing Play
         * with NotAvailable keeps equality but changes the key from "Play" to "NotAvailable".
         */
        override fun computeContentUniqueIdentifier() = super.id

    }

    /**
     * No onClick is passed, so click does nothing for this button.
     */
    class VoucherUseCamera : DetailButton.Static(
        name = Translation.USE_A_CAMERA,
        icon = null,
        enabled = true,
    ), DetailBigButton {

        override val iconPosition = IconPosition.NONE
        override val buttonStyle = ButtonStyle.REGULAR

        override fun computeContentUniqueIdentifier() = super.id

    }

    class VoucherActivate : DetailButton.Static(
        name = Translation.ACTIVATE,
        icon = null,
        enabled = true
    ), DetailBigButton {

        override val iconPosition = IconPosition.NONE
        override val buttonStyle = ButtonStyle.REGULAR

        override fun computeContentUniqueIdentifier() = super.id

    }

    /**
     * Keeps its default id "PlayLive", so it is never equal to Play despite sharing the play icon.
     */
    class PlayLive(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.PLAY_LIVE,
        icon = R.drawable.ic_detail_play,
        enabled = true,
        onClick = onClick,
        testingTag = TestingTag.DETAIL_PLAY_LIVE
    ), DetailBigButton {

        override val iconPosition = IconPosition.RIGHT
        /**
         * Uses OUTLINED_HIGH, while Play uses REGULAR.
         */
        override val buttonStyle = ButtonStyle.OUTLINED_HIGH

    }

    /**
     * Does not implement DetailBigButton and has no testing tag, so it carries no ButtonStyle or
     * IconPosition.
     */
    class PlayTrailer(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.PLAY_TRAILER,
        icon = R.drawable.ic_detail_play_trailer,
        enabled = true,
        onClick = onClick,
    )

    /**
     * The episode name does not feed equals, but it feeds computeContentUniqueIdentifier, e.g.
     * "PlayEpisode|Pilot", so a new name is bound again.
     */
    class PlayEpisode(
        name: CharSequence,
        onClick: (DetailButton) -> Unit
    ) : Dynamic(
        name = name,
        icon = null,
        enabled = true,
        onClick = onClick
    ), DetailBigButton {

        override val iconPosition = IconPosition.NONE
        override val buttonStyle = ButtonStyle.REGULAR

        /**
         * Because name is a nullable var, setting it to null afterwards yields "PlayEpisode|null".
         */
        override fun computeContentUniqueIdentifier() = super.id + "|" + name

    }

    class NotAvailable : DetailButton.Static(
        name = Translation.NOT_AVAILABLE,
        icon = null,
        enabled = false
    ), DetailBigButton {

        override val iconPosition = IconPosition.NONE
        override val buttonStyle = ButtonStyle.DISABLED
        override val id: String = MUTABILITY_PLAY_STATE
        override fun computeContentUniqueIdentifier() = super.id

    }

    /**
     * Always disabled and given no callback, so click does nothing.
     */
    class AvailableIn(
        name: String,
        private val minutes: Int?
    ) : Dynamic(
        name = name,
        icon = null,
        enabled = false,
    ), DetailBigButton {

        override val iconPosition = IconPosition.NONE
        override val buttonStyle = ButtonStyle.DISABLED
        override val id: String = MUTABILITY_PLAY_STATE

        /**
         * For minutes = 5 the key is "AvailableIn|5", and for null it is "AvailableIn|null". The
         * name text is not part of the key, so a new label with the same minutes gives the same
         * key.
         */
        override fun computeContentUniqueIdentifier() = super.id + "|" + minutes

    }

    class NotifyMe(
        name: String,
        private val minutes: Int?,
        onClick: (DetailButton) -> Unit
    ) : Dynamic(
        name = name,
        icon = R.drawable.ic_detail_add_notification,
        enabled = true,
        onClick = onClick
    ), DetailBigButton {

        override val iconPosition = IconPosition.LEFT
        override val buttonStyle = ButtonStyle.REGULAR
        /**
         * Shares the play-state id, so replacing it with UnNotifyMe keeps equality.
         */
        override val id: String = MUTABILITY_PLAY_STATE

        /**
         * For minutes = 10 this yields "NotifyMe|10", and the matching UnNotifyMe yields
         * "UnNotifyMe|10", so toggling changes the key.
         */
        override fun computeContentUniqueIdentifier() = super.id + "|" + minutes

    }

    class UnNotifyMe(
        name: String,
        private val minutes: Int?,
        onClick: (DetailButton) -> Unit
    ) : Dynamic(
        name = name,
        icon = R.drawable.ic_detail_delete_notification,
        enabled = true,
        onClick = onClick
    ), DetailBigButton {

        override val iconPosition = IconPosition.LEFT
        override val buttonStyle = ButtonStyle.REGULAR
        override val id: String = MUTABILITY_PLAY_STATE

        /**
         * Mirrors NotifyMe, with its own class name as the key prefix.
         */
        override fun computeContentUniqueIdentifier() = super.id + "|" + minutes

    }

    class Purchase(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.PURCHASE,
        icon = R.drawable.ic_detail_purchase,
        enabled = true,
        onClick = onClick
    ), DetailBigButton {

        override val iconPosition = IconPosition.LEFT
        override val buttonStyle = ButtonStyle.REGULAR

    }

    /**
     * The tag comes from the caller, so the same class can carry different tags. The tag does not
     * affect equality.
     */
    class MoreInfo(
        onClick: (DetailButton) -> Unit,
        testingTag: TestingTag
    ) : DetailButton.Static(
        name = Translation.MORE_INFO,
        icon = R.drawable.ic_detail_more_info,
        enabled = true,
        onClick = onClick,
        testingTag = testingTag
    )

    // Shares its id with DeleteMovie, so the two compare as the same button
    class RecordMovie(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.RECORD_DETAIL,
        icon = R.drawable.ic_detail_record,
        enabled = true,
        onClick = onClick,
        testingTag = TestingTag.DETAIL_RECORD
    ) {
        override val id: String = MUTABILITY_RECORD_DELETE_MOVIE
        /**
         * Yields "RecordMovie" while equality uses the shared constant, so swapping in DeleteMovie
         * changes content but not identity.
         */
        override fun computeContentUniqueIdentifier() = super.id
    }

    // Shares its id with RecordMovie, so the two compare as the same button
    class DeleteMovie(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.REMOVE,
        icon = R.drawable.ic_detail_delete,
        enabled = true,
        onClick = onClick
    ) {
        override val id: String = MUTABILITY_RECORD_DELETE_MOVIE
        override fun computeContentUniqueIdentifier() = super.id
    }

    class ProlongMovie(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.PROLONG,
        icon = R.drawable.ic_detail_prolong,
        enabled = true,
        onClick = onClick
    )

    // Shares its id with DeleteSeries, so the two compare as the same button
    class RecordSeries(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.RECORD_SERIES,
        icon = R.drawable.ic_detail_record,
        enabled = true,
        onClick = onClick,
        testingTag = TestingTag.DETAIL_RECORD_SERIES
    ) {
        override val id: String = MUTABILITY_RECORD_DELETE_SERIES
        /**
         * Yields "RecordSeries", and DeleteSeries yields "DeleteSeries", although the two buttons
         * compare equal.
         */
        override fun computeContentUniqueIdentifier() = super.id
    }

    // Shares its id with RecordSeries, so the two compare as the same button
    class DeleteSeries(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.REMOVE_RECORDED,
        icon = R.drawable.ic_detail_delete,
        enabled = true,
        onClick = onClick,
        testingTag = TestingTag.DETAIL_REMOVE_RECORDED
    ) {
        override val id: String = MUTABILITY_RECORD_DELETE_SERIES
        override fun computeContentUniqueIdentifier() = super.id
    }

    /**
     * Keeps its own class-name id, so it is not equal to RecordSeries or DeleteSeries.
     */
    class StopRecordingSeries(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.STOP_RECORDING,
        icon = R.drawable.ic_detail_stop_recording,
        enabled = true,
        onClick = onClick,
        testingTag = TestingTag.DETAIL_STOP_RECORDING
    )

    class ProlongSeries(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.PROLONG_ALL,
        icon = R.drawable.ic_detail_prolong,
        enabled = true,
        onClick = onClick
    )

    class RecordEpisode(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.RECORD_EPISODE,
        icon = R.drawable.ic_detail_record,
        enabled = true,
        onClick = onClick,
        testingTag = TestingTag.DETAIL_RECORD_EPISODE
    )

    class DeleteEpisode(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.DELETE_EPISODE,
        icon = R.drawable.ic_detail_delete,
        enabled = true,
        onClick = onClick,
        testingTag = TestingTag.DETAIL_DELETE_EPISODE
    )

    class AddToFavorites(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.ADD_TO_FAVOURITES,
        icon = R.drawable.ic_detail_add_to_favorites,
        enabled = true,
        onClick = onClick,
        testingTag = TestingTag.DETAIL_ADD_TO_FAVORITES
    )

    class RemoveFromFavorites(
        onClick: (DetailButton) -> Unit
    ) : DetailButton.Static(
        name = Translation.REMOVE_FROM_FAVORITES,
        icon = R.drawable.ic_detail_delete_from_favorites,
        enabled = true,
        onClick = onClick,
        testingTag = TestingTag.DETAIL_REMOVE_FROM_FAVORITES
    )

    /**
     * Built without a callback, so click does nothing.
     */
    class EditProfile() : DetailButton.Static(
        name = Translation.EDIT_PROFILE_BUTTON,
        icon = R.drawable.ic_pencil,
        enabled = true,
        testingTag = TestingTag.PROFILE_EDIT
    ), DetailBigButton {

        override val iconPosition = IconPosition.LEFT
        override val buttonStyle = ButtonStyle.TRANSPARENT

    }

    /**
     * Callers pass no onClick, so click is a no-op. A null text becomes "", so name starts
     * non-null.
     */
    class LoginButton(
        text: String? = null,
        isEnabled: Boolean = true,
        icon: Int? = R.drawable.ic_arrow_right_button
    ) : Dynamic(
        text ?: "",
        icon,
        isEnabled,
        testingTag = TestingTag.LOGIN_BUTTON_LOGIN_SCREEN
    ), DetailBigButton {

        override val iconPosition = IconPosition.RIGHT
        /**
         * Chosen once from isEnabled at construction. LoginButton(isEnabled = false) gets
         * DISABLED, and a later change to enabled leaves the style as it was.
         */
        override val buttonStyle = if (isEnabled) ButtonStyle.REGULAR else ButtonStyle.DISABLED
    }

    class MoreLoginOptionsButton(
        primary: Boolean
    ) : Static(
        name = Translation.MORE_LOGIN_OPTIONS,
        icon = R.drawable.ic_arrow_right_button,
        enabled = true,
        testingTag = TestingTag.LOGIN_MORE_OPTIONS
    ), DetailBigButton {

        override val iconPosition = IconPosition.RIGHT
        /**
         * For primary = true the style is REGULAR, and for false it is OUTLINED_HIGH.
         */
        override val buttonStyle = if (primary) ButtonStyle.REGULAR else ButtonStyle.OUTLINED_HIGH

    }

    class PairNowWithLinkButton() : Static(
        name = Translation.PAIR_NOW_WITH_LINK,
        icon = null,
        enabled = true,
        testingTag = TestingTag.LOGIN_PAIR_WITH_LINK
    ), DetailBigButton {

        override val iconPosition = IconPosition.NONE
        override val buttonStyle = ButtonStyle.OUTLINED_HIGH

    }

    class PairNowWithGoogle() : Static(
        name = Translation.PAIR_WITH_GOOGLE,
        icon = R.drawable.ic_google_login,
        enabled = true,
        testingTag = TestingTag.LOGIN_GOOGLE
    ), DetailBigButton {

        override val iconPosition = IconPosition.LEFT
        override val buttonStyle = ButtonStyle.OUTLINED_HIGH

    }

    class PairNowWithFacebook() : Static(
        name = Translation.PAIR_WITH_FACEBOOK,
        icon = R.drawable.ic_facebook_login,
        enabled = true,
        testingTag = TestingTag.LOGIN_FACEBOOK
    ), DetailBigButton {

        override val iconPosition = IconPosition.LEFT
        override val buttonStyle = ButtonStyle.OUTLINED_HIGH

    }

    /**
     * Has no icon, testing tag or callback. Its style follows isEnabled at construction, as in
     * LoginButton.
     */
    class SignInButton(
        text: String? = null,
        isEnabled: Boolean = true
    ) : Dynamic(
        text ?: "",
        null,
        isEnabled
    ), DetailBigButton {

        override val iconPosition = IconPosition.NONE
        override val buttonStyle = if (isEnabled) ButtonStyle.REGULAR else ButtonStyle.DISABLED
    }

    class RegisterButton() : Static(
        name = Translation.CREATE_ACCOUNT,
        icon = null,
        enabled = true
    ), DetailBigButton {

        override val iconPosition = IconPosition.NONE
        override val buttonStyle = ButtonStyle.REGULAR

    }

    // Content Detail Primary Button
    class ContentPrimaryButton(
        text: String? = null,
        isEnabled: Boolean = true,
        icon: Int? = R.drawable.ic_content_detail_play,
        onClick: ((DetailButton) -> Unit),
        val contentPrimaryButtonType: ContentPrimaryButtonType
    ) : Dynamic(
        name = text,
        icon = icon,
        enabled = isEnabled,
        onClick = onClick
    ), DetailBigButton {

        override val iconPosition = IconPosition.RIGHT
        /**
         * As a when expression without an else branch, this must cover every
         * ContentPrimaryButtonType subtype, so adding a subtype needs a new branch here.
         */
        override val buttonStyle = when (contentPrimaryButtonType) {
            is ContentPrimaryButtonType.Regular -> ButtonStyle.REGULAR
            is ContentPrimaryButtonType.RegularSecondary -> ButtonStyle.REGULAR_SECONDARY
            is ContentPrimaryButtonType.Progress -> ButtonStyle.REGULAR_PROGRESS
        }

        /**
         * A null text gives "ContentPrimaryButton|null". Changing the label changes the key but
         * not equality.
         */
        override fun computeContentUniqueIdentifier() = super.id + "|" + name

    }

    // Content Detail Secondary Button
    class ContentSecondaryButton(
        text: String? = null,
        isEnabled: Boolean = true,
        icon: Int? = R.drawable.ic_arrow_right_button,
        onClick: ((DetailButton) -> Unit),
    ) : Dynamic(
        name = text,
        icon = icon,
        enabled = isEnabled,
        onClick = onClick
    ) {

        /**
         * Builds its key like ContentPrimaryButton but does not implement DetailBigButton, so it
         * has no style or icon position.
         */
        override fun computeContentUniqueIdentifier() = super.id + "|" + name

    }

    /**
     * Read through DetailBigButton.buttonStyle. Each big button sets its style either as a
     * constant or from a constructor flag.
     */
    enum class ButtonStyle {
        REGULAR,
        OUTLINED_HIGH,
        OUTLINED_LOW,
        DISABLED,
        TRANSPARENT,
        REGULAR_PROGRESS,
        REGULAR_SECONDARY
    }

    /**
     * Every button here that picks NONE is also built with icon = null.
     */
    enum class IconPosition {
        LEFT,
        RIGHT,
        NONE
    }


    /**
     * Only buttons that implement this carry a style and an icon position. Others, such as
     * MoreInfo or the record and delete buttons, expose neither.
     */
    interface DetailBigButton {
        val buttonStyle: ButtonStyle
        val iconPosition: IconPosition
    }


    companion object {
        // Record and delete buttons of the same kind share an id, so they compare equal
        private const val MUTABILITY_RECORD_DELETE_MOVIE = "m|record|delete"
        private const val MUTABILITY_RECORD_DELETE_SERIES = "s|record|delete"
        /**
         * Shared by five play-related buttons. Their keys stay distinct because each
         * computeContentUniqueIdentifier starts from super.id, the class name.
         */
        private const val MUTABILITY_PLAY_STATE = "playstate"
    }

}
