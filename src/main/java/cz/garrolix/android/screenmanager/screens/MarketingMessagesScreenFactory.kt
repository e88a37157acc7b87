/*
 * Builds the marketing messages screen: the message passed to create is captured by the returned
 * Screen and handed to every fragment it makes, while the toolbar title is translated on each
 * request.
 */
package cz.garrolix.android.screenmanager.screens

import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.entities.marketing_messages.MarketingMessage
import cz.garrolix.android.mobile.core.util.ScreenType
import cz.garrolix.android.screenmanager.Screen
import cz.garrolix.android.screens.marketing_messages.MarketingMessagesFragment
import cz.garrolix.android.util.ToolbarTitle
import javax.inject.Inject

class MarketingMessagesScreenFactory @Inject constructor(private val stringProvider: StringProvider) {

    /**
     * The list scrolls to [selected] when it holds that message.
     */
    fun create(selected: MarketingMessage?): Screen<*> = object : Screen<MarketingMessagesFragment>() {
        override fun getTag() = ScreenType.MARKETING_MESSAGES
        // A null selected is passed on to the fragment unchanged.
        override fun newFragmentInstance() = MarketingMessagesFragment.newInstance(selected)
        override fun getToolbarTitle() = ToolbarTitle(stringProvider.translate(Translation.NOTIFICATIONS))
    }
}
