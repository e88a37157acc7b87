package cz.garrolix.android.entities.marketing_messages

import java.io.Serializable

/**
 * A message of the service to the user; [image] is the URL of its picture.
 */
data class MarketingMessage(val headline: String?, val image: String?) : Serializable
