/*
 * Lists play actions, each carrying a fixed string id that code can use instead of the constant
 * name.
 */
package cz.garrolix.android.utils.collector

enum class CollectorPlayAction(val id: String) {
    PLAY_FIRST_EPISODE("playFirstEpisode"),
    PLAY_FROM_BEGINNING("playFromBeginning"),
    CONTINUE_PLAYING("continuePlaying"),
    NOTIFY("notify"),
    CONTINUE_PLAYING_SERIES("continuePlayingSeries"),
    PLAY_LIVE("playLive"),
    PLAY("play")
}
