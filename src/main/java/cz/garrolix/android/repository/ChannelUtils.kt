/*
 * Filters a channel list down to TV channels, keeping their order.
 */
package cz.garrolix.android.repository

import cz.garrolix.android.entities.playbase.Channel

fun List<Channel>.getTvChannels(): List<Channel> = filter { it.type == Channel.ChannelType.TV }
