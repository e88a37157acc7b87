/*
 * All views live in twoDContent, the child of twoDScrollView. They are placed by margins computed
 * from x(), which maps a time of the drawn day to pixels to the right of the channel column.
 * draw() rebuilds everything in a fixed order: programme cells, the now line, the hour header,
 * then the channel column. The headers are added last, so they draw over the grid. The scroll
 * listener set in init calls pinHeaders to offset the header cells. programCells pairs each cell
 * with its programme, so setLastPlayback can update activation without a redraw.
 */
package cz.garrolix.android.ui.twodadapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import cz.garrolix.android.R
import cz.garrolix.android.common.media.model.BroadcastPlayback
import cz.garrolix.android.common.media.model.LivePlayback
import cz.garrolix.android.common.media.model.Playback
import cz.garrolix.android.common.mvvm.SingleLiveEvent
import cz.garrolix.android.common.time.TimeInfo
import cz.garrolix.android.common.translations.StringProvider
import cz.garrolix.android.common.translations.Translation
import cz.garrolix.android.common.util.PinInfo
import cz.garrolix.android.entities.playable.PlayableFactory
import cz.garrolix.android.entities.playbase.Channel
import cz.garrolix.android.entities.playbase.Program
import cz.garrolix.android.mobile.core.containers.ServerDataContainer
import cz.garrolix.android.mobile.core.util.MainRxBus
import cz.garrolix.android.ui.twodadapter.widget.TwoDScrollView
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Draws the programme guide of one day into twoDContent: a row per channel (T), time across, a cell
 * per programme of the cached guide, the hours on top and a vertical line at now. The channel names
 * and the hours stay in view while the grid scrolls. The playing programme's cell is activated; a tap
 * on a programme's cell goes to openEpgEvent.
 */
@Suppress("UNUSED_PARAMETER")
class EPGAdapter<T : Channel>(
        mainRxBus: MainRxBus,
        private val openEpgEvent: SingleLiveEvent.Data<Program>,
        private val twoDScrollView: TwoDScrollView,
        private val twoDContent: FrameLayout,
        private val activity: Activity,
        playableFactory: PlayableFactory,
        pinInfo: PinInfo,
        private var dayStart: DateTime,
        private var channels: List<T>,
        private var lastPlayback: Playback?,
        private val timeInfo: TimeInfo,
        private val stringProvider: StringProvider
) {
    private val resources = activity.resources
    /**
     * Pixels per hour. With channelWidth it fixes every x; on a 24-hour day the content is
     * channelWidth plus 24 times hourWidth wide.
     */
    private val hourWidth = resources.getDimensionPixelSize(R.dimen.epg_hour_width)
    private val rowHeight = resources.getDimensionPixelSize(R.dimen.epg_row_height)
    private val channelWidth = resources.getDimensionPixelSize(R.dimen.epg_channel_width)
    private val headerHeight = resources.getDimensionPixelSize(R.dimen.epg_header_height)

    /**
     * Filled by draw; setLastPlayback walks it to re-activate cells.
     */
    private val programCells = mutableListOf<Pair<View, Program>>()
    /**
     * Kept, together with hourCells, so pinHeaders can move them.
     */
    private val channelCells = mutableListOf<View>()
    private val hourCells = mutableListOf<View>()
    /**
     * Null when now falls outside the drawn day, or after removeVerticalLine.
     */
    private var verticalLine: View? = null

    init {
        // Set before draw, so the headers follow scrolling from the first frame.
        twoDScrollView.onScrollChangedListener = { x, y -> pinHeaders(x, y) }
        draw()
        // Waits for layout because, before it, the child's width is 0 and TwoDScrollView.scrollTo
        // would clamp to 0.
        afterNextLayout { scrollToNow() }
    }

    fun setLastPlayback(playback: Playback?) {
        lastPlayback = playback
        // Only flips activation; no views are rebuilt.
        programCells.forEach { (cell, program) -> cell.isActivated = isPlaying(program) }
    }

    /** The day drawn from the next update on. */
    fun setDayStart(day: DateTime) {
        // draw is not called; the new day shows on the next updateChannels or refreshOnNextLayout.
        dayStart = day.withTimeAtStartOfDay()
    }

    fun updateChannels(channels: List<T>) {
        this.channels = channels
        draw()
    }

    fun removeVerticalLine() {
        verticalLine?.let { twoDContent.removeView(it) }
        verticalLine = null
    }

    fun refreshOnNextLayout() {
        afterNextLayout { draw() }
    }

    private fun draw() {
        // The lists and line are cleared with the views, so old cells are no longer updated or
        // pinned.
        twoDContent.removeAllViews()
        programCells.clear()
        channelCells.clear()
        hourCells.clear()
        verticalLine = null
        val dayEnd = dayStart.plusDays(1).withTimeAtStartOfDay()
        // A day missing from the cache draws as empty, so every channel gets the no-information
        // cell.
        val guide = ServerDataContainer.programGuide.getDay(dayStart).orEmpty()

        channels.forEachIndexed { row, channel ->
            val top = headerHeight + row * rowHeight
            // Keeps programmes that overlap the day. One running from 23:00 the day before to
            // 01:00 is kept, and x clips it to the left edge.
            val programs = guide.filter { it.channelId == channel.id && it.end > dayStart.millis && it.start < dayEnd.millis }
            if (programs.isEmpty()) {
                // Spans from the channel column's right edge to the day's end, which is the whole
                // day's width.
                addCell(stringProvider.translate(Translation.NO_EPG_INFO), channelWidth, top, x(dayEnd.millis) - channelWidth,
                        R.color.epg_cell)
            }
            programs.forEach { program ->
                val left = x(program.start)
                // Both ends are clamped by x, so a programme running past midnight stops at the
                // grid's right edge.
                val cell = addCell(program.title, left, top, x(program.end) - left, R.drawable.program_background)
                cell.isActivated = isPlaying(program)
                cell.setOnClickListener { openEpgEvent.call(program) }
                programCells += cell to program
            }
        }
        // Drawn before the headers, so it lies under them.
        drawVerticalLine()
        var hour = dayStart
        // One cell per hour, from dayStart up to the start of the next day.
        while (hour.isBefore(dayEnd)) {
            hourCells += addCell(HOUR.print(hour), x(hour.millis), 0, hourWidth, R.color.epg_header, headerHeight)
            hour = hour.plusHours(1)
        }
        channels.forEachIndexed { row, channel ->
            channelCells += addCell(channel.name, 0, headerHeight + row * rowHeight, channelWidth, R.color.epg_header)
        }
        // Sizes the content to the full day and all rows, plus the header row, so the scroll view
        // can clamp scrolling to it.
        twoDContent.layoutParams = twoDContent.layoutParams.apply {
            width = x(dayEnd.millis)
            height = headerHeight + channels.size * rowHeight
        }
        // New header cells start without translation, so the current scroll is applied to them
        // again.
        pinHeaders(twoDScrollView.scrollX, twoDScrollView.scrollY)
    }

    private fun drawVerticalLine() {
        val now = timeInfo.now.millis
        // The line is drawn only when now falls inside the drawn day.
        if (now < dayStart.millis || now >= dayStart.plusDays(1).withTimeAtStartOfDay().millis) return
        verticalLine = View(activity).apply {
            setBackgroundResource(R.color.epg_now_line)
            layoutParams = FrameLayout.LayoutParams(resources.getDimensionPixelSize(R.dimen.epg_now_line_width),
                    FrameLayout.LayoutParams.MATCH_PARENT).apply { leftMargin = x(now) }
        }
        twoDContent.addView(verticalLine)
    }

    private fun addCell(text: String, left: Int, top: Int, width: Int, background: Int, height: Int = rowHeight): TextView =
            TextView(activity).apply {
                this.text = text
                maxLines = 1
                setTextColor(resources.getColor(R.color.epg_text, null))
                setBackgroundResource(background)
                val padding = resources.getDimensionPixelSize(R.dimen.epg_cell_padding)
                setPadding(padding, padding, padding, padding)
                // One pixel less on each axis leaves a gap between neighbouring cells.
                layoutParams = FrameLayout.LayoutParams(width - 1, height - 1).apply {
                    leftMargin = left
                    topMargin = top
                }
                twoDContent.addView(this)
            }

    /** The channel names stay at the left edge and the hours at the top edge of the visible part. */
    private fun pinHeaders(scrollX: Int, scrollY: Int) {
        // Channel cells move right by the horizontal scroll, so they stay at the left edge; hour
        // cells move down by the vertical scroll, so they stay at the top.
        channelCells.forEach { it.translationX = scrollX.toFloat() }
        hourCells.forEach { it.translationY = scrollY.toFloat() }
    }

    private fun scrollToNow() {
        // Puts now half an hour right of the channel column. With hourWidth 200 and channelWidth
        // 100, 12:00 gives x 2500 and a scroll of 2500 − 100 − 100 = 2300.
        twoDScrollView.scrollTo(x(timeInfo.now.millis) - channelWidth - hourWidth / 2, twoDScrollView.scrollY)
    }

    private fun afterNextLayout(action: () -> Unit) {
        twoDContent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int,
                                        oldRight: Int, oldBottom: Int) {
                // Removed first, so the action runs only once.
                v.removeOnLayoutChangeListener(this)
                // Posted, so it runs after the current layout pass rather than inside it.
                v.post { action() }
            }
        })
        // Requests a layout, so the listener is called even when nothing else changes.
        twoDContent.requestLayout()
    }

    /** Live, the channel's programme on air; otherwise the programme played. */
    private fun isPlaying(program: Program): Boolean = when (val playback = lastPlayback) {
        is LivePlayback -> program.channelId == playback.playable.channel.id &&
                timeInfo.now.millis.let { it >= program.start && it < program.end }
        is BroadcastPlayback -> program.eventId == playback.playable.program?.eventId
        else -> false
    }

    /** The x of a time of the day drawn, clamped to the day. */
    private fun x(millis: Long): Int {
        val dayEnd = dayStart.plusDays(1).withTimeAtStartOfDay().millis
        // Multiplies before dividing, so parts of an hour survive until the final truncation. With
        // hourWidth 200 and channelWidth 100, 06:30 gives 100 + 6.5 × 200 = 1400.
        return channelWidth + ((millis.coerceIn(dayStart.millis, dayEnd) - dayStart.millis) * hourWidth / HOUR_MS).toInt()
    }

    private companion object {
        /**
         * Milliseconds in one hour.
         */
        const val HOUR_MS = 3_600_000L
        /**
         * 24-hour labels for the hour cells.
         */
        val HOUR = DateTimeFormat.forPattern("HH:mm")
    }
}
