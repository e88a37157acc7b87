/*
 * Shows a marketing message in a top sheet and reports clicks and slide position through
 * single-shot events. init must receive a binding first; it attaches a TopSheetBehavior that
 * starts hidden. Showing a message fills in the image and headline, sets the click handlers, then
 * expands the sheet. After clear drops the binding and behavior, show and hide do nothing, because
 * every step goes through those nullable fields.
 */
package cz.garrolix.android.screens.marketing_messages.notification

import android.view.View
import com.bumptech.glide.Glide
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.databinding.TopSheetNotificationBinding
import cz.garrolix.android.entities.marketing_messages.MarketingMessage
import cz.garrolix.android.ui.TopSheetBehavior
import javax.inject.Inject

class TopNotificationManager @Inject constructor(

) {

    /**
     * Fires with the shown message when its overlay is tapped, after the sheet is hidden.
     */
    val notificationOnClick = SingleLiveEvent.Data<MarketingMessage>()
    /**
     * Fires with the sheet's slide distance in pixels on every slide step.
     */
    val notificationYPosition = SingleLiveEvent.Data<Float>()

    private var binding: TopSheetNotificationBinding? = null
    private var topNotificationSheet: TopSheetBehavior<View>? = null

    fun init(binding: TopSheetNotificationBinding) {
        this.binding = binding
        initTopNotificationSheet()
    }

    fun clear() {
        binding = null
        topNotificationSheet = null
    }

    fun showNotificationTopSheet(marketingMessage: MarketingMessage) {
        setNotificationTopSheet(marketingMessage)
        topNotificationSheet?.state = TopSheetBehavior.STATE_EXPANDED
    }

    fun hideNotificationTopSheet() {
        topNotificationSheet?.state = TopSheetBehavior.STATE_HIDDEN
    }

    private fun initTopNotificationSheet() {
        binding?.let { binding ->
            topNotificationSheet = TopSheetBehavior.from(binding.topSheetNotificationRoot)
            topNotificationSheet?.setSkipCollapsed(true)
            // The sheet starts hidden and only appears through showNotificationTopSheet.
            topNotificationSheet?.state = TopSheetBehavior.STATE_HIDDEN

            topNotificationSheet?.setTopSheetCallback(object : TopSheetBehavior.TopSheetCallback() {
                override fun onStateChanged(sheet: View, newState: Int) {
                    if (newState == TopSheetBehavior.STATE_HIDDEN) {
                        hideNotificationTopSheet()
                    }
                }

                override fun onSlide(sheet: View, slideOffset: Float) {
                    // The offset is scaled by the sheet's height; for example, 0.5 on a 200 px
                    // sheet gives 100.
                    val y = slideOffset * sheet.height
                    notificationYPosition.call(y)
                }
            })
        }
    }

    /**
     * The handlers are replaced on every show, so a click always refers to the message currently
     * displayed.
     */
    private fun setNotificationTopSheet(marketingMessage: MarketingMessage) {
        binding?.let { binding ->
            Glide.with(binding.image)
                .load(marketingMessage.image)
                .centerCrop()
                .into(binding.image)

            binding.title.text = marketingMessage.headline

            binding.clickOverlay.setOnClickListener {
                hideNotificationTopSheet()
                notificationOnClick.call(marketingMessage)
            }

            // Close only hides the sheet and sends no click event.
            binding.close.setOnClickListener {
                hideNotificationTopSheet()
            }
        }
    }
}
