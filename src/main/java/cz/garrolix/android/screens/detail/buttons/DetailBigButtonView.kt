/*
 * Button view that sets clickability, background, text, typeface, text color and side icon from a
 * DetailButton. bind runs four steps, and each step works out the big-button style again by a safe
 * cast. A button that is not a DetailBigButton gets a null style, so it stays enabled, gets
 * background resource 0, the enabled text color and no icon. Every step overwrites the state left
 * by a previous bind, so one view can be rebound to different buttons.
 */
package cz.garrolix.android.screens.detail.buttons

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import cz.garrolix.android.R
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.mobile.core.util.StyledResourceProvider
import cz.garrolix.android.screens.detail.buttons.DetailButton.ButtonStyle
import cz.garrolix.android.screens.detail.buttons.DetailButton.IconPosition

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class DetailBigButtonView : Hilt_DetailBigButtonView {

    @Inject
    lateinit var stringProvider: StringProvider

    /**
     * Built at construction from the view's context; used in bindText to turn a text style into a
     * text color.
     */
    private val styledResourceProvider = StyledResourceProvider(context)

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr)

    fun bind(button: DetailButton) {
        bindLogic(button)
        bindBackground(button)
        bindText(button)
        bindIcon(button)
    }

    private fun bindLogic(button: DetailButton) {
        val style = (button as? DetailButton.DetailBigButton)?.buttonStyle

        // A null style (not a big button) counts as enabled; only DISABLED turns off click and
        // focus.
        val enabled = style != DetailButton.ButtonStyle.DISABLED

        setClickable(enabled)
        setFocusable(enabled)
    }

    private fun bindBackground(button: DetailButton) {
        val style = (button as? DetailButton.DetailBigButton)?.buttonStyle

        val backgroundRes = when (style) {
            ButtonStyle.REGULAR -> R.drawable.detail_button_background
            ButtonStyle.REGULAR_PROGRESS -> R.drawable.detail_button_progress_background
            ButtonStyle.REGULAR_SECONDARY -> R.drawable.detail_button_secondary_background
            ButtonStyle.OUTLINED_HIGH -> R.drawable.detail_button_background_outlined_high
            ButtonStyle.OUTLINED_LOW -> R.drawable.detail_button_background_outlined_low
            ButtonStyle.TRANSPARENT -> R.drawable.detail_button_background_transparent
            ButtonStyle.DISABLED -> R.drawable.detail_button_background_disabled
            else -> 0
        }

        // Resource 0 removes the background; a null style falls into the else branch and gets
        // this.
        setBackgroundResource(backgroundRes)
    }

    private fun bindText(button: DetailButton) {

        // A missing testing tag sets null, which clears any tag from an earlier bind.
        setTag(button.testingTag?.tag)

        setEllipsize(null)

        // The weight is derived from the view's current typeface: PlayEpisode buttons get normal
        // weight and every other button gets bold.
        setTypeface(
            if (button is DetailButton.PlayEpisode) {
                Typeface.create(typeface, Typeface.NORMAL)
            } else {
                Typeface.create(typeface, Typeface.BOLD)
            }
        )

        // Static names go through translation and Dynamic names are shown as given; any other
        // subtype leaves the text from the previous bind in place.
        if (button is DetailButton.Static) {
            setText(stringProvider.translate(button.name))
        } else if (button is DetailButton.Dynamic) {
            setText(button.name)
        }

        val style = (button as? DetailButton.DetailBigButton)?.buttonStyle

        val textColor = styledResourceProvider.getTextColorResource(
            if (style == ButtonStyle.DISABLED) {
                R.style.Button_EventDetail_Disabled
            } else {
                R.style.Button_EventDetail
            }
        )

        setTextColor(textColor)
    }

    private fun bindIcon(button: DetailButton) {
        val bigButton = (button as? DetailButton.DetailBigButton)
        val style = bigButton?.buttonStyle
        val iconPosition = bigButton?.iconPosition

        when (iconPosition) {
            IconPosition.LEFT -> {
                // Icon 0 means no drawable on that side, which also clears the other three sides.
                setCompoundDrawablesWithIntrinsicBounds(button.icon ?: 0, 0, 0, 0)
            }
            IconPosition.RIGHT -> {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, button.icon ?: 0, 0)
            }
            else -> {
                setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }

        // Runs after the icons are set, so it tints the current drawables. SRC_ATOP paints the
        // grey only over opaque pixels, and a null filter removes a tint left by an earlier
        // disabled bind.
        compoundDrawables.forEach {
            it?.colorFilter = if (style == DetailButton.ButtonStyle.DISABLED) {
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(
                        context,
                        R.color.disabled_grey
                    ), BlendModeCompat.SRC_ATOP
                )
            } else {
                null
            }
        }
    }
}
